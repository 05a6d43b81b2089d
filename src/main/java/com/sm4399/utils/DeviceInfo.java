/*
 * Mutable holder for device facts: model, display, memory, CPU and API level as text, plus SD card
 * space, screen resolution and a network type code. Each getter and setter only reads or writes
 * its field, with no checks, and toString joins most fields into one bracketed line.
 */
package com.sm4399.utils;

public class DeviceInfo {
	// 2G,3G网络
	public static final int NET_TYPE_2G_3G = 2;
	// 无网络
	public static final int NET_TYPE_UNAVAILABLE = 1;
	// wifi网络
	public static final int NET_TYPE_WIFI = 3;

	// sd card 需要剩余的空间大小
	public static final int SD_SPACE_NEED = 270;

	/**
	 * Text fields start as empty strings, so getters return "" rather than null until a setter
	 * stores null.
	 */
	private String deviceModel = "";
	private String displayInfo = "";
	private String unusedMemory = "";
	private String totalMemory = "";
	private String cpuInfo = "";
	private String apiLevel = "";
	private int sdCardSpace = 0;

	private int _resolutionX = 0;

	private int _resolutionY = 0;

	/**
	 * The default 0 matches none of the NET_TYPE constants (1 to 3), and setNetType accepts any
	 * int, so a 0 means the type was never set.
	 */
	private int netType = 0;

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDisplayInfo() {
		return displayInfo;
	}

	public void setDisplayInfo(String displayInfo) {
		this.displayInfo = displayInfo;
	}

	public String getUnusedMemory() {
		return unusedMemory;
	}

	public void setUnusedMemory(String unusedMemory) {
		this.unusedMemory = unusedMemory;
	}

	public String getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(String totalMemory) {
		this.totalMemory = totalMemory;
	}

	public String getCpuInfo() {
		return cpuInfo;
	}

	public void setCpuInfo(String cpuInfo) {
		this.cpuInfo = cpuInfo;
	}

	public String getApiLevel() {
		return apiLevel;
	}

	public void setApiLevel(String apiLevel) {
		this.apiLevel = apiLevel;
	}

	public int getNetType() {
		return netType;
	}

	public void setNetType(int netType) {
		this.netType = netType;
	}

	public int getSdCardSpace() {
		return sdCardSpace;
	}

	public void setSdCardSpace(int sdCardSpace) {
		this.sdCardSpace = sdCardSpace;
	}

	@Override
	public String toString() {
		// The resolution fields are left out of this string.
		return "-----DeviceInfo [deviceModel=" + deviceModel + ", displayInfo="
				+ displayInfo + ", unusedMemory=" + unusedMemory
				+ ", totalMemory=" + totalMemory + ", cpuInfo=" + cpuInfo
				+ ", apiLevel=" + apiLevel + ", netType=" + netType
				+ ",sdCardSpace=" + sdCardSpace + "]";
	}

	public int getResolutionX() {
		return _resolutionX;
	}

	public void setResolutionX(int _resolutionX) {
		this._resolutionX = _resolutionX;
	}

	public int getResolutionY() {
		return _resolutionY;
	}

	public void setResolutionY(int _resolutionY) {
		this._resolutionY = _resolutionY;
	}

}
