/*
 * Reads the processor name from the kernel's CPU listing and returns the first matching value. It
 * returns an empty string when no line matches or the file can't be read.
 */
package com.android.test;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AndroidBasicInfoManager {
	/*
	 * The processor's name: the "model name" line of /proc/cpuinfo, "Processor" on older ARM kernels
	 */
	public static String getCpuInfo() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// The limit of 2 splits only at the first colon, so a value that holds colons
					// stays whole. A line with no colon gives one part and is skipped.
					String[] pair = line.split(":", 2);
					if (pair.length == 2 && (pair[0].trim().equals("model name") || pair[0].trim().equals("Processor"))) {
						return pair[1].trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
};
