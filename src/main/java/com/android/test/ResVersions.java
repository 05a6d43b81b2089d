/*
 * Holds one resource version number and a name-to-value map, read from an XML file whose root
 * carries a value attribute and whose child elements carry name and value attributes. It can load
 * the file directly or after unzipping an archive, and can copy the map into SharedPreferences.
 * The map is never reset, so repeated loads merge entries into it.
 */
package com.android.test;

import android.content.SharedPreferences;

import com.sm4399.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResVersions {
	
	private int mVersion;
	private HashMap<String, String> mItemMap = new HashMap<String, String>();
	
	public boolean loadFromZip(String zipFilePath) {
		// Extracts the archive into the directory that FileUtils.getFilePath returns, then reads
		// Config.resVersionFile from there. Returns false if the unzip fails.
		String descPath = FileUtils.getFilePath(zipFilePath);
		if (FileUtils.unzip(zipFilePath, descPath)) {
			String filePath = descPath + File.separator + Config.resVersionFile;
			return loadFromFile(filePath);
		}
		return false;
	}

	public boolean loadFromFile(String filePath) {
		DocumentBuilderFactory docBFactory = DocumentBuilderFactory.newInstance();
		boolean ret = false;
		
		// 禁止解析外部实体
		try {
			// Disallows DOCTYPE declarations so that no external entities are read. If the parser
			// does not support that feature, it falls back to not expanding entity references.
			docBFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			docBFactory.setExpandEntityReferences(false);
		}
		
		try {
			DocumentBuilder docBuilder = docBFactory.newDocumentBuilder();
			FileInputStream input = new FileInputStream(filePath);
			Document doc;
			try {
				doc = docBuilder.parse(input);
			} finally {
				// Closes the stream even when parsing throws.
				input.close();
			}
			Element docEle = doc.getDocumentElement();
			// A missing or non-numeric value attribute throws NumberFormatException, which the
			// catch turns into false; mVersion and the map stay unchanged.
			mVersion = Integer.parseInt(docEle.getAttribute("value"));

			NodeList nodeList = docEle.getChildNodes();
			int len = nodeList.getLength();
			for (int i = 0; i < len; i++) {
				Node node = nodeList.item(i);
				// Only element children count, so text and comment nodes are skipped. A duplicate
				// name keeps the last value, and a missing attribute reads as an empty string.
				if (node instanceof Element) {
					Element element = (Element)node;
					mItemMap.put(element.getAttribute("name"), element.getAttribute("value"));
				}
			}
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public int getVersion() {
		return mVersion;
	}
	
	public boolean exist(String name) {
		return mItemMap.containsKey(name);
	}
	
	public String getValue(String name) {
		return mItemMap.get(name);
	}
	
	public void setValue(String name, String value) {
		mItemMap.put(name, value);
	}
	
	public void assignToSharedpreferences(SharedPreferences.Editor refEditor) {
		// Clears the editor first, so the preferences end up holding exactly the map; commit
		// writes synchronously.
		refEditor.clear();
		Iterator iter = mItemMap.entrySet().iterator();
		while(iter.hasNext()) {
			HashMap.Entry entry = (HashMap.Entry)iter.next();
			String name = (String)entry.getKey();
			String value = (String)entry.getValue();
			refEditor.putString(name, value);
		}
		refEditor.commit();  
	}
	
	public HashMap<String, String> getMap() {
		// Returns the live map, so changes made by the caller affect this object.
		return mItemMap;
	}
}
