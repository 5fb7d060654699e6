/*
 * Three separate lookups of a hardware address, each returning null instead of throwing when its
 * source is absent or unreadable: a sysfs file for the wired interface, the default Bluetooth
 * adapter, and the current Wi-Fi connection info.
 */
package com.torbedex.suntv.news.client.xutils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lidroid.xutils.util.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读取设备的 MAC 地址，用作设备序列号。
 */
public class HardWareUtils {

	/**
	 * 有线网卡 eth0 的 MAC 地址；读不到时为 null。
	 */
	public static String getMacAddress() {
		try {
			// On a device without eth0 the FileReader throws FileNotFoundException, an
			// IOException, so the method returns null; only the first line of the file is read.
			BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/eth0/address"));
			try {
				return reader.readLine();
			} finally {
				// finally closes the reader even when readLine throws; an IOException from close
				// also falls into the catch below.
				reader.close();
			}
		} catch (IOException e) {
			LogUtils.e("读取有线MAC失败:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 蓝牙 MAC 地址；没有蓝牙或没有权限时为 null。
	 */
	public static String getBluetoothMACAddress() {
		// getDefaultAdapter gives null on hardware without Bluetooth.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return null;
		}
		try {
			return adapter.getAddress();
		} catch (SecurityException e) {
			LogUtils.e("读取蓝牙MAC失败:" + e.getMessage());
			return null;
		}
	}

	/**
	 * WiFi MAC 地址；没有 WiFi 时为 null。
	 */
	public static String getWifiMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return null;
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		// A null connection info also yields null rather than an exception.
		return info == null ? null : info.getMacAddress();
	}
}
