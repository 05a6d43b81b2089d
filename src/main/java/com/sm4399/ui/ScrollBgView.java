/*
 * Full-area loading view that cycles through nine background images and matching tip lines from
 * the tips.txt asset, plus a separate notify line set from outside. scheduleAutoPlay starts a
 * Timer whose ticks are posted to an inner Handler, which calls turnBkg on the Handler's thread;
 * unscheduleAutoPlay stops it. The tip texts, load flag and rotation position are static, so all
 * instances in the process share them and a new instance continues the cycle where the last one
 * stopped.
 */
package com.sm4399.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlator.core.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollBgView extends LinearLayout 
{
	Timer _timer ;
	boolean _isAutoPlay = false;
	private static long _lastSwitchTime = 0;
	/**
	 * Static, so the rotation position survives across instances; starting at -1 makes the first
	 * turn show index 0.
	 */
	private static int backseq = -1;
	private static int _interval = 1000;
	/**
	 * Holds at most nine tips; slots with no matching line in the file stay null.
	 */
	private static String[] _tipTexts = new String[9];
	private static boolean isLoadTips = false;
	private ImageView _scrollBkg;
	private TextView _tipsTextView;
	private TextView _notifyTextView;
	private TimerHandler _handler = new TimerHandler();

	
	public ScrollBgView(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.scroll_bg, this, true);
		_scrollBkg = findViewById(R.id.back);
		_tipsTextView = findViewById(R.id.tip);
		_notifyTextView = findViewById(R.id.notify);
		
		readLoadingTips();
	}
	
	private void readLoadingTips()
	{
		// The asset is read once per process; a failed read leaves the flag false, so the next
		// instance tries again.
		if (!isLoadTips)
		{
			 try{
			        InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("tips.txt"));
			        BufferedReader bufReader = new BufferedReader(inputReader);
			        String line="";
			        int count = 0;
			        while((line = bufReader.readLine()) != null)
			        {
			            // A tenth line overflows the array; the exception is caught below, the
			            // flag stays false and the first nine lines remain stored.
			            _tipTexts[count] = line;
			            count++;
			            
			        }
			        inputReader.close();
			       
			        isLoadTips = true;
			    }
			    catch(Exception e){        
			        e.printStackTrace();
			    }
		}
	}
	
	public void turnBkg()
	{
		// cycle through the 9 backgrounds (consecutive drawable ids) and their tips
		backseq++;
		// For example, backseq 10 gives 10 % 9 = 1, which selects the second background and the
		// second tip.
		_scrollBkg.setImageResource(R.drawable.b1 + (backseq % 9));
        String text = _tipTexts[backseq % 9];
        Log.i("cocos2d-x", "ScrollBgView turn bkg, text = " + text  + " time = " + System.currentTimeMillis());
        _tipsTextView.setText(text);
	}

	public void scheduleAutoPlay(int milSec)
	{
		Log.i("cocos2d-x", "ScrollBgView scheduleAutoPlay time = " + System.currentTimeMillis());
		_interval = milSec;
		// Cancels any running timer first, so repeated calls never leave two timers ticking.
		unscheduleAutoPlay();
		_timer = new Timer();
		_timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				_handler.sendEmptyMessage(0);
			}
		}, 0, milSec);
		_isAutoPlay = true;
	}
	
	public  void unscheduleAutoPlay()
	{
		_isAutoPlay = false;
		if (_timer != null)
		{
			Log.i("cocos2d-x", "timer canel");
			_timer.cancel();
			_timer = null;
		}
	}


	public void showText(String text) {
		_notifyTextView.setText(text);
	}
	
	
	class TimerHandler extends Handler
    {
        public TimerHandler() {}
        
        public TimerHandler(Looper L){
            super(L);
        }
 
        
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            turnBkg();
            
        }
    }

}
