/*
 * Small file helpers: a parent-folder lookup, a buffered stream copy, and a zip extractor that
 * makes folders as it writes and reports failure as false instead of throwing.
 */
package com.sm4399.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
	/**
	 * The folder that holds the given file.
	 */
	public static String getFilePath(String filePath) {
		// Returns null for a bare name with no folder part, such as a.txt.
		return new File(filePath).getParent();
	}

	/**
	 * Writes all that is left of the input to the output; closes neither.
	 */
	public static void copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		// Moves at most 8192 bytes per pass and stops when read returns -1 at the end of the
		// stream.
		while ((len = input.read(buffer)) > 0) {
			output.write(buffer, 0, len);
		}
	}

	/**
	 * Extracts every entry of the zip into the folder and tells whether all of it was written.
	 */
	public static boolean unzip(String zipFilePath, String descPath) {
		try {
			ZipFile zip = new ZipFile(zipFilePath);
			try {
				Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					// Entry names resolve under descPath; for example, an entry a/b.txt lands in
					// descPath/a/b.txt.
					File target = new File(descPath, entry.getName());
					if (entry.isDirectory()) {
						target.mkdirs();
						continue;
					}
					// Parent folders are made first because a zip need not list folder entries
					// before the files in them.
					target.getParentFile().mkdirs();
					InputStream input = zip.getInputStream(entry);
					OutputStream output = new FileOutputStream(target);
					try {
						copy(input, output);
					} finally {
						input.close();
						output.close();
					}
				}
			} finally {
				zip.close();
			}
			// Reached only when every entry was written. A failure midway returns false and leaves
			// the files already extracted in place.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
