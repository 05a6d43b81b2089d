/*
 * Turns the outcomes of an SDK version check into one Command result. When no new version exists,
 * onSuccessExecute is called. Missing SD card, a cancelled forced or normal update, a failed
 * check, a network error and an SDK exception each show a toast and call onFailedExecute. The two
 * loading callbacks only show a toast and leave the Command pending.
 */
package com.fenlator.platform;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.test.Command;
import com.android.test.Global;
import com.ssjjsy.net.SsjjsyException;
import com.ssjjsy.net.SsjjsyVersionUpdateListener;

public class VersionUpdateListener implements SsjjsyVersionUpdateListener {
	private Command _command;
	ProgressDialog mpDialog = null;

	/**
	 * The command must be non-null, because every completing callback calls it without a check.
	 */
	public VersionUpdateListener(Command command) {
		_command = command;
	}

	@Override
	public void onNotNewVersion() {
		_command.onSuccessExecute();
	}

	@Override
	public void onNotSDCard() {
		 Toast.makeText(Global.getCurrentActivity(), "没有SD卡", Toast.LENGTH_LONG).show();
		_command.onFailedExecute();
	}

	@Override
	public void onCancelForceUpdate() {
		// 强制更新时，取消按钮的动作
		 Toast.makeText(Global.getCurrentActivity(), "更新取消", Toast.LENGTH_LONG).show();
		_command.onFailedExecute();
	}

	@Override
	public void onCancelNormalUpdate() {
		// 普通更新时，取消按钮的动作
		 Toast.makeText(Global.getCurrentActivity(), "更新取消", Toast.LENGTH_LONG).show();
		_command.onFailedExecute();
	}

	@Override
	public void onCheckVersionFailure() {
		// 版本检查失败
		 Toast.makeText(Global.getCurrentActivity(), "版本检查失败", Toast.LENGTH_LONG).show();
		_command.onFailedExecute();
	}

	@Override
	public void onForceUpdateLoading() {
		// 强制更新动态条的动作
		 Toast.makeText(Global.getCurrentActivity(), "更新中", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onNormalUpdateLoading() {
		// 普通更新动态条的动作
		 Toast.makeText(Global.getCurrentActivity(), "更新中", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onNetWorkError() {
		 Toast.makeText(Global.getCurrentActivity(), "网络错误", Toast.LENGTH_LONG).show();
		_command.onFailedExecute();
	}

	@Override
	public void onSsjjsyException(SsjjsyException e) {
		 Toast.makeText(Global.getCurrentActivity(), "异常", Toast.LENGTH_LONG).show();
		_command.onFailedExecute();
	}
}
