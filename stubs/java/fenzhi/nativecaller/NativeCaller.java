package fenzhi.nativecaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the camera's native SDK (a device reached over Wi-Fi through a native library).
 * It plays no camera: each static method only records its call and returns 0 (success) where an
 * int is returned. Nothing is called back; what a camera sends enters through the callback
 * methods of ipcam.demo.client.BridgeService, which tests call to act as the camera.
 *
 * Each call is kept, in order, as a {@link Call}: the method name and its arguments. Read them
 * with {@link #calls()} or {@link #calls(String)}, and empty the record with {@link #clearCalls()}.
 * Call.toString() gives the form "IPCNetSendJsonCmd(did, 3001, {json})".
 */
public class NativeCaller {

    /**
     * One recorded call: the method name and the arguments as passed.
     */
    public static class Call {
        public final String name;
        public final List<Object> args;

        Call(String name, Object... args) {
            this.name = name;
            this.args = Arrays.asList(args);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(name).append("(");
            for (int i = 0; i < args.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(args.get(i));
            }
            return sb.append(")").toString();
        }
    }

    private static final List<Call> sCalls = new ArrayList<Call>();

    private static synchronized int record(String name, Object... args) {
        sCalls.add(new Call(name, args));
        return 0;
    }

    /**
     * A copy of every call recorded since the last clearCalls, oldest first.
     */
    public static synchronized List<Call> calls() {
        return new ArrayList<Call>(sCalls);
    }

    /**
     * A copy of the recorded calls of one method, oldest first.
     */
    public static synchronized List<Call> calls(String name) {
        List<Call> list = new ArrayList<Call>();
        for (Call call : sCalls) {
            if (call.name.equals(name)) {
                list.add(call);
            }
        }
        return list;
    }

    public static synchronized void clearCalls() {
        sCalls.clear();
    }

    /**
     * Starts searching the local network for cameras. Results come back through
     * BridgeService.CallBack_SearchDevice.
     */
    public static int IPCNetStartSearchDevice() {
        return record("IPCNetStartSearchDevice");
    }

    public static int IPCNetStopSearchDevice() {
        return record("IPCNetStopSearchDevice");
    }

    /**
     * Opens the session to a camera. Its status and P2P mode come back through
     * BridgeService.CallBack_StatusMsg.
     */
    public static int IPCNetStartIPCNetSession(String did, String pwd) {
        return record("IPCNetStartIPCNetSession", did, pwd);
    }

    public static int IPCNetStopIPCNetSession(String did) {
        return record("IPCNetStopIPCNetSession", did);
    }

    /**
     * Sends one JSON command; cmd is the request id. The answer comes back through
     * BridgeService.CallBack_JsonMessage with its answer id.
     */
    public static int IPCNetSendJsonCmd(String did, int cmd, String json) {
        return record("IPCNetSendJsonCmd", did, cmd, json);
    }

    /**
     * Copies a recording from the camera to localPath. Progress comes back through
     * BridgeService.CallBack_DownloadProgress.
     */
    public static int IPCNetGetFileFromDevice(String did, String remotePath, String localPath) {
        return record("IPCNetGetFileFromDevice", did, remotePath, localPath);
    }

    /**
     * Plays a recording on the camera. Frames come back through
     * BridgeService.CallBack_PlaybackVideoData.
     */
    public static int IPCNetStartPlayback(String did, String path) {
        return record("IPCNetStartPlayback", did, path);
    }

    public static int IPCNetStopPlayback(String did) {
        return record("IPCNetStopPlayback", did);
    }

    /**
     * pos is in microseconds from the start of the recording.
     */
    public static int IPCNetPlaybackSeek(String did, long pos) {
        return record("IPCNetPlaybackSeek", did, pos);
    }

    /**
     * Starts live video of one sensor. Frames come back through BridgeService.CallBack_VideoData.
     */
    public static int IPCNetStartVideo(String did, int index) {
        return record("IPCNetStartVideo", did, index);
    }

    public static int IPCNetStopVideo(String did, int index) {
        return record("IPCNetStopVideo", did, index);
    }

    /**
     * soft 1 has the library decode video itself and hand on RGB_565 frames.
     */
    public static int SetSoftDecode(String did, int soft) {
        return record("SetSoftDecode", did, soft);
    }

    /**
     * Asks the camera that joins the phone's hotspot for its configuration.
     */
    public static int IPCNetGetConfigDeviceInfo(String did) {
        return record("IPCNetGetConfigDeviceInfo", did);
    }

    /**
     * Hands the camera the phone hotspot to join. The camera's answer comes back through
     * BridgeService.CallBack_SetDeviceWiFiInfo.
     */
    public static int IPCNetSetDeviceWiFiInfo(String ssid, String pwd) {
        return record("IPCNetSetDeviceWiFiInfo", ssid, pwd);
    }
}
