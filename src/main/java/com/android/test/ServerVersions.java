/*
 * Parses a server version list in which each element child of the root is one entry with target,
 * resolution, version, tag, appurl, resurl and platform attributes. findItem then looks up an
 * entry by four of those keys. Entries are only ever appended, so calling loadFromFile again adds
 * a second copy of the list.
 */
package com.android.test;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//服务器的versions
public class ServerVersions {
    
    /**
     * A non-static inner class, so every instance is tied to a ServerVersions; instances are
     * created only while loading. A missing attribute leaves its field as an empty string.
     */
    public class VersionItem {
		public String target;
        public String resolution;
        public int version;
        public String tag;
        
        // url
        public String APKUrl;
        public String ResUrl;
        public String Platform;
    }
    
    private ArrayList<VersionItem> mItemList = new ArrayList<VersionItem>();
    
    public boolean loadFromFile(String filePath) {
        DocumentBuilderFactory docBFactory = DocumentBuilderFactory.newInstance();
        boolean ret = false;
        
        // 禁止解析外部实体
        try {
            // Disallows DOCTYPE declarations, falling back to not expanding entity references when
            // the parser lacks that feature.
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
                input.close();
            }
            Element docEle = doc.getDocumentElement();

            NodeList nodeList = docEle.getChildNodes();
            int len = nodeList.getLength();
            for (int i = 0; i < len; i++) {
                Node node = nodeList.item(i);
                if (node instanceof Element) {
                    Element element = (Element)node;
                    VersionItem item = new VersionItem();
                    
                    item.target = element.getAttribute("target");
                    item.resolution = element.getAttribute("resolution");
                    // A non-numeric version ends the whole load with false. Entries parsed before
                    // it stay in the list.
                    item.version = Integer.parseInt(element.getAttribute("version"));
                    item.tag = element.getAttribute("tag");
                    
                    item.APKUrl = element.getAttribute("appurl");
                    item.ResUrl = element.getAttribute("resurl");
                    item.Platform = element.getAttribute("platform");
                    mItemList.add(item);
                }
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    public VersionItem findItem(String target, String resolution, String tag, String platform) {
        for (int i=0; i<mItemList.size(); i++) {
            VersionItem item = mItemList.get(i);
            // The first match in document order wins. Comparisons are exact and case-sensitive,
            // and a null argument never matches.
            if (item.target.equals(target) && item.resolution.equals(resolution) && item.tag.equals(tag) && item.Platform.equals(platform)) {
                return item;
            }
        }
        // Returns null when no entry matches all four keys.
        return null;
    }
}
