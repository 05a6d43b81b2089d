/*
 * Bound service that collects logcat output into a report file and then zips and FTP-uploads every
 * .txt file in the sample folder on external storage. Binder calls only post messages to mHandler,
 * which runs on the looper of the thread that built the service and is the only code that starts
 * or clears the writer and sender threads. A successful log write always chains into an upload.
 * FTP settings and additionalInfo are shared between binder threads and worker threads under the
 * service's monitor, and the workers copy them before use.
 */
package com.android.test;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RemoteService extends Service {
	
	/* RemoteService对象本身的PID */ 
	private static final String TAG = "RemoteService, PID=" + android.os.Process.myPid();
	
	//ftp config info
	public String ftpIp;
	/**
	 * Written only by setFTPConfig and read only by sendFileThread, both under the service's
	 * monitor.
	 */
	public String ftpPort;
	public String ftpUsername;
	public String ftpPassword;

	
	/**
	 * Filled by GetFiles and cleared by sendFileThread before each scan; only one sender thread
	 * runs at a time because the handler starts a new one only while mSenderThread is null.
	 */
	private List<String> paths = new ArrayList<String>();
	@Override
	public  boolean deleteFile(String  sPath)
	{            
		boolean  flag  =  false ;          
		File file  =   new  File(sPath);         
		
		if   ( file.isFile()   &&  file.exists()  &&  file.delete() )             
		{                 
			flag =  true ;             
			Log.v("remote","delete file"+sPath);
		}          
		else             
		{                 
			Log.e("remote","delete file wrong"+sPath);
		}          
		return  flag;      
	} 
	
	/**
	 * Appends to paths, without clearing it first, the path of every readable file whose name ends
	 * with Extension. Unreadable entries are skipped, and it recurses into subdirectories only
	 * when IsIterative is true. A null listing (missing path, not a directory or an I/O error)
	 * only logs.
	 */
	public  void GetFiles(String Path, String Extension, boolean  IsIterative)    //搜索目录，扩展名，是否进入子文件夹  
	{   
         File[] files=new File(Path).listFiles();  
      
         if (files != null)
        {
	        for(int i=0;i<files.length;i++)  
	        {  
	            File f=files[i];  
		        if(!f.canRead())
		        {
                    continue;
                } 
	            if(f.isFile())  
	            {   
	                int Extensionlen = Extension.length();
                    int fullPathNameLen = f.getName().length();
	                // The first occurrence of Extension must start exactly Extension.length()
	                // characters before the end. For example, "a.txt" with ".txt" gives an index
	                // of 1, which equals 5 - 4.
	                if(f.getName().indexOf(Extension)== fullPathNameLen - Extensionlen)
	                {
		                paths.add(f.getPath());  
	                }
		             
	            }  
	              
	            else if(f.isDirectory() && IsIterative)  
	            {   
	                GetFiles(f.getPath(),Extension,IsIterative);  
	            }  
	        }  
	    } else
	    {
		    Log.e("cocos2d-x",Path + " dir is empty!");
	    }
	}
	
	/* RemoteService对象被创建时，执行onCreate()。 onCreate()是整个生命周期中只被回调一次 */
	@Override 
	public void onCreate() { 
		Log.d(TAG, TAG + " onCreate()"); 
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		System.out.println("\nRemoteService::onStart");
		
		super.onStart(intent, startId);
	}

	/* 远程服务被绑定的时 */
	@Override 
	public IBinder onBind(Intent intent) {
		// Every client gets the same stub, so all clients share one set of FTP settings and one
		// throttle.
		return mBinder; 
	} 

	/**
	 * Binder calls arrive on binder threads, so each method either takes the service lock or only
	 * posts a message. mCount is never changed, so setFTPConfig always returns 0.
	 */
	private final IRemoteService.Stub mBinder = new IRemoteService.Stub() {

		private int mCount = 0;

		@Override
		public void setAdditionalInfo(String adInfo) {
			synchronized (RemoteService.this){
				additionalInfo = adInfo;
			}
		}

		@Override
		public int setFTPConfig(String ip,String port,String username,String password) {
			synchronized (RemoteService.this){
				// If any argument is shorter than two characters, the whole update is rejected and
				// the previous settings stay. A null argument throws NullPointerException. The
				// return value is the same either way.
				if(ip.length() < 2 || port.length() < 2 || username.length() < 2 || password.length() < 2){
					return mCount;
				}
				ftpIp = ip;
				ftpPort = port;
				ftpUsername = username;
				ftpPassword = password;
			}
			return mCount;
		}

		@Override
		public void startWriteLog() {
			// Throttles requests to one per minute. The first call only records the time. Later
			// calls less than 60,000 ms after the last accepted call return without posting. For
			// example, a diff of 90,061,000 ms prints 1 day, 1 hour and 1 minute, updates
			// lastTimeInfo and posts the write.
			Date curDate = new Date(System.currentTimeMillis());
			try {
				if(lastTimeInfo == null)
				{
					lastTimeInfo = curDate;
				} else {
					long diff = curDate.getTime() - lastTimeInfo.getTime();//这样得到的差值是毫秒级别
					long days = diff / (1000 * 60 * 60 * 24);

					long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
					long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000*60);
					if (diff < 1000 * 60) {
						return;
					} else {
						lastTimeInfo = curDate;
						System.out.println("" + days + "天" + hours + "小时" + minutes + "分");
					}
				}
			} catch (Exception e) {

			}
			// The handler ignores this message while a writer thread is still running.
			mHandler.obtainMessage(MSG_START_WRITE_LOG).sendToTarget();
		}

		@Override
		public void startUpLoadFile() {
			// No throttle here; the handler queues at most one extra upload while one is running.
			mHandler.obtainMessage(MSG_START_UPLOAD_LOG).sendToTarget();
		}
	};


	public String additionalInfo;
	public Date lastTimeInfo;
	private boolean isFinishThread = true;

	private static final int MSG_SUCCESS = 0;
	private static final int MSG_FAILURE = 1;

	/**
	 * Start codes come from binder methods; the success and failure codes come from the worker
	 * threads when they finish.
	 */
	private static final int MSG_START_UPLOAD_LOG = 2;
	private static final int MSG_START_WRITE_LOG = 3;
	private static final int MSG_WRITE_SUCCESS = 4;
	private static final int MSG_UPLOAD_SUCCESS = 5;
	private static final int MSG_WRITE_FAILURE = 6;
	private static final int MSG_UPLOAD_FAILURE= 7;

	private Handler mHandler = new Handler(){

		// Records that an upload request arrived while an upload was running. Any number of such
		// requests collapses into a single repeat.
		private boolean isNeedSendTwice = false;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MSG_START_UPLOAD_LOG:
					if(mSenderThread == null)
					{
					    mSenderThread = new Thread(sendFileThread);
					    mSenderThread.start();
					}else {
						isNeedSendTwice = true;
					}
					Log.e("remote server","MSG_START_UPLOAD_LOG");
					break;
				case MSG_START_WRITE_LOG:
					if(mWriterThread == null)
					{
					    mWriterThread = new Thread(writeLogThread);
					    mWriterThread.start();
					}
					Log.e("remote server","MSG_START_WRITE_LOG");
					break;
				case MSG_WRITE_SUCCESS:
					// Clearing the reference lets the next start request create a new writer. A
					// successful write always triggers an upload.
					mWriterThread = null;
					Log.e("remote server","MSG_WRITE_SUCCESS");
					mHandler.obtainMessage(MSG_START_UPLOAD_LOG).sendToTarget();
					break;
				case MSG_WRITE_FAILURE:
					// Frees the writer slot; no upload follows a failed write.
					mWriterThread = null;
					Log.e("remote server","MSG_WRITE_FAILURE");
					break;
				case MSG_UPLOAD_SUCCESS:
					// Frees the sender slot and reruns the upload once if a request came in during
					// this run.
					mSenderThread = null;
					if(isNeedSendTwice)
					{
						isNeedSendTwice = false;
						mHandler.obtainMessage(MSG_START_UPLOAD_LOG).sendToTarget();
					}
					Log.e("remote server","MSG_UPLOAD_SUCCESS");
					break;
				case MSG_UPLOAD_FAILURE:
					// A failed upload also frees the slot and honours a pending repeat, so the
					// leftover files are tried again.
					mSenderThread = null;
					if(isNeedSendTwice)
					{
						isNeedSendTwice = false;
						mHandler.obtainMessage(MSG_START_UPLOAD_LOG).sendToTarget();
					}
					Log.e("remote server","MSG_UPLOAD_FAILURE");
					break;
				default:break;
			}
		}
	};

	/**
	 * Read and written only inside handleMessage, so the handler thread alone decides whether a
	 * worker is running.
	 */
	private Thread mSenderThread;
	private Thread mWriterThread;
    
	Runnable sendFileThread = new Runnable()
    {  
		@Override
		public void run() {//重写run方法  
			// The settings are copied under the lock so that later setFTPConfig calls cannot
			// change them mid-upload. If no config was ever set, concatenating a null field yields
			// the text "null".
			String ftpIpString = "";
			String ftpPortString = "";
			String ftpUsernameString = "";
			String ftpPasswordString = "";
			synchronized (RemoteService.this){
				ftpIpString += ftpIp;
				ftpPortString += ftpPort;
				ftpUsernameString += ftpUsername;
				ftpPasswordString += ftpPassword;
			}
			
			String foldername = Environment.getExternalStorageDirectory().getPath() + "/sample/";
			// Clearing first stops files from an earlier run being listed twice; only the top
			// level of the folder is scanned.
			paths.clear();
			GetFiles(foldername ,
		        ".txt", false);  //搜索目录，扩展名，是否进入子文件夹  
	
		    //用当前日期来作为上传的ftp目录
		    Date currentDate = new Date();
		    // The remote directory is named after the local day as eight digits, so uploads from
		    // the same day share a directory.
		    SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyyMMdd");
		    String remotePath = sDateFormat.format(currentDate);
		    System.out.println("remotePath = " + remotePath);
		        
		    for (int i=0; i<paths.size(); i++)
		    {
		    	String targetPathString = paths.get(i);
		    	String zipLogFileString;
		    	try {
			    	// The first file that fails to zip or upload stops the loop and posts a
			    	// failure. Files already handled have been deleted; the failing file and the
			    	// later ones remain for the next run.
			    	zipLogFileString = ZipOutputStreamUtils.ZipFunc(targetPathString);
			    	FtpUtil.ftpUpload(ftpIpString,ftpPortString,ftpUsernameString,ftpPasswordString,remotePath, "", zipLogFileString);	
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    		mHandler.obtainMessage(MSG_UPLOAD_FAILURE).sendToTarget();
		    		return;
		    	}
		    	
		        // Both the log and its zip are deleted only after the upload returned without an
		        // exception.
		        deleteFile(targetPathString);
		        deleteFile(zipLogFileString);
		    }
		    mHandler.obtainMessage(MSG_UPLOAD_SUCCESS).sendToTarget();
		}  
    }; 

    /**
     * Copies additionalInfo, waits about five seconds on its own monitor (nothing in this file
     * notifies it, so the wait times out), then builds a report. parseLog.getLog must run first
     * because it sets the new targetPath that writeBugFile appends the extra info to. It always
     * posts MSG_WRITE_SUCCESS.
     */
    Runnable writeLogThread = new Runnable(){
        @Override
        public void run() {
            
			String targetPathString = "";
			String additionalInfoString = "";
			synchronized (RemoteService.this){
				additionalInfoString += additionalInfo;
			}
			// 等5秒左右,等待日志写完毕
            synchronized(this){
                try {
		            Log.e("remote server","Runnable run 2.1");
                    wait(5000);
		            Log.e("remote server","Runnable run 2.2");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
		    parseLog.getLog();
		    parseLog.writeBugFile(additionalInfoString);
			
		    // Only used for the printout; the uploader finds the file by scanning the folder
		    // instead.
		    targetPathString += parseLog.targetPath;
		    System.out.println("targetPathString = " + targetPathString);
		    
		    mHandler.obtainMessage(MSG_WRITE_SUCCESS).sendToTarget();
		}  
    }; 
}
