/*
 * Base for device parts that each build a view, refresh it and read their state from JSON.
 * class_name is meant to hold one of the CLASS_NAME constants, which tell the kind of part apart.
 * parseJson returns whether the JSON was read, and Clone returns its copy as a plain Object, so
 * callers must cast it.
 */
package ipcam.demo.bean;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

/**
 * 抽象设备基类
 */
public abstract class DevComponentBase {
	public static final String CLASS_NAME_BATTERY = "Battery";
	public static final String CLASS_NAME_LIGHT = "Light";
	public static final String CLASS_NAME_TEMP = "Temp";
	public static final String CLASS_NAME_GPS = "GPS";
	public static final String CLASS_NAME_DISK = "Disk";
	public static final String CLASS_NAME_VIDEO_SOURCE = "VideoSource";
	public static final String CLASS_NAME_MUX = "MUX";
	public static final String CLASS_NAME_INDICATOR = "Indicator";
	public static final String CLASS_NAME_CHARGER = "Charger";
	public static final String CLASS_NAME_SWITCH = "Switch";
	public static final String CLASS_NAME_WIFI = "WiFi";
    
	public String class_name;
	public String name;
	
	/**
	 *初始化UI 
	 */
	public abstract View initUI(Context context);
	
	/**
	 * 更新UI
	 */
	public abstract void updateUI();
	
	/**
	 * 用于复制设备
	 */
	public abstract Object Clone();
	
	/**
	 * 解析设备状态
	 */
	public abstract boolean parseJson(JSONObject json);
}
