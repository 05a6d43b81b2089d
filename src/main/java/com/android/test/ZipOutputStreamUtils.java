/*
 * Packs a single file into a zip with one entry named after the file, using FileUtils.copy to
 * stream the bytes.
 */
package com.android.test;

import com.sm4399.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipOutputStreamUtils {
	/*
	 * Zips one file into a .zip of the same name beside it and returns the zip's path.
	 */
	public static String ZipFunc(String filePath) throws IOException {
		File file = new File(filePath);
		// The zip path is the input cut at its last dot plus .zip; for example,
		// /sdcard/sample/a.txt gives /sdcard/sample/a.zip. A path with no dot makes substring
		// throw StringIndexOutOfBoundsException.
		String zipPath = filePath.substring(0, filePath.lastIndexOf('.')) + ".zip";
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
		InputStream input = new FileInputStream(file);
		try {
			zos.putNextEntry(new ZipEntry(file.getName()));
			FileUtils.copy(input, zos);
			zos.closeEntry();
		} finally {
			// The input is closed first. Closing zos writes the zip's central directory, so the
			// file is not a readable zip until then.
			input.close();
			zos.close();
		}
		return zipPath;
	}
};
