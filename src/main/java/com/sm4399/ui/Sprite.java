/*
 * ImageView that plays a one-shot frame animation from a list of bitmaps and a queue of per-frame
 * delays, then calls back once. Each step arms a single-shot Timer whose tick is posted to an
 * inner Handler. The handler advances the index, shows the next bitmap and arms the next step with
 * the head of the delay queue, consuming that entry.
 */
package com.sm4399.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class Sprite extends ImageView
{

	public Sprite(Context context) {
		super(context);
	}

	public Sprite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private Timer _timer;
	private ArrayList<Bitmap> _res;
	private Queue<Integer> _intervals;
	private OnAnimCallBack _onAnimDone;
	private  boolean isRun = false;
	/**
	 * Starts at -1 so the first tick shows frame 0.
	 */
	private int _animIndex =  -1;
	
	private  SpriteTimerHandler _handler = new SpriteTimerHandler(); 
	
	public  void runAnimateAction(ArrayList<Bitmap> res, Queue<Integer> intervals, OnAnimCallBack onAnimCallBack )
	{	
		assert(!isRun):"can't run twise";
		assert(res.size() == intervals.size()):"img count must equal intervals";
		isRun =true;
		_res = res;
		_intervals  =intervals;
		_onAnimDone = onAnimCallBack;
		if (_intervals.size() > 0)
		{
			// A delay of 0 shows the first frame immediately; how long it stays is set by the
			// first queued interval.
			scheduleFrame(0);
		}
		else 
		{
			_onAnimDone.onAnimDone();
		}
	}
	
	// fires once after the given delay; the huge period keeps it from repeating before cancel
	private void scheduleFrame(int interval)
	{
		if (_timer != null)
		{
			_timer.cancel();
		}
	
		
		_timer = new Timer();
		_timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				_handler.sendEmptyMessage(0); 
			}
		}, interval,  Integer.MAX_VALUE);
	}
	
	public class SpriteTimerHandler extends Handler
    {
        public SpriteTimerHandler() {}
        
        public SpriteTimerHandler(Looper L){
            super(L);
        }
 
        
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            _animIndex++;
            // The finished timer is dropped before scheduleFrame arms a new one.
            _timer.cancel();
            _timer = null;
            
            // With 3 frames, the fourth tick sees index 3 and ends the animation once the last
            // frame's delay has passed.
            if (_animIndex >= _res.size())
            {
            	_onAnimDone.onAnimDone();
            }
            else 
            {
            	Log.i("cocos2d-x", "animate " + _animIndex);
            	if (_animIndex == 22)
            	{
            		Log.i("", "");
            	}
            	Sprite.this.setImageBitmap(_res.get(_animIndex));
            	// Reads and then removes the head, so the delay used is the one that belongs to
            	// the frame just shown.
            	scheduleFrame(_intervals.element());
            	_intervals.remove();
            	
            }
            
        }
    }
	
	public interface OnAnimCallBack
	{
		void onAnimDone();
	}
}
