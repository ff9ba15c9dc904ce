/*
 * Holds the icon and status text views of one device row.
 */
package ipcam.demo.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class UIItemBean {

	/**
	 * 设备图标
	 */
	public ImageView mDevIcon;
	
	/**
	 * 状态文字
	 */
	public TextView mStatus;
}
