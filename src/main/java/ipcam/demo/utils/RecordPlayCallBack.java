package ipcam.demo.utils;

/**
 * Receives the frames of a recording played on the camera (BridgeService.setPlayBackVideo).
 */
public interface RecordPlayCallBack {

    /**
     * h264Data 1 means buf holds raw RGB_565 pixels, any other value an encoded picture. time is
     * the position in seconds.
     */
    public void CallBack_PlaybackVideoData(String uid, byte[] buf, int h264Data, int len, int width, int height, int time, int milisecond);
}
