package ipcam.demo.client;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.bean.BatteBean;
import ipcam.demo.bean.CameraParamsBean;
import ipcam.demo.bean.JSONStructProtocal;
import ipcam.demo.content.Constants;
import ipcam.demo.utils.Cmds;
import ipcam.demo.utils.DatabaseUtil;
import ipcam.demo.utils.RecordPlayCallBack;
import ipcam.demo.utils.SearchCallback;
import ipcam.demo.utils.ServiceStub;
import ipcam.demo.utils.VideoAudioDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the cameras (stored through DatabaseUtil) and passes on what the camera library sends.
 * The library calls the public CallBack_* methods, on its own threads; tests call them
 * to act as the camera. Screens bind to the service and register their stubs and callbacks.
 */
public class BridgeService extends Service {

    private static final String TAG = "BridgeService";

    /**
     * The running service, set in onCreate.
     */
    public static BridgeService mSelf;

    private final ControllerBinder mBinder = new ControllerBinder();
    private final List<ServiceStub> mServiceStubs = new ArrayList<ServiceStub>();
    /**
     * Handed out as is by getCameraList, whose callers remove through its iterator.
     */
    private final ArrayList<CameraParamsBean> mCameraList = new ArrayList<CameraParamsBean>();
    private DatabaseUtil mDbUtil;
    private SearchCallback mSearchCallback;
    private VideoAudioDataCallback mLivestreamCallback;
    private RecordPlayCallBack mPlayBackCallback;
    private TestSnapshot mSnapshotCallback;

    public class ControllerBinder extends Binder {
        public BridgeService getBridgeService() {
            return BridgeService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSelf = this;
        mDbUtil = new DatabaseUtil(this);
        Cursor cursor = mDbUtil.queryAllCameras();
        while (cursor.moveToNext()) {
            CameraParamsBean camera = new CameraParamsBean(this);
            camera.name = cursor.getString(cursor.getColumnIndex(DatabaseUtil.KEY_NAME));
            camera.did = cursor.getString(cursor.getColumnIndex(DatabaseUtil.KEY_DID));
            camera.user = cursor.getString(cursor.getColumnIndex(DatabaseUtil.KEY_USER));
            camera.pwd = cursor.getString(cursor.getColumnIndex(DatabaseUtil.KEY_PWD));
            mCameraList.add(camera);
        }
        cursor.close();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mDbUtil.close();
        if (mSelf == this) {
            mSelf = null;
        }
        super.onDestroy();
    }

    /**
     * Adds a stub; it gets login events and the answers it asks for until unbindSetNull.
     */
    public void setServiceStub(ServiceStub stub) {
        synchronized (mServiceStubs) {
            if (!mServiceStubs.contains(stub)) {
                mServiceStubs.add(stub);
            }
        }
    }

    public void unbindSetNull(ServiceStub stub) {
        synchronized (mServiceStubs) {
            mServiceStubs.remove(stub);
        }
    }

    /**
     * The one receiver of live frames; a later call replaces it.
     */
    public void setLivestreamReciver(VideoAudioDataCallback callback) {
        mLivestreamCallback = callback;
    }

    /**
     * The one receiver of playback frames.
     */
    public void setPlayBackVideo(RecordPlayCallBack callback) {
        mPlayBackCallback = callback;
    }

    /**
     * The one receiver of snapshots.
     */
    public void setSnapshotCallback(TestSnapshot callback) {
        mSnapshotCallback = callback;
    }

    /**
     * Starts a camera search. Results and the session reports of the cameras go to callback.
     */
    public void startSearch(SearchCallback callback) {
        mSearchCallback = callback;
        NativeCaller.IPCNetStartSearchDevice();
    }

    public ArrayList<CameraParamsBean> getCameraList() {
        return mCameraList;
    }

    /**
     * The kept camera with this id, or null.
     */
    public CameraParamsBean getCamera(String did) {
        for (CameraParamsBean camera : mCameraList) {
            if (camera.did != null && camera.did.equals(did)) {
                return camera;
            }
        }
        return null;
    }

    /**
     * Keeps a new camera in the list and stores it.
     */
    public void addCamera(String name, String did, String user, String pwd) {
        CameraParamsBean camera = new CameraParamsBean(this);
        camera.name = name;
        camera.did = did;
        camera.user = user;
        camera.pwd = pwd;
        mCameraList.add(camera);
        mDbUtil.addCamera(name, did, user, pwd);
    }

    /**
     * Removes the camera from storage only; the caller removes it from getCameraList.
     */
    public void delCameraFromdb(String did) {
        mDbUtil.deleteCamera(did);
    }

    public void updateCameraStatus(String did, int status) {
        CameraParamsBean camera = getCamera(did);
        if (camera != null) {
            camera.status = status;
        }
    }

    /**
     * The stub that last asked for this answer, or, when none asked, every stub.
     */
    private List<ServiceStub> getReceivers(String did, int msgType) {
        synchronized (mServiceStubs) {
            ServiceStub asker = null;
            long order = 0;
            for (ServiceStub stub : mServiceStubs) {
                long o = stub.getResponseOrder(did, msgType);
                if (o > order) {
                    order = o;
                    asker = stub;
                }
            }
            List<ServiceStub> receivers = new ArrayList<ServiceStub>();
            if (asker != null) {
                receivers.add(asker);
            } else {
                receivers.addAll(mServiceStubs);
            }
            return receivers;
        }
    }

    // ---- called by the camera library ----

    /**
     * One camera found by the search.
     */
    public void CallBack_SearchDevice(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port, int devType) {
        if (mSearchCallback != null) {
            mSearchCallback.setSearchResultData(cameraType, strMac, strName, strDeviceID, strIpAddr, port, devType);
        }
    }

    /**
     * A session report: msgType 0 is the status, 1 the P2P mode (the camera waits for the login),
     * 4 the device type.
     */
    public void CallBack_StatusMsg(String did, int msgType, int param) {
        if (mSearchCallback != null) {
            mSearchCallback.setStatusMsgNotify(did, msgType, param);
        }
    }

    /**
     * A JSON answer; msgType is its answer id (see Cmds). The login, component and access point
     * answers are read here first; then the answer goes to the stub that asked for it.
     */
    public void CallBack_JsonMessage(String did, int msgType, String json) {
        switch (msgType) {
            case Cmds.IPCNET_LOGIN_RESP:
                onLoginAnswer(did, json);
                break;
            case Cmds.IPCNET_COMPONENT_RESP:
                onComponentAnswer(did, json);
                break;
            case Cmds.IPCNET_GET_WIFI_AP_RESP:
                onWiFiAPInfoAnswer(json);
                break;
            default:
                break;
        }
        for (ServiceStub stub : getReceivers(did, msgType)) {
            stub.onMessageRecieve(did, msgType, json);
        }
    }

    /**
     * A binary answer; it goes to the stub that asked for it.
     */
    public void CallBack_BinaryMessage(String did, int msgType, byte[] data) {
        for (ServiceStub stub : getReceivers(did, msgType)) {
            stub.onMessageRecieve(did, msgType, data);
        }
    }

    /**
     * A live frame: raw RGB_565 pixels when frameType is 1, else an encoded picture.
     */
    public void CallBack_VideoData(String did, byte[] buf, int frameType, int len, int width, int height, int timestamp, long pts) {
        if (mLivestreamCallback != null) {
            mLivestreamCallback.setVideoData(did, buf, frameType, len, width, height, timestamp, pts);
        }
    }

    /**
     * A frame of a recording played on the camera; time is the position in seconds.
     */
    public void CallBack_PlaybackVideoData(String did, byte[] buf, int frameType, int len, int width, int height, int time, int milisecond) {
        if (mPlayBackCallback != null) {
            mPlayBackCallback.CallBack_PlaybackVideoData(did, buf, frameType, len, width, height, time, milisecond);
        }
    }

    /**
     * A snapshot picture.
     */
    public void CallBack_Snapshot(String did, byte[] buf, int len) {
        if (mSnapshotCallback != null) {
            mSnapshotCallback.setPPPPSnapshotNotify(did, buf, len);
        }
    }

    /**
     * Progress of IPCNetGetFileFromDevice in percent; 100 when the file is complete.
     */
    public void CallBack_DownloadProgress(String did, int progress) {
        Constants.downloadProgress.postValue(progress);
    }

    /**
     * The camera's answer to IPCNetSetDeviceWiFiInfo: 1 when it takes the phone hotspot, 0 when
     * not.
     */
    public void CallBack_SetDeviceWiFiInfo(int result) {
        Constants.isSetApSuccess.postValue(result);
    }

    /**
     * {"ret":0} accepts the login: every stub gets onDevLoginSuccess. Any other answer is a failed
     * try; the camera reports its P2P mode again and the login is sent again.
     */
    private void onLoginAnswer(String did, String json) {
        int ret;
        try {
            ret = new JSONObject(json).optInt("ret", -1);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Log.d(TAG, "login answer:" + did + " ret:" + ret);
        if (ret != 0) {
            return;
        }
        CameraParamsBean camera = getCamera(did);
        if (camera != null) {
            camera.isLogining = false;
            camera.mLoginTryTimes = 0;
        }
        List<ServiceStub> stubs;
        synchronized (mServiceStubs) {
            stubs = new ArrayList<ServiceStub>(mServiceStubs);
        }
        for (ServiceStub stub : stubs) {
            stub.onDevLoginSuccess();
        }
    }

    /**
     * Updates the camera's components, and the battery level that the full view shows.
     */
    private void onComponentAnswer(String did, String json) {
        try {
            BatteBean batteBean = new Gson().fromJson(json, BatteBean.class);
            if (batteBean != null && batteBean.getBattery() != null && batteBean.getBattery().size() > 0) {
                Constants.currentDianliang.postValue(batteBean);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        CameraParamsBean camera = getCamera(did);
        if (camera != null) {
            camera.mDevComponentStateContainer.addOrUpdateDevComponentState(did, json);
        }
    }

    private void onWiFiAPInfoAnswer(String json) {
        JSONStructProtocal.IPCNetWiFiAPInfo_t info = new JSONStructProtocal().new IPCNetWiFiAPInfo_t();
        try {
            if (info.parseJSON(new JSONObject(json))) {
                Constants.currentWifi.postValue(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
