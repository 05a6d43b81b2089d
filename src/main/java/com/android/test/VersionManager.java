/*
 * A fixed version label kept in a public static field that any code may read or overwrite.
 */
package com.android.test;

public class VersionManager {
	public static String codeVersion = "v2013-08-1c build";
};
