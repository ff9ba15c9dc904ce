package ipcam.demo.utils;

/**
 * Receives live video (BridgeService.setLivestreamReciver).
 */
public interface VideoAudioDataCallback {

    public void setAudioData(byte[] pcm, int len, int timestamp);

    /**
     * frameType 1 means videoData holds raw RGB_565 pixels, any other value an encoded picture.
     */
    public void setVideoData(String did, byte[] videoData, int frameType, int size, int width, int height, int timestamp, long pts);

    public void callBackH264Data(String did, byte[] data, int type, int size, int width, int height, long pts);
}
