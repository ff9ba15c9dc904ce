/*
 * Runs the app's three-tab main screen and drives one network camera through a bound BridgeService
 * and NativeCaller. initView binds the service, registers receivers and subscribes to shared
 * LiveData fields in Constants; commands posted there become device requests sent through Cmds
 * with mServiceStub as the reply target. Replies reach mServiceStub on another thread, are handed
 * to P2PMsgHandler on the main thread, and update the FileItem tree and Constants values such as
 * file lists, root path and disk sizes. Device search and AP polling repeat on timers until
 * Constants.devInfoState becomes 1, which onDevLoginSuccess sets. Location tracking runs in
 * LocationService, started only after the GPS and permission checks pass.
 */
package com.belvelor.rvwmirror.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.adapter.baseadapter.CustomFragmentAdapter;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bcast.GPSInterface;
import com.belvelor.rvwmirror.bcast.GPSPresenter;
import com.belvelor.rvwmirror.bcast.LocationService;
import com.belvelor.rvwmirror.bcast.WifiReceiver;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.contract.HomePageContract;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.model.RegUserInfoModel;
import com.belvelor.rvwmirror.presenter.HomePagePresenter;
import com.belvelor.rvwmirror.ui.fragment.HomeCenterFragment;
import com.belvelor.rvwmirror.ui.fragment.MineCenterFragment;
import com.belvelor.rvwmirror.ui.fragment.VideoCenterFragment;
import com.belvelor.rvwmirror.util.APWifiUtil;
import com.belvelor.rvwmirror.util.CommonMethod;
import com.belvelor.rvwmirror.util.LocationManagerUtil;
import com.belvelor.rvwmirror.util.SPUtils;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.bean.CameraParamsBean;
import ipcam.demo.bean.FileItem;
import ipcam.demo.bean.JSONStructProtocal;
import ipcam.demo.client.BridgeService;
import ipcam.demo.utils.Cmds;
import ipcam.demo.utils.DatabaseUtil;
import ipcam.demo.utils.SearchCallback;
import ipcam.demo.utils.ServiceStub;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Three callback roles meet here: HomePageContract.View receives user info from HomePagePresenter,
 * SearchCallback receives device search hits in setSearchResultData, and GPSInterface reports GPS
 * on/off changes to gpsSwitchState.
 */
public class HomePageActivity extends BaseActivity implements HomePageContract.View, SearchCallback, GPSInterface {

    public String TAG = "HomePageActivity";

    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.ll_all_view)
    FrameLayout llAllView;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    /**
     * Created in initView; the user-info request it sends comes back through onUserInfo.
     */
    private HomePagePresenter homePagePresenter;
    /**
     * Both colors are resolved once in initView and then applied to tab labels by
     * changeBottomView.
     */
    private int unSelectColor;
    private int selectColor;
    /**
     * Built with this activity as both context and GPSInterface listener, so GPS changes land in
     * gpsSwitchState; onDestroy releases it.
     */
    private GPSPresenter gps_presenter;

    /**
     * On GPS turning on, the location display state is reset to a pending text and LocationService
     * is started; on GPS turning off only the "error" marker is posted, and the service is left as
     * it is.
     */
    @Override
    public void gpsSwitchState(boolean gpsOpen) {
        if (gpsOpen) {
            Constants.localState.setValue("获取中");
            initLocationData();
        } else {
            Constants.localState.setValue("error");
        }
    }

    /**
     * Outer instance used to create the protocol's inner struct classes (record config, login,
     * color, OSD), because inner classes need an enclosing instance.
     */
    private JSONStructProtocal mJSONStructProtocal = new JSONStructProtocal();

    /**
     * Stays 0 in this class; it is passed as the sensor index to directory listing, file delete
     * and record-config requests.
     */
    private int mSensorIndex = 0;
    /**
     * Root of the remote file tree; its initial path is replaced with storage root plus today's
     * folder once the record-config reply arrives.
     */
    private FileItem mRootDir;

    /**
     * Stays null until the IPCNET_GET_RECORD_CONF_RESP branch points it at mRootDir, so the
     * "getVideoList" command and the page-listing reply both depend on that reply having come in
     * first.
     */
    private FileItem mCurrentDir;

    /**
     * Target of every Cmds call; set either by setSearchResultData or by the connectAP observer
     * from the first camera in the service list.
     */
    private String strDeviceID;
    /**
     * Null until mConn.onServiceConnected runs, which is after bindService returns, so code run
     * earlier must check it.
     */
    public BridgeService mBridgeService;
    private WifiReceiver wifiReceiver;
    private MyStatusBroadCast mStatusBroadCast;
    private HomeCenterFragment homeCenterFragment;
    private VideoCenterFragment videoCenterFragment;
    private MineCenterFragment mineCenterFragment;

    private DatabaseUtil dbUtil = null;

    /**
     * Bundle keys shared by setStatusMsgNotify, which writes them, and StatusMsgHandler, which
     * reads them.
     */
    private static final String STR_DID = "did";
    private static final String STR_MSG_PARAM = "msgparam";

    /**
     * Restarts the search cycle: a pending timeout is removed first so that only one wifiRun is
     * ever queued, search results arrive in setSearchResultData, and the timeout is posted again
     * for 10000 ms.
     */
    private void searchDevice() {
        wifiHandler.removeCallbacks(wifiRun);
        if (mBridgeService != null) {
            mBridgeService.startSearch(this);
        }
        wifiHandler.postDelayed(wifiRun, 10 * 1000);

    }

    /**
     * Handles no messages itself; it exists only so wifiRun can be posted and removed.
     */
    private Handler wifiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Search timeout: stops the native search, then starts a new cycle unless devInfoState is
     * exactly 1, so searching repeats every 10 seconds until login succeeds.
     */
    private Runnable wifiRun = new Runnable() {
        @Override
        public void run() {
            NativeCaller.IPCNetStopSearchDevice();
            // A null state counts as not logged in, so search keeps going before devInfoState has
            // been set.
            if (Constants.devInfoState.getValue() == null || !(Constants.devInfoState.getValue() == 1)) {

                searchDevice();
            }
        }
    };
    /**
     * Receives the "camera_status_change" broadcasts that StatusMsgHandler sends; it reads the
     * camera id and status, with -1 when the status extra is absent, but acts on neither.
     */
    private class MyStatusBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "BroadcastReceiver:" + action);
            if ("camera_status_change".equals(action)) {
                String cameraid = intent.getStringExtra("cameraid");
                int status = intent.getIntExtra("pppp_status",
                        -1);
            }
        }
    }


    // current date parts: year, month, day
    public static String n = "";
    public static String y = "";
    public static String r = "";

    /**
     * Looks the camera up through the static BridgeService.mSelf rather than the bound
     * mBridgeService field, so it does not wait on onServiceConnected.
     */
    public CameraParamsBean getCamera(String did) {
        return BridgeService.mSelf.getCamera(did);
    }


    /**
     * Only logs; all view, receiver and observer setup sits in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LiveStreamVideoView", "onCreatecc");

    }

    /**
     * Main setup. Its order matters: the layout and ButterKnife binding come before any view
     * access, and the result launcher is registered before initGPS can launch it.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_home_page);
        ButterKnife.bind(this);
        gps_presenter = new GPSPresenter(this, this);
        // Registering must happen while the activity is being created. The callback runs when the
        // location settings screen returns, checks the GPS provider again and starts
        // LocationService only if GPS is now on.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    final boolean gpsIsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (gpsIsOpen) {
                        initLocationData();
                    }
                });
        // When a network is available, the stored trip distance is uploaded together with the
        // saved token; the subscriber ignores completion, errors and the result.
        if (CommonMethod.checkNetworkState(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("trip_dist", SPUtils.getString(this, "historyDistance"));
            params.put("token", SPUtils.getObject(this, "mir_user_info", UserInfoBean.class).getToken());
            new RegUserInfoModel().onUpUsersInfo(params).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String string) {

                }
            });
        }
        // The "yyyy-MM-dd" pattern zero-pads each part, so after the split n holds four digits and
        // y and r two each; the record-config handler joins them as "/" + n + y + "/" + r, giving
        // a folder such as "/YYYYMM/DD".
        long d = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(d);
        String[] dateStrs = dateStr.split("-");
        n = dateStrs[0];
        y = dateStrs[1];
        r = dateStrs[2];
        homePagePresenter = new HomePagePresenter(this);
        // The reply goes to onUserInfo, which either refreshes the stored user or sends the user
        // back to LoginActivity.
        homePagePresenter.getUserInfo(SPUtils.getObject(this, "mir_user_info", UserInfoBean.class).getToken());
        unSelectColor = getResources().getColor(R.color.color_666);
        selectColor = getResources().getColor(R.color.base_color);
        mRootDir = new FileItem();
        // Type 4 marks a directory, the same value the listing parser and getFileItemByPath test
        // for; the path set here is only a placeholder until the record-config reply replaces it.
        mRootDir.type = 4;
        mRootDir.name = "/mnt/s0/media/vi0";
        mRootDir.path = "/mnt/s0/media/vi0";
        mRootDir.list = new ArrayList<FileItem>();

        // The order of addFragment fixes the page indexes at 0 video, 1 home and 2 mine, which
        // setCurrentItem, onClick and changeBottomView all rely on.
        CustomFragmentAdapter adapter = new CustomFragmentAdapter(this);
        videoCenterFragment = new VideoCenterFragment();
        homeCenterFragment = new HomeCenterFragment();
        mineCenterFragment = new MineCenterFragment();
        adapter.addFragment(videoCenterFragment);
        adapter.addFragment(homeCenterFragment);
        adapter.addFragment(mineCenterFragment);
        viewPager.setAdapter(adapter);
        // Opens on the home page; keeping two offscreen pages means all three fragments stay alive
        // while the user swipes.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pages are 0-based but changeBottomView takes 1-based indexes, so page 0 (video)
                // maps to 1 and page 2 (mine) maps to 3.
                changeBottomView(position + 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        //p2p mode init
        mStatusBroadCast = new MyStatusBroadCast();
        IntentFilter intentFilter = new IntentFilter("camera_status_change");
        registerReceiver(mStatusBroadCast, intentFilter);
        Intent i = new Intent();
        i.setClass(this, BridgeService.class);
        // Binding is asynchronous; mBridgeService, the stub hookup and the first searchDevice all
        // wait for mConn.onServiceConnected.
        bindService(i, mConn, Context.BIND_AUTO_CREATE);
        // Command dispatcher for strings posted by other screens. Each handled command is cleared
        // to null at the end; that clear notifies observers again, and the isEmpty check skips it.
        Constants.homePageCommand.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // "ViewAll" hides the bottom bar, removes the pager's bottom margin and locks
                    // swiping; "CanCelViewAll" restores a 40 dp margin, the bar and swiping.
                    if (s.equals("ViewAll")) {
                        llAllView.setVisibility(View.GONE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        viewPager.setLayoutParams(layoutParams);
                        viewPager.setUserInputEnabled(false);
                    } else if (s.equals("CanCelViewAll")) {
                        llAllView.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                        layoutParams.bottomMargin = ScreenUtils.dip2px(HomePageActivity.this, 40);
                        viewPager.setLayoutParams(layoutParams);
                        viewPager.setUserInputEnabled(true);
                    } else if (s.equals("searchFile")) {
                        mCameraParamsBean = getCamera(strDeviceID);
                        if (mCameraParamsBean == null) {
                            mCameraParamsBean = new CameraParamsBean(mBridgeService);
                        }
                        // Setting controlLight to 0 also makes its observer send an IOCtrl hot-key
                        // command with Val 0 to the device.
                        Constants.controlLight.setValue(0);
                        Constants.recordData.setValue(0);
                        mIPCNetRecordGetCfg_st.Vi = mSensorIndex;
                        mIPCNetRecordGetCfg_st.Path = mCameraParamsBean.mStorageRootDir;
                        JSONStructProtocal.IPCNetCamColorCfg_st st=mJSONStructProtocal.new IPCNetCamColorCfg_st();
                        Cmds.IPCNetGetCamPictCfg(mServiceStub,strDeviceID,st.toJSONString());
                        JSONStructProtocal.IPCNetOsdCfg_st st2 = mJSONStructProtocal.new IPCNetOsdCfg_st();
                        st2.OsdNameInfo.NameConf.Enable = false;
                        NativeCaller.IPCNetStopVideo(strDeviceID, 0);
                        // Starts the dianliang loop, which queries the battery once a minute until
                        // onDestroy removes its messages.
                        dianliang.sendEmptyMessage(1);
                        mIPCNetRecordCfg_st.Enable = true;
                        Cmds.getDevInfo(mServiceStub, strDeviceID);
                        // Its reply is handled in the IPCNET_GET_RECORD_CONF_RESP branch, which
                        // sets mCurrentDir and mRootDir and starts the directory listing.
                        Cmds.getAvRecorderConf(mServiceStub, true, strDeviceID, mIPCNetRecordCfg_st.toJSONString());
                        Cmds.IPCNetGetWiFiAPInfo(mServiceStub, strDeviceID);
                    } else if (s.contains("getVideoList")) {
                        mCurrentDir.path = s.split(" ")[1];
                        Cmds.ListRemoteDirInfo(mServiceStub, strDeviceID, s.split(" ")[1], mSensorIndex, 1, 0, 240000);
                    } else if (s.contains("download")) {
                        String fileStr = getExternalFilesDir("video_ache").getAbsolutePath();
                        String path = fileStr + "/" + "video/";
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String[] strs = (s.split(" ")[1]).split("\\/");
                        String fileName = strs[strs.length - 1];
                        File file1 = new File(file, fileName);
                        NativeCaller.IPCNetGetFileFromDevice(strDeviceID, s.split(" ")[1], file1.getAbsolutePath());
                    } else if (s.contains("delete")) {
                        // The device path is again the text after the first space.
                        Cmds.RemoteFileOp(mServiceStub, strDeviceID, mSensorIndex, s.split(" ")[1], 14);
                    } else if (s.equals("loginDev")) {

                    } else {
                        Cmds.getDevPtz(mServiceStub, s);
                        mServiceStub.setResponseTarget(s, Cmds.IPCNET_COMPONENT_RESP);
                        mBridgeService.setLivestreamReciver(homeCenterFragment);
                        NativeCaller.SetSoftDecode(s, 1);
                    }
                    Constants.homePageCommand.setValue(null);
                }

            }
        });
        // Each new value becomes a JSON hot-key command; for example 1 yields
        // {"name":"IOCtrl","Val":1}.
        Constants.controlLight.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Cmds.IPCNetSetHotKeyCfg(mServiceStub, strDeviceID, "{\"name\":\"IOCtrl\",\"Val\":" + integer + "}");
            }
        });
        Constants.recordData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });
        // Any change re-requests record config, which in turn refreshes the disk figures and
        // restarts the day listing.
        Constants.dataRefresh.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Cmds.getAvRecorderConf(mServiceStub, true, strDeviceID, mIPCNetRecordCfg_st.toJSONString());
            }
        });
        // Same refresh as dataRefresh, but the value is cleared afterwards, and the null that the
        // clear produces is ignored.
        Constants.refreshDisk.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    Cmds.getAvRecorderConf(mServiceStub, true, strDeviceID, mIPCNetRecordCfg_st.toJSONString());
                    Constants.refreshDisk.setValue(null);
                }
            }
        });

        // Sends the chosen access-point settings to the device; a null value sends nothing.
        Constants.configWifi.observe(this, new Observer<JSONStructProtocal.IPCNetWiFiAPInfo_t>() {
            @Override
            public void onChanged(JSONStructProtocal.IPCNetWiFiAPInfo_t data) {
                if (data != null) {
                    Cmds.IPCNetSetWiFiAPInfo(mServiceStub, strDeviceID, data.toJSONString());
                }
            }
        });

        // Fed by searchAP every 3 seconds. When the service knows at least one camera, the first
        // one becomes the current device, its params are published and devInfoState is set to 2.
        Constants.connectAP.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    if (mBridgeService != null && mBridgeService.getCameraList() != null && mBridgeService.getCameraList().size() > 0) {
                        strDeviceID = mBridgeService.getCameraList().get(0).getDid();
                        Constants.mDevInfo.postValue(mBridgeService.getCamera(strDeviceID));
                        Constants.devInfoState.setValue(2);
                    }
                }
            }
        });

        // The value must have the form "name===password"; the part before the separator becomes
        // the camera's redianName and the "APName" preference, and the part after becomes
        // redianPsw and "APPsw".
        Constants.setAp.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    if (mBridgeService != null && mBridgeService.getCameraList() != null && mBridgeService.getCameraList().size() > 0) {
                        mBridgeService.getCameraList().get(0).redianName = s.split("===")[0];
                        mBridgeService.getCameraList().get(0).redianPsw = s.split("===")[1];
                        SPUtils.putString(HomePageActivity.this, "APName", "" + s.split("===")[0]);
                        SPUtils.putString(HomePageActivity.this, "APPsw", "" + s.split("===")[1]);
                    }
                }
            }
        });

        if (mBridgeService != null && mBridgeService.getCameraList() != null && mBridgeService.getCameraList().size() > 0) {
            Constants.REDIAN_NAME = mBridgeService.getCameraList().get(0).redianName;
        }
        APWifiUtil.getWifiApState(this);
        APWifiUtil.isOpenWifi(this);
        // Network and WiFi state broadcasts go to WifiReceiver; this receiver and mStatusBroadCast
        // are both unregistered in onDestroy.
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter1.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiReceiver = new WifiReceiver();
        registerReceiver(wifiReceiver, intentFilter1);
        // A true value with the service bound starts a search and resets the flag to false, so the
        // next true triggers again; while the service is not bound the flag stays true.
        Constants.WifiState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (mBridgeService != null) {
                        searchDevice();
                        Constants.WifiState.setValue(false);
                    }
                }
            }
        });
        initGPS();
        // Gives onResume a non-null state, which its search and AP-polling branch requires.
        Constants.devInfoState.setValue(0);
        // Without location permission a custom dialog is shown first; confirming asks for fine
        // location with request code 1099, which onRequestPermissionsResult matches.
        if (LocationManagerUtil.getInstance().checkPermission()) {
            initLocationData();
        } else {
            View permissionView = getLayoutInflater().inflate(R.layout.dialog_permission, null);
            CustomBaseDialog permissionDialog = new CustomBaseDialog(this, permissionView, 2);
            permissionDialog.setCallBack(new CustomBaseDialog.CallBack() {
                @Override
                public void confirm() {
                    permissionDialog.dismiss();
                    ActivityCompat.requestPermissions(HomePageActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1099);
                }

                @Override
                public void cancel() {
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.show();

        }

    }

    /**
     * Registered in initView and launched from initGPS to open the system location settings.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;

    /**
     * When the GPS provider is off, shows a dialog that cannot be cancelled: one button opens the
     * location settings through the launcher, whose callback starts LocationService if GPS was
     * enabled, and the other button only dismisses.
     */
    private void initGPS() {
        boolean ok = false;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提醒：");
            builder.setMessage("为了更好的为您服务，请您打开您的GPS!");
            builder.setCancelable(false);
            builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intentActivityResultLauncher.launch(viewIntent);
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Location tracking starts only when the first result for request 1099 is a grant; otherwise a
     * toast explains that speed cannot be computed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1099:
                // 如果请求被取消，则结果数组为空。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocationData();
                } else {
                    ToastUtils.s(this, "无位置权限，需要位置权限计算当前速度");
                }
                break;
        }
    }

    /**
     * Called from several places; starting a service that is already running just delivers another
     * start request to it.
     */
    private void initLocationData() {
        Intent intent = new Intent(HomePageActivity.this, LocationService.class);
        startService(intent);//启动服务
    }

    /**
     * changeBottomView is also called here directly, so the tab highlight updates even when the
     * tapped page is already current and onPageSelected does not fire.
     */
    @OnClick({R.id.ll_home, R.id.ll_mine, R.id.ll_video})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_home:
                viewPager.setCurrentItem(1);
                changeBottomView(2);
                break;
            case R.id.ll_mine:
                viewPager.setCurrentItem(2);
                changeBottomView(3);
                break;
            case R.id.ll_video:
                viewPager.setCurrentItem(0);
                changeBottomView(1);
                break;
        }
    }

    /**
     * Takes 1-based indexes: 1 highlights video, 2 highlights home, and any other value highlights
     * mine.
     */
    private void changeBottomView(int index) {
        if (index == 1) {
            ivHome.setImageResource(R.mipmap.icon_mir_home_unselect);
            tvHome.setTextColor(unSelectColor);
            ivVideo.setImageResource(R.mipmap.icon_mir_shipin_select);
            tvVideo.setTextColor(selectColor);
            ivMine.setImageResource(R.mipmap.icon_mir_mine_unselect);
            tvMine.setTextColor(unSelectColor);
        } else if (index == 2) {
            ivHome.setImageResource(R.mipmap.icon_mir_home_select);
            tvHome.setTextColor(selectColor);
            ivVideo.setImageResource(R.mipmap.icon_mir_shipin_unselect);
            tvVideo.setTextColor(unSelectColor);
            ivMine.setImageResource(R.mipmap.icon_mir_mine_unselect);
            tvMine.setTextColor(unSelectColor);
        } else {
            ivHome.setImageResource(R.mipmap.icon_mir_home_unselect);
            tvHome.setTextColor(unSelectColor);
            ivVideo.setImageResource(R.mipmap.icon_mir_shipin_unselect);
            tvVideo.setTextColor(unSelectColor);
            ivMine.setImageResource(R.mipmap.icon_mir_mine_select);
            tvMine.setTextColor(selectColor);
        }
    }

    /**
     * Once bound, the service is given mServiceStub for device replies and homeCenterFragment for
     * live stream data before the first search starts; the search needs mBridgeService to be set.
     */
    private ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("111111", "success");
            mBridgeService = ((BridgeService.ControllerBinder) service)
                    .getBridgeService();
            mBridgeService.setServiceStub(mServiceStub);
            mBridgeService.setLivestreamReciver(homeCenterFragment);
            searchDevice();
            dbUtil = new DatabaseUtil(HomePageActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };

    /**
     * All cleanup sits in one try block, so an exception in any step skips the steps after it
     * silently; super.onDestroy still runs, and the whole process is then killed, which also ends
     * the services and native sessions.
     */
    @Override
    protected void onDestroy() {
        try {
            Log.i("111111", "onDestroy111");
            Constants.recordData.setValue(0);
            // Stops video for the id saved under "UUID" by setSearchResultData, which can differ
            // from strDeviceID if connectAP picked another camera.
            NativeCaller.IPCNetStopVideo(SPUtils.getString(HomePageActivity.this, "UUID"), 0);
            unbindService(mConn);
            Intent i = new Intent(this, BridgeService.class);
            stopService(i);
            unregisterReceiver(wifiReceiver);
            unregisterReceiver(mStatusBroadCast);
            LocationManagerUtil.getInstance().stopLocation();
            NativeCaller.IPCNetStopIPCNetSession(strDeviceID);
            Intent intent = new Intent(this, LocationService.class);
            stopService(intent);//停止服务
            if (gps_presenter != null) {
                gps_presenter.onDestroy();
            }
            // Pending battery messages are removed before the handler reference is dropped, so the
            // minute loop does not fire again.
            if (dianliang != null) {
                dianliang.removeMessages(1);
                dianliang = null;
            }
        }catch (Exception e){
            
        }

        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void setPresenter(HomePageContract.Presenter presenter) {

    }

    @Override
    public void showMsg(String msg) {

    }


    /**
     * A null user means the session is no longer valid: stored device and user objects are
     * cleared, LoginActivity is opened and this screen finishes. Otherwise the locally saved
     * avatar id is merged in and the user is published and saved.
     */
    @Override
    public void onUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            showMsgInfo("登录信息失效，需重新登录");
            SPUtils.putObject(HomePageActivity.this, "dev_info", null);
            SPUtils.putObject(HomePageActivity.this, "mir_user_info", null);
            startActivity(new Intent(HomePageActivity.this, LoginActivity.class));
            finish();
        } else {
            userInfoBean.setUserHeadId(SPUtils.getInt(HomePageActivity.this, "head_key"));
            Constants.userInfo.setValue(userInfoBean);
            // Only a positive trip distance overwrites the stored history, so a reply of 0 keeps
            // the previous value.
            if (userInfoBean.getTrip_dist() > 0) {
                SPUtils.putString(this, "historyDistance", "" + userInfoBean.getTrip_dist());
            }
            SPUtils.putObject(this, "mir_user_info", userInfoBean);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Back presses go to exit() and never reach the default handling, so they do not close the
     * screen directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private long exitTime = 0;

    /**
     * Two presses within 2000 ms quit. Because exitTime starts at 0, the first press always shows
     * the toast; a second press 1500 ms later gives 1500 ≤ 2000 and ends the process, while one
     * 2500 ms later only shows the toast again.
     */
    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Handles no messages; it only schedules apRunnble.
     */
    private Handler apHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    /**
     * Runs only while the device is known but not logged in (state non-null and not 1): it
     * searches if WiFi is on, otherwise resets the state to 0, then restarts the AP polling with
     * any older pending run removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!(Constants.devInfoState.getValue() == null)) {
            if (!(Constants.devInfoState.getValue() == 1)) {
                if (APWifiUtil.isOpenWifi(this)) {
                    searchDevice();

                } else {
                    Constants.devInfoState.setValue(0);
                }
                try {
                    apHandler.removeCallbacks(apRunnble);
                    searchAP();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Keeps polling every 3 seconds through searchAP until devInfoState becomes 1 or null.
     */
    private Runnable apRunnble = new Runnable() {
        @Override
        public void run() {
            try {
                if (!(Constants.devInfoState.getValue() == null)) {
                    if (!(Constants.devInfoState.getValue() == 1)) {
                        searchAP();
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * LiveData notifies on every setValue even when the value is unchanged, so repeating "connect"
     * re-runs the connectAP observer each time.
     */
    private void searchAP() {
        Constants.connectAP.setValue("connect");
        apHandler.postDelayed(apRunnble, 3000);
    }

    /**
     * Receives device replies forwarded by mServiceStub and parses them on the main thread; a body
     * that is not valid JSON stops handling after the log line.
     */
    private Handler P2PMsgHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle b = msg.getData();
            int msgtype = msg.what;
            JSONObject jsonObj = null;
            String data = b.getString("json");
            String uuid = b.getString("uuid");
            try {
                jsonObj = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = b.getString("json");
            Log.i("111111", json);
            if (jsonObj == null) {
                return;
            }
            switch (msgtype) {
                // Each page reply carries "dir" with entries in "l" and the parent name in "n".
                // The target directory is mCurrentDir, matched directly or by name, or else found
                // by path in the tree; a reply for an unknown directory is dropped.
                case Cmds.IPCNET_LIST_PAGE_FILE_RESP: {
                    try {
                        JSONObject dirJSON = jsonObj.getJSONObject("dir");
                        if (dirJSON != null) {
                            JSONArray l = dirJSON.getJSONArray("l");
                            String pname = dirJSON.getString("n");
                            int count = l.length();
                            FileItem dir = null;

                            if (mSearchDir == mCurrentDir) {
                                dir = mCurrentDir;
                            } else {
                                if (mCurrentDir.name.contentEquals(pname)) {
                                    dir = mCurrentDir;
                                } else {
                                    dir = getFileItemByPath(mRootDir, pname);
                                }
                                if (dir == null) {
                                    return;
                                }
                            }

                            // The directory's own list keeps only the latest page, while
                            // Constants.devFileItems below accumulates entries across pages.
                            if (dir.list != null)
                                dir.list.clear();

                            Log.i(TAG, "path:" + mCurrentDir.name);
                            for (int index = 0; index < count; index++) {
                                JSONObject o = l.getJSONObject(index);
                                int type = o.getInt("t");        // 4 = directory
                                String name = o.getString("n");
                                long sh = 0, sl = 0;
                                long size = 0;
                                // Sizes arrive as two 32-bit halves. sl is masked so that a
                                // negative low half does not sign-extend; sh=1 and sl=-1 give
                                // 4294967296 + 4294967295 = 8589934591.
                                if (type != 4) {
                                    sl = o.getInt("sl");
                                    sh = o.getInt("sh");
                                    size = sh << 32 | (sl & 0xFFFFFFFFL);
                                }

                                FileItem item = new FileItem();
                                item.type = type;
                                item.name = name;
                                item.size = size;
                                item.path = dir.path + "/" + name;
                                item.parent = dir;

                                if (dir.list == null) {
                                    dir.list = new ArrayList<FileItem>();
                                }
                                dir.list.add(item);
                            }
                            // Adds the page to the shared list, then sets the same list again so
                            // observers are notified; devFileItems must already hold a list.
                            Constants.devFileItems.getValue().addAll(dir.list);
                            Constants.devFileItems.setValue(Constants.devFileItems.getValue());
                            // Asks for the next page; the chain ends when getPageFileList finds no
                            // remaining count and no further day range.
                            getPageFileList(mCurrentDir.path);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // The "li" reply gives the total entry count in "n", which resets the paging
                // state; a total of 75 then becomes requests for 30, 30 and 15 entries starting at
                // 0, 30 and 60.
                case Cmds.IPCNET_LIST_DIR_INFO_RESP:
                    try {
                        JSONObject lp = jsonObj.getJSONObject("li");
                        if (lp != null) {
                            int total = lp.getInt("n");
                            int type = lp.getInt("t");
                            int id = lp.getInt("u");

                            Log.d(TAG, "Total:" + total);
                            mRequestNeededCount = total;
                            mNextStartIndex = 0;

                            getPageFileList(mCurrentDir.path);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Only the result code is logged; a reply without "NetWork.Wireless" ends in the
                // JSONException catch.
                case Cmds.IPCNET_SET_WIFI_AP_RESP: {
                    try {
                        int ret = jsonObj.getInt("ret");
                        Log.d(TAG, "JIANLE_NETWORK_WIFI_SET_RESP:" + ret);

                        JSONObject NetWork_Wireless = jsonObj.getJSONObject("NetWork.Wireless");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // A reply that does not parse changes nothing. Otherwise the tree root becomes the
                // storage root plus today's "/YYYYMM/DD" folder, root path and disk free and total
                // are published as strings, and a listing of that day is requested.
                // mCameraParamsBean must already be set, which the "searchFile" command does
                // before requesting this config.
                case Cmds.IPCNET_GET_RECORD_CONF_RESP: {
                    if (mIPCNetRecordCfg_st.parseJSON(jsonObj) == true) {
                        String timePath = "/" + n + y + "/" + r;

                        Log.i("11111", mIPCNetRecordCfg_st.DiskInfo.Path);
                        mCameraParamsBean.mStorageRootDir = mIPCNetRecordCfg_st.DiskInfo.Path;
                        mRootDir.name = mRootDir.path = mCameraParamsBean.mStorageRootDir + timePath;
                        mCurrentDir = mRootDir;
                        Constants.rootPath.setValue(mCameraParamsBean.mStorageRootDir + timePath);
                        Constants.diskFree.setValue("" + mIPCNetRecordCfg_st.DiskInfo.Free);
                        Constants.diskTatal.setValue("" + mIPCNetRecordCfg_st.DiskInfo.Total);
                        // 24 * 1000 * 10 equals 240000, the same end-of-day value that the HHMMSS
                        // packing in initListPageBeanTime gives for hour 24.
                        Cmds.ListRemoteDirInfo(mServiceStub, strDeviceID, mCameraParamsBean.mStorageRootDir + timePath, mSensorIndex, 0, 0, 24 * 1000 * 10);
                        break;
                    }

                    break;
                }
            }
        }
    };


    /**
     * Type 0 updates the camera status in the service at once on the calling thread; the same data
     * is then handed to StatusMsgHandler so broadcasts and UI work run on the main thread.
     */
    public void setStatusMsgNotify(String did, int msgType, int param) {
        if (msgType == 0) {
            mBridgeService.updateCameraStatus(did, param);
        }
        Bundle bundle = new Bundle();
        Message msg = StatusMsgHandler.obtainMessage();
        msg.what = msgType;
        bundle.putInt(STR_MSG_PARAM, param);
        bundle.putString(STR_DID, did);
        msg.setData(bundle);
        StatusMsgHandler.sendMessage(msg);
    }

    /**
     * Dispatches on the message type from setStatusMsgNotify: 0 rebroadcasts the status, 1 handles
     * the connection mode based on the camera's devType, and 4 stores that devType, so a type-4
     * message must come before type 1 for the right branch to run.
     */
    private Handler StatusMsgHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Intent intent = new Intent("camera_status_change");
            String did;
            CameraParamsBean camera;
            Bundle b = msg.getData();
            int param = b.getInt(STR_MSG_PARAM);
            int msgtype = msg.what;
            did = b.getString(STR_DID);
            switch (msgtype) {
                case 0: {
                    intent.putExtra("cameraid", did);
                    intent.putExtra("pppp_status", param);
                    sendBroadcast(intent);
                    // For any of these status values the native session is closed; only a camera
                    // flagged isUpdateing with status 6 gets a new session, opened with its stored
                    // password.
                    if (param == 5
                            || param == 3
                            || param == 6
                            || param == 7
                            || param == 9
                            || param == 10) {
                        NativeCaller.IPCNetStopIPCNetSession(did);

                        camera = getCamera(did);
                        if (camera != null && camera.isUpdateing) {
                            if (param == 6) {
                                String uuid = camera.user;
                                NativeCaller.IPCNetStartIPCNetSession(did, camera.pwd);
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    camera = getCamera(did);
                    Log.d(TAG, "P2P_MSG_TYPE_P2P_MODE:" + param);
                    // A device that is not in the service's list has no type to act on.
                    if (camera == null) {
                        break;
                    }
                    // devType 3 is marked connected right away with fixed version and name values;
                    // devType 2 instead sends a login request each time this message arrives.
                    if (camera.devType == 3) {
                        Log.d(TAG, "Connected!");
                        intent.putExtra("cameraid", did);
                        intent.putExtra("pppp_status", 2);
                        sendBroadcast(intent);
                        Log.d(TAG, "login:" + did
                                + ".");
                        if (camera != null) {
                            camera.status = 2;
                            camera.mDevVer = "0.01";
                            camera.name = "wifi controller";
                            camera.isLogining = false;
                        }
                    } else if (camera.devType == 2) {
                        mMSG_LOGIN_t.interval = 10;
                        mMSG_LOGIN_t.user = "admin";
                        mMSG_LOGIN_t.passwd = "";

                        String json = mMSG_LOGIN_t.toJSONString();

                        NativeCaller.IPCNetSendJsonCmd(did, Cmds.IPCNET_LOGIN_REQ, json);

                        // Attempts are counted only while isLogining is set; the third counted
                        // attempt resets the counter, sets status 10 in both the bean and the
                        // service, shows a toast, broadcasts 10 and closes the session.
                        if (camera != null && camera.isLogining) {
                            camera.mLoginTryTimes += 1;
                            if (camera.mLoginTryTimes > 2) {
                                Log.d(TAG, "mLoginTryTimes:" + camera.mLoginTryTimes);
                                camera.mLoginTryTimes = 0;
                                camera.isLogining = false;
                                camera.status = 10;
                                Toast.makeText(HomePageActivity.this, did+" "+getResources().getString(R.string.p2p_status_uuid_or_pwd_invalid), Toast.LENGTH_SHORT).show();

                                mBridgeService.updateCameraStatus(did, 10);
                                intent.putExtra("pppp_status", 10);
                                sendBroadcast(intent);
                                NativeCaller.IPCNetStopIPCNetSession(did);
                            }
                        }
                    }
                    break;
                }
                // Stores the device type for later type-1 messages; an unknown camera is ignored.
                case 4:
                    Log.d(TAG, "P2P_MSG_TYPE_P2P_DEV_TYPE:" + param);
                    camera = getCamera(did);
                    if (camera != null) {
                        camera.devType = param;
                    }
                    break;
            }
        }
    };

    /**
     * Reply sink for Cmds and BridgeService. Login success posts devInfoState 1, which ends the
     * search and AP polling loops, and queues "searchFile"; postValue is used because these
     * callbacks may arrive off the main thread.
     */
    private ServiceStub mServiceStub = new ServiceStub() {
        @Override
        public void onDevLoginSuccess() {
            Constants.devInfoState.postValue(1);
            Constants.homePageCommand.postValue("searchFile");
        }

        @Override
        public void onMessageRecieve(String did, int messageType, String strMsg) {
            Bundle b = new Bundle();
            Message msg = P2PMsgHandler.obtainMessage();
            msg.what = messageType;
            b.putString("json", strMsg);
            b.putString("uuid", did);
            msg.setData(b);
            P2PMsgHandler.sendMessage(msg);
        }

        @Override
        public void onMessageRecieve(String did, int messageType, byte[] datas) {

        }
    };


    /**
     * Largest number of entries asked for in one page request.
     */
    private final int REQ_NUM_MAX = 30;
    /**
     * Entries still to fetch and the start offset of the next page; both are reset by each
     * dir-info reply and advanced by getPageFileList.
     */
    private int mRequestNeededCount = 0;
    private int mNextStartIndex = 0;
    private FileItem mSearchDir;
    private JSONStructProtocal.IPCNetRecordGetCfg_st mIPCNetRecordGetCfg_st = mJSONStructProtocal.new IPCNetRecordGetCfg_st();


    /**
     * Serves as the request body for record-config queries (Enable is set true in "searchFile")
     * and as the parse target of the reply, from which disk path and sizes are read.
     */
    private JSONStructProtocal.IPCNetRecordCfg2_st mIPCNetRecordCfg_st = mJSONStructProtocal.new IPCNetRecordCfg2_st();

    /**
     * Depth-first search for an exact path match: the given node is checked first, then its
     * children in order, descending only into directories (type 4) that have a list. It returns
     * the first match found, or null.
     */
    private FileItem getFileItemByPath(FileItem root, String path) {
        FileItem item = null;
        if (root != null && root.path.contentEquals(path)) {
            return root;
        }
        if (root.type == 4 && root.list != null) {
            for (FileItem subitem : root.list) {
                if (subitem.path.contentEquals(path)) {
                    item = subitem;
                    break;
                }
                if (subitem.type == 4 && subitem.list != null) {// recursive
                    item = getFileItemByPath(subitem, path);
                    if (item != null) {
                        return item;
                    }
                }
            }
        }
        return item;
    }

    /**
     * Position in mListPageBean of the next day range to request once the current directory's
     * pages are done.
     */
    private int mCurListPageBeanSearchIndex = 0;

    /**
     * Sends one page request of at most REQ_NUM_MAX entries and advances the offset. With 45 left
     * and start 30 it asks for s 30, c 30 and leaves 15. At 0 it instead moves to the next stored
     * day range, but only when mSearchDir is mCurrentDir.
     */
    private void getPageFileList(String path) {
        Log.i(TAG, "mRequestNeededCount:" + mRequestNeededCount);
        if (mRequestNeededCount > 0) {
            int count = 0;
            if (mRequestNeededCount > REQ_NUM_MAX) {
                count = REQ_NUM_MAX;
                mRequestNeededCount -= REQ_NUM_MAX;
            } else {
                count = mRequestNeededCount;
                mRequestNeededCount = 0;
            }
            String strJson = "{\"lp\":{\"p\":\"" + path + "\",\"s\":" + mNextStartIndex + ",\"c\":" + count + "}}";
            mNextStartIndex += count;
            Cmds.ListRemotePageFile(mServiceStub, strDeviceID, strJson);
        } else {
            if (mSearchDir == mCurrentDir) {
                if (mCurListPageBeanSearchIndex < mListPageBean.size()) {
                    ListPageBean lpb = mListPageBean.get(mCurListPageBeanSearchIndex++);
                    mCurrentDir.name = lpb.path;
                    mCurrentDir.path = lpb.path;
                    Log.e(TAG, "path:" + lpb.path);
                    Cmds.ListRemoteDirInfo(mServiceStub, strDeviceID, path, mSensorIndex, 0, lpb.start, lpb.end);
                }
            }
        }
    }

    /**
     * Delegates the insert to the service, which holds both the camera list and its database.
     */
    private void addCamera2db(String name, String mDevid, String user, String pass) {
        mBridgeService.addCamera(name, mDevid, user, pass);
    }

    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Keeps only the latest search hit: each known camera is deleted from the database, the list
     * is emptied through its iterator, and the new device is added with admin credentials and
     * saved to preferences. The whole body sits in a try block, so a failure such as an unbound
     * service skips the remaining steps without notice.
     */
    @Override
    public void setSearchResultData(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr, int port, int devType) {
        Log.i(TAG, "SearchResult1111:" + strDeviceID + " dev:" + devType);
        try {
            if (mBridgeService != null) {
                if (mBridgeService.getCameraList() != null && mBridgeService.getCameraList().size() > 0) {
                    for (CameraParamsBean bean : mBridgeService.getCameraList()) {
                        mBridgeService.delCameraFromdb(bean.getDid());
                    }
                    // Iterator.remove is used so that the list can be emptied while it is being
                    // walked without a ConcurrentModificationException.
                    for (Iterator<CameraParamsBean> it = mBridgeService.getCameraList().iterator(); it.hasNext(); ) {
                        CameraParamsBean cameraParamsBean = it.next();
                        //<数据操作:从集合中删除>
                        it.remove();
                    }
                }
            }
            addCamera2db(strName, strDeviceID, "admin", "admin");
            // The parameter hides the field of the same name, so "this." is needed to update the
            // current device id.
            this.strDeviceID = strDeviceID;
            SPUtils.putString(this, "UUID", strDeviceID);
            SPUtils.putInt(this, "DEVTYPE", devType);
            SPUtils.putString(this, "MAC", strMac);
            SPUtils.putString(this, "dev_name_info", strName);
            Constants.CURRENT_DEVICE_NAME = strName;
            Constants.mDevInfo.postValue(mBridgeService.getCamera(strDeviceID));
            Constants.devInfoState.postValue(2);
        } catch (Exception e) {

        }
    }

    /**
     * One day folder to list, with start and end times packed as HHMMSS integers.
     */
    private class ListPageBean {
        public String path;
        public int start, end;
    }

    private ArrayList<ListPageBean> mListPageBean;

    private boolean yearEq(int year, Calendar ca) {
        return year == ca.get(Calendar.YEAR);
    }

    /**
     * Months are compared as Calendar.MONTH values, which are 0-based.
     */
    private boolean yearMonEq(int year, int mon, Calendar ca) {
        return year == ca.get(Calendar.YEAR) && mon == ca.get(Calendar.MONTH);
    }

    private boolean yearMonDayEq(int year, int mon, int day, Calendar ca) {
        return year == ca.get(Calendar.YEAR) &&
                mon == ca.get(Calendar.MONTH) &&
                day == ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Chooses the months of the given year that lie between the start and end calendars: from the
     * start month in the start year, up to the end month in the end year, and all 12 otherwise.
     * Start in month 2 and end in month 4 of the same year covers months 2, 3 and 4.
     */
    private void initListPageBeanMon(int year, Calendar sca, Calendar eca) {
        if (yearEq(year, sca)) {
            if (yearEq(year, eca)) {        //years equal
                for (int mon = sca.get(Calendar.MONTH); mon < eca.get(Calendar.MONTH) + 1; mon++) {
                    initListPageBeanDay(year, mon, sca, eca);
                }
            } else {
                for (int mon = sca.get(Calendar.MONTH); mon < 12; mon++) {
                    initListPageBeanDay(year, mon, sca, eca);
                }
            }
        } else {
            if (yearEq(year, eca)) {
                for (int m = 0; m < eca.get(Calendar.MONTH) + 1; m++) {
                    initListPageBeanDay(year, m, sca, eca);
                }
            } else {
                for (int m = 0; m < 12; m++) {
                    initListPageBeanDay(year, m, sca, eca);
                }
            }
        }
    }

    /**
     * Chooses the days of one month in the same way, then keeps each day whose time range is not
     * empty. Months other than the end month run through day 31 whatever their real length.
     */
    private void initListPageBeanDay(int year, int mon, Calendar sca, Calendar eca) {
        if (yearMonEq(year, mon, sca)) {
            if (yearMonEq(year, mon, eca)) {
                for (int day = sca.get(Calendar.DAY_OF_MONTH); day < eca.get(Calendar.DAY_OF_MONTH) + 1; day++) {
                    ListPageBean lpb = new ListPageBean();
                    // The month is written 1-based, so day 5 of month index 0 yields root +
                    // "/YYYY01/05".
                    lpb.path = mCameraParamsBean.mStorageRootDir + "/" + String.format("%04d", year) + String.format("%02d", (mon + 1)) + "/" + String.format("%02d", day);
                    initListPageBeanTime(lpb, year, mon, day, sca, eca);
                    // Days whose start equals their end add no request, for example a range that
                    // starts and ends at the same second.
                    if (lpb.start != lpb.end)
                        mListPageBean.add(lpb);
                }
            } else {
                for (int day = sca.get(Calendar.DAY_OF_MONTH); day < 31 + 1; day++) {
                    ListPageBean lpb = new ListPageBean();
                    lpb.path = mCameraParamsBean.mStorageRootDir + "/" + String.format("%04d", year) + String.format("%02d", (mon + 1)) + "/" + String.format("%02d", day);
                    initListPageBeanTime(lpb, year, mon, day, sca, eca);
                    if (lpb.start != lpb.end)
                        mListPageBean.add(lpb);
                }
            }
        } else {
            if (yearMonEq(year, mon, eca)) {
                for (int day = 1; day < eca.get(Calendar.DAY_OF_MONTH) + 1; day++) {
                    ListPageBean lpb = new ListPageBean();
                    lpb.path = mCameraParamsBean.mStorageRootDir + "/" + String.format("%04d", year) + String.format("%02d", (mon + 1)) + "/" + String.format("%02d", day);
                    initListPageBeanTime(lpb, year, mon, day, sca, eca);
                    if (lpb.start != lpb.end)
                        mListPageBean.add(lpb);
                }
            } else {
                for (int day = 1; day < 31 + 1; day++) {
                    ListPageBean lpb = new ListPageBean();
                    lpb.path = mCameraParamsBean.mStorageRootDir + "/" + String.format("%04d", year) + String.format("%02d", (mon + 1)) + "/" + String.format("%02d", day);
                    initListPageBeanTime(lpb, year, mon, day, sca, eca);
                    if (lpb.start != lpb.end)
                        mListPageBean.add(lpb);
                }
            }
        }
    }

    /**
     * Packs times as hour*10000 + minute*100 + second, so 13:05:09 becomes 130509. The start day
     * begins at the start time and the end day stops at the end time; any other day gets the full
     * 0 to 240000.
     */
    private void initListPageBeanTime(ListPageBean lpb, int year, int mon, int day, Calendar sca, Calendar eca) {
        if (yearMonDayEq(year, mon, day, sca)) {
            if (yearMonDayEq(year, mon, day, eca)) {
                lpb.start = sca.get(Calendar.HOUR_OF_DAY) * 10000 + sca.get(Calendar.MINUTE) * 100 + sca.get(Calendar.SECOND);
                lpb.end = eca.get(Calendar.HOUR_OF_DAY) * 10000 + eca.get(Calendar.MINUTE) * 100 + eca.get(Calendar.SECOND);
            } else {
                lpb.start = sca.get(Calendar.HOUR_OF_DAY) * 10000 + sca.get(Calendar.MINUTE) * 100 + sca.get(Calendar.SECOND);
                lpb.end = 240000;
            }
        } else {
            if (yearMonDayEq(year, mon, day, eca)) {
                lpb.start = 0;
                lpb.end = eca.get(Calendar.HOUR_OF_DAY) * 10000 + eca.get(Calendar.MINUTE) * 100 + eca.get(Calendar.SECOND);
            } else {
                lpb.start = 0;
                lpb.end = 240000;
            }
        }
    }

    /**
     * Once started by message 1, it re-posts itself every 60000 ms before sending the battery list
     * request, so it keeps running until onDestroy removes message 1; it reads
     * mCameraParamsBean.did, which must be set by then.
     */
    private Handler dianliang = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dianliang.sendEmptyMessageDelayed(1, 1000 * 60 * 1);
                NativeCaller.IPCNetSendJsonCmd(mCameraParamsBean.did, Cmds.IPCNET_COMPONENT_REQ, "{\"op\":\"list\",\"Battery\":[]}");
            }
        }
    };

    /**
     * Reused login request; StatusMsgHandler fills in interval, user and password before
     * serializing it for each attempt.
     */
    public JSONStructProtocal.MSG_LOGIN_t mMSG_LOGIN_t = mJSONStructProtocal.new MSG_LOGIN_t();
    /**
     * Set by the "searchFile" command; the record-config reply, the day-range builder and the
     * battery loop all read it.
     */
    private CameraParamsBean mCameraParamsBean;
}
