package ipcam.demo.bean;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.utils.LiveStreamVideoView;

/**
 * One live stream of one camera sensor and the view that shows it.
 */
public class LiveVideoBean {

    public String mUUID;
    public String mName;
    public int mViIndex;
    private final LiveStreamVideoView mView;
    private boolean mStarted = false;

    public LiveVideoBean(String uuid, String name, int index, LiveStreamVideoView view) {
        mUUID = uuid;
        mName = name;
        mViIndex = index;
        mView = view;
    }

    /**
     * Starts stopped; frames are shown only between startLiveStream and stopLiveStream.
     */
    public void init() {
        mStarted = false;
    }

    /**
     * Asks the camera mUUID for live video of sensor mViIndex.
     */
    public void startLiveStream() {
        mStarted = true;
        NativeCaller.IPCNetStartVideo(mUUID, mViIndex);
    }

    /**
     * Sends the stop only for a stream that this bean started and has not stopped yet.
     */
    public void stopLiveStream() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        NativeCaller.IPCNetStopVideo(mUUID, mViIndex);
    }

    /**
     * Hands a frame to the view: raw RGB_565 pixels when frameType is 1, else an encoded picture.
     */
    public void setVideoData(byte[] data, int frameType, int size, int width, int height) {
        if (!mStarted) {
            return;
        }
        mView.setVideoData(data, frameType, size, width, height);
    }
}
