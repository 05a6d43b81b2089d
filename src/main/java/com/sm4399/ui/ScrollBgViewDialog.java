/*
 * Non-cancelable full-screen dialog that hosts a ScrollBgView and forwards the auto play and
 * notify text calls to it. The view is built in onCreate, so the forwarding methods need the
 * dialog to have been created first, usually by show(); before that the field is null.
 */
package com.sm4399.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenlator.core.R;
import com.sm4399.utils.DeviceUtils;

public class ScrollBgViewDialog extends Dialog
{
	Activity _context;
	private ScrollBgView _scrollBg;
	
	
	public ScrollBgViewDialog(Activity context)
	{
		super(context, R.style.full_screen);
		_context = context;
	}
	
	public void scheduleAutoPlay(int time)
	{
		_scrollBg.scheduleAutoPlay(time);
	}
	
	public void showText(String text)
	{
		_scrollBg.showText(text);
	}
	
	public  void unscheduleAutoPlay()
	{
		_scrollBg.unscheduleAutoPlay();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
	
		_scrollBg = new ScrollBgView(_context);
		
		final LinearLayout layout = findViewById(R.id.layout);
		layout.addView(_scrollBg);
		
		

		
		// Back key presses cannot dismiss the dialog, so it has to be closed from code.
		setCancelable(false);
		// stretch the dialog over the whole screen
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = DeviceUtils.getMobileInfo(_context).getResolutionX(); 
		params.height = DeviceUtils.getMobileInfo(_context).getResolutionY();
		getWindow().setAttributes(params);
		
	}
}
