/*
 * Lists the game-facing platform operations: account, payment and reporting calls, hooks for each
 * activity lifecycle step, and start steps that report back through a Command. smclient runs the
 * same-named start steps in order (first stage, version check, second stage, then authorise), each
 * only after the previous one succeeded.
 */
package com.android.test;

/**
 * The platform calls that the game makes, whatever SDK serves them.
 */
public interface PlatformInterface {
	public void authorise();
	public void charge(int money);
	public void showFloatingIcon(boolean isShow);
	public void selectServerLog();
	public void logout();
	public void beforeLoginLog();
	public void loginLog();
	public void levelUpLog(String roleLevel);
	public void createRoleLog(String roleName);
	public void gameStart();
	public void sdkInitFirstStage(Command command);
	public void sdkInitSecondStage(Command command);
	public void onGameActivityStart();
	public void onGameActivityResume();
	public void onGameActivityRestart();
	public void onGameActivityPause();
	public void onGameActivityStop();
	public void onGameActivityDestroy();
	public void sdkExit();
	public void checkNewVersion(Command command);
	public void showPersonalCenter();
};
