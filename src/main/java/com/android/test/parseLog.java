/*
 * Static helper that builds report files under the sample folder on external storage. getLog
 * timestamps a new report path, then copies logcat lines from the DEBUG, cocos2d-x and
 * AndroidRuntime tags into it until a line stamped with the current second appears. It then
 * appends device information and the APK version. A second file with an "_Msg" suffix is named by
 * setupMsgFileName and written only on first install. All state is static and unsynchronised, and
 * file names depend on writeFileDate, so resetTime must run before any path is built.
 */
package com.android.test;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class parseLog {
	
	static String targetPath;
	static String msg_targetPath;
	static Date currentDate;
	static final String FOLDER = "/sample/";
	static final String SUFFIX = ".txt";
	public static boolean isFirstInstall = false;
	
	static String logdate = "";
	static String writeFileDate = "";

	/*
	 * 清空日志
	 */
	public static void clearLogFunc()
	{
		// Runs logcat -c without waiting for it to finish; failures are only printed.
		ArrayList<String> clearLog = new ArrayList<String>();
		clearLog.add("logcat");
		clearLog.add("-c");//删除log
		
		try 
		{
			//执行命令
			Runtime.getRuntime().exec(clearLog.toArray(new String[clearLog.size()])); 
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("clear -c error");
		}
		Log.e("cocos2d-x","------clear -c finish-----");
	}
	
	/**
     * 获取logcat日志信息
     */
	public static String getLog() {
		String reLogString = "";
		// This order matters: resetTime sets both logdate, which ends the read loop, and
		// writeFileDate, which the new file name uses.
		resetTime();
		setWriteFileName();
		
		Log.d("cocos2d-x", "--------getLog func start--------");
		
		/*执行命令*/
		/*与cmd命令相同：这里是直接使用Linux命令进行过滤*/
        try {
        	ArrayList<String> logcatCMD = new ArrayList<String>();
        	logcatCMD.add("logcat");
        	// -d dumps and exits. -v time starts each line with an MM-dd HH:mm:ss.mmm stamp, which
        	// isLogMessage matches. -s silences every tag except those listed: DEBUG and
        	// AndroidRuntime at all levels, and cocos2d-x at debug and above.
        	logcatCMD.add("-d");//读出log中所有内容后退出
        	logcatCMD.add("-v");
            logcatCMD.add("time");
        	logcatCMD.add("-s");
            logcatCMD.add("DEBUG:*");
            logcatCMD.add("cocos2d-x:D");
            logcatCMD.add("AndroidRuntime:*");
        	
            Process process  = Runtime.getRuntime().exec(logcatCMD.toArray(new String[logcatCMD.size()])); 

            //获取信息的缓冲区
            String str = null;
            BufferedReader bufferedReader = new BufferedReader( 
                    new InputStreamReader(process.getInputStream()));
            while((str=bufferedReader.readLine())!=null)
            {
            	// Stops at the first line stamped with the second that resetTime recorded. If
            	// logdate is "MM-dd 12:00:05", a line stamped 12:00:04 is written and the first
            	// line stamped 12:00:05 ends the loop.
            	if (!isLogMessage(str))
            	{
            		Log.e("cocos2d-x","read finish");
                    Log.e("cocos2d-x",str);
                    break;
            	} else {
            		// Each line is a separate append that opens and closes the file.
            		writeBugFile(str + "\n");
            		reLogString += str + "\n";
            	}
            }
            
           // Only stdout is read; the process's stderr is left unread.
           bufferedReader.close(); 
           if(str == null)
           {
        	   System.out.println("--   is null   --");
           }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		Log.d("cocos2d-x", "--------getLog func end--------");
		
		/*写入文件*/
		Log.e("cocos2d-x","------writeFile log--start-----");
		// The placeholder is only returned; it is never written to the file.
		if(reLogString == "")
		{
			reLogString="log is NULL";
		}
		// Device info and the version are appended even when no log line was captured.
		writeBugFile(getAndroidBasicInfo());
		Log.e("cocos2d-x",String.valueOf(Config.apkVersion));
		writeBugFile(Config.apkVersion + "\n");
		Log.e("cocos2d-x","------writeFile log--end-----");
		return reLogString;
	}
	
	
	/*
	 * 存储上传日志的文件名
	 */
	static String getWriteFileName_no_suffix()
	{
		String fileName = "";
		String foldername = Environment.getExternalStorageDirectory().getPath() + FOLDER;
		File folder = new File(foldername);
		// Returns "" only when the folder is missing, mkdir fails and it is still not a directory.
		// Callers then get a bare suffix as a relative path.
		if( ( folder != null) && ( !folder.exists() ) && ( !folder.mkdir() ) && (!folder.isDirectory() ) )
		{
			return fileName;
		}
		else
		{
			//用手机信息和日期来作为日志的文件名
			String fileName_no_suffix = androidPhoneMsgFileName() + "_" + writeFileDate;  
			System.out.println(fileName_no_suffix);
			return (foldername + fileName_no_suffix);
		}
	}
	
	static void setWriteFileName()
	{
		targetPath = getWriteFileName_no_suffix() + SUFFIX;
	}
	
	static void writeBugFile(String sb)
	{
		// Appends to targetPath, so setWriteFileName must have run first; a null path makes new
		// File throw NullPointerException.
		writeFile(targetPath, sb);
	}
	
	static String getMsgInfoFileName()
	{
		return (getWriteFileName_no_suffix() + "_Msg" + SUFFIX);
	}
	
	static void setupMsgFileName()
	{
		resetTime();
		// The message file calls resetTime itself, so it gets its own timestamp, separate from the
		// report file.
		msg_targetPath = getMsgInfoFileName();
		System.out.println("设置信息文件名：" + msg_targetPath);
	}
	
	static void writeMsgFile(String content)
	{
		if(isFirstInstall)
		{
			// msg_targetPath is null until setupMsgFileName runs, and length() would then throw.
			if(msg_targetPath.length() == 0)
			{
				System.out.println("没有文件可以写入");
			} else {
				writeFile(msg_targetPath, content + "\n");
			}
		}
	}
	
	static void writeFile(String targetFilePath,String sb)
	{
		// Empty content becomes "NULL" so that every call leaves a visible marker.
		if("".equals(sb))
		{
			sb = "NULL";
		}
		
		File targetFile = new File(targetFilePath);
		if (targetFile != null)
		{
			try {
				// Opens in append mode as UTF-8 on every call. A missing parent directory raises
				// FileNotFoundException, which is printed, and the content is dropped.
				OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(targetFile, true), "utf-8");
				if (osw == null)
				{
					System.out.print("osw is null");
				} 
				else 
				{
					try {
						osw.write(sb);
						osw.flush();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							osw.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	static String androidPhoneMsgFileName()
	{
		String msg = "";
		StringBuilder sb = new StringBuilder();
		// Builds "SDK_RELEASE_MODEL" for use as the start of file names.
		sb.append(Build.VERSION.SDK_INT);//API Level
		msg = sb.toString();
		sb = new StringBuilder();
		sb.append("_");//手机操作系统版本
		sb.append(Build.VERSION.RELEASE);
		msg = msg + sb.toString();
		sb = new StringBuilder();
		sb.append("_");//手机型号
		sb.append(Build.MODEL);
		msg = msg + sb.toString();
		return msg;		
	}
	
	static String getAndroidBasicInfo()
	{
		// A multi-line block holding API level, release, model and CPU info from
		// AndroidBasicInfoManager.getCpuInfo(), appended to each report.
		String androidBasicInfo = "\n手机基本信息\n";
		StringBuilder sb = new StringBuilder();
		sb.append("APK版本:");//API Level
		sb.append(Build.VERSION.SDK_INT);//API Level
		sb.append("\n");
		androidBasicInfo = androidBasicInfo + sb.toString();
		sb = new StringBuilder();
		sb.append("系统版本:");//手机操作系统版本
		sb.append(Build.VERSION.RELEASE);
		sb.append("\n");
		androidBasicInfo = androidBasicInfo + sb.toString();
		sb = new StringBuilder();
		sb.append("手机型号:");//手机型号
		sb.append(Build.MODEL);
		sb.append("\n");
		androidBasicInfo = androidBasicInfo + sb.toString();
		sb = new StringBuilder();
		sb.append("CPU信息:");//CPU信息
		sb.append(AndroidBasicInfoManager.getCpuInfo());
		sb.append("\n");
		androidBasicInfo = androidBasicInfo + sb.toString();
		return androidBasicInfo;
	}
	
	static void resetTime()
	{
		//日期
		currentDate = new Date();
	    // writeFileDate is used in file names. logdate matches the second-level part of the logcat
	    // -v time prefix.
	    SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyyMMdd_HHmmss");
	    writeFileDate = sDateFormat.format(currentDate);
	    System.out.println("writeFileDate = " + writeFileDate);
	    
	    SimpleDateFormat ss=new SimpleDateFormat("MM-dd HH:mm:ss");
	    logdate = ss.format(currentDate);
	    System.out.println("logdate = " + logdate);
	}
	
	static boolean isLogMessage(String logLineString)
	{
		// True for every line that does not contain the stamp of the second when resetTime ran.
		return (!logLineString.contains(logdate));
	}
}
