/*
 * Shows a startup logo screen: an optional static drawable for about two seconds, then a frame
 * animation whose frame count and per-frame delays come from a text file, then a scrolling
 * background view with tips. The constructor either arms a timer or posts straight to an inner
 * Handler. The handler loads the delays, decodes one bitmap per delay and hands both to the
 * Sprite. When the Sprite reports the end, the callback frees the bitmaps, creates the
 * ScrollBgView and starts its auto play. Only after that do isFinished, showText and
 * unscheduleAutoPlay have any effect.
 */
package com.sm4399.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.test.Global;
import com.fenlator.core.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class LogoView extends LinearLayout implements Animation.AnimationListener
{
	private Context _context;
	
	
	/**
	 * Used only for the initial logo delay; it is cancelled after that delay, or at once when
	 * there is no logo.
	 */
	Timer _timer = new Timer();
	/**
	 * Created on the constructing thread, so its messages run on that thread's Looper rather than
	 * on the Timer thread; this keeps the later view changes off the Timer thread.
	 */
	private LogoViewTimerHandler _handler = new LogoViewTimerHandler(); 
	

	private Sprite _logoSprite;
	
	/**
	 * Set to true in the animation-done callback, just before the scroll view is added.
	 */
	private boolean _isFinished = false;
	/**
	 * Stays null until the frame animation ends, so the forwarding methods do nothing before then.
	 */
	private ScrollBgView _scrollView;
	
	
	
	public LogoView(Context context, Drawable logoDrawable) 
	{
		super(context);
		_context =  context;
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.logo_bg, this, true);
		
		_logoSprite = new Sprite(_context);
		final LinearLayout layout = findViewById(R.id.layout);
		

		DisplayMetrics dm = new DisplayMetrics();
		Global.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		layout.addView(_logoSprite, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		_logoSprite.setScaleType(ImageView.ScaleType.FIT_XY);
		
		if (logoDrawable != null)
		{
			// show the static logo for a while before starting the frame animation
			_logoSprite.setImageDrawable(logoDrawable);
			// The task cancels its own timer the first time it runs, so despite the 2000 ms period
			// it fires only once, 2000 ms after construction.
			_timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					_timer.cancel();
					_timer = null;
					_handler.sendEmptyMessage(0);
				}
			}, 2000, 2000);
			
		}
		else 
		{
			// With no logo there is no wait: the unused timer is dropped and the animation setup
			// is queued to the handler right away.
			_timer.cancel();
			_handler.sendEmptyMessage(0);
		}
		

	}

	
	public  void unscheduleAutoPlay()
	{
		if (_scrollView != null)
		{
			_scrollView.unscheduleAutoPlay();
		}
	}
	
	public void showText(String text)
	{
		if (_scrollView != null)
		{
			_scrollView.showText(text);
		}
	}
	
	public boolean isFinished()
	{
		return _isFinished;
	}
	
	class LogoViewTimerHandler extends Handler
	{
	
        public LogoViewTimerHandler() {}
        
        public LogoViewTimerHandler(Looper L){
            super(L);
        }
 
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            final Queue<Integer> frameIntervals = new LinkedList<Integer>();
            
        
           
            try
            {
            	// Only the first line is read, as comma-separated milliseconds; for example
            	// "80,80,120" gives three frames shown for 80, 80 and 120 ms.
            	String logoIntervalFileName = "logoInterval.txt";
                InputStreamReader inputReader;
                try
				{	
					// prefer the file on external storage, fall back to the bundled asset
					File path = Environment.getExternalStorageDirectory();  
					String fullPath = path.getAbsolutePath() + "/" + logoIntervalFileName;
					File  file = new File(fullPath);
				    inputReader = new InputStreamReader(new FileInputStream(file));
				}
                catch (Exception e) 
				{
					// If the asset is also missing, this exception goes to the outer catch and the
					// queue stays empty.
					inputReader = new InputStreamReader(getResources().getAssets().open(logoIntervalFileName));
				}
				
		        
		        BufferedReader bufReader = new BufferedReader(inputReader);
		        try
		        {
		        	String line= bufReader.readLine();
		        	if (line != null)
		        	{
		        		String[] nums = line.split(",");
		        		for (int i = 0; i < nums.length; ++i )
		        		{
		        			// A non-numeric entry throws here, but the entries already added stay,
		        			// so the animation then plays only those leading frames.
		        			frameIntervals.add(Integer.valueOf(nums[i]));
		        		}
		        	}
		        }
		        finally
		        {
		        	inputReader.close();
		        }
	        }
            catch(Exception e)
            {
            	// Load failures are only logged; with an empty queue the Sprite calls back at once
            	// and the scroll view appears without any animation.
            	Log.e("cocos2d-x", "load logo frame error, " + e.getMessage() );
            }
            
            // The number of parsed delays decides how many frame bitmaps are decoded, so the file
            // and the drawables must agree in count.
            final int frameCount = frameIntervals.size(); 
            final ArrayList<Bitmap> bitMaps = new ArrayList<Bitmap>();

            // frame drawables have consecutive resource ids
            for (int i = 0; i < frameCount; i++)
            {
            	BitmapFactory.Options opts = new BitmapFactory.Options();
            	// Decodes at half width and half height, a quarter of the pixels, because the
            	// whole frame set is held in memory at once.
            	opts.inSampleSize = 2;
            	Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p_999_4_2_168_0001 + i, opts);
            	
            	bitMaps.add(bitmap);
            }
            
            _logoSprite.runAnimateAction(bitMaps, frameIntervals, new Sprite.OnAnimCallBack() {
				
				@Override
				public void onAnimDone() {
					_isFinished = true;
					_logoSprite.setVisibility(View.GONE);
					for (int i = 0; i < frameCount; i++)
		            {
		            	// Frames are recycled only after the Sprite has finished with them, and
		            	// the Sprite is hidden first so it no longer draws them.
		            	bitMaps.get(i).recycle();
		            }
					bitMaps.clear();
					

					_scrollView = new ScrollBgView(_context);
					LinearLayout layout = findViewById(R.id.layout);
					layout.addView(_scrollView);
					// The first background and tip switch happen at once, then one every 4100 ms.
					_scrollView.scheduleAutoPlay(4100);
					
					
				}
			});
            
        }

		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
