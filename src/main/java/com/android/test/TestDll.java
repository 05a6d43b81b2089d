/*
 * Resolves a "test" directory under external storage when it is mounted, otherwise under the
 * download cache directory, and creates it if it is missing.
 */
package com.android.test;

import android.os.Environment;

import java.io.File;

public class TestDll
{
	public static final String PATH_RESOURCE = "Android/data/com.android.smclient/files";
	
	public static boolean isSDCardMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static String callGetResourceDir()
	{
		// Adds a trailing slash so callers can append file names directly.
		return getResourceDir() + "/";
	}
	
	public static String getResourceDir()
	{
		File dirFile;
		
		if(isSDCardMounted())
		{
			dirFile = new File(Environment.getExternalStorageDirectory() + "/test");
		}
		else
		{
			dirFile = new File(Environment.getDownloadCacheDirectory() + "/test");
		}
		
		if(!dirFile.exists())
		{
			// The result of mkdirs is ignored, so the path is returned even if creation failed.
			dirFile.mkdirs();
		}
		
		return dirFile.getAbsolutePath();
	}
}
