/*
 * Callback handing over a video record as an Object to cast.
 */
package ipcam.demo.bean;

/**
 * 接口回调
 */
public interface VideoRecordAbstractor {
	public void setVideoRecord(Object object);
}
