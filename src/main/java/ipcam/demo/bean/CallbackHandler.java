/*
 * Callbacks to refresh one camera's state on screen, or all cameras.
 */
package ipcam.demo.bean;

/**
 * 用于接收各种数据状态回调接口
 */
public interface CallbackHandler {
	public void updateCameraUI(String cam_id, int state);
	public void updateAllCameraUI();
	
}
