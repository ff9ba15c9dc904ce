/*
 * Runs the home screen for a mirror camera device. It binds views and observes shared LiveData in
 * both Constants classes (user info, connection state, speed, distance, light state and Wi-Fi
 * settings) and shows their values. initVideoViews builds one LiveVideoBean over a
 * LiveStreamVideoView, and the VideoAudioDataCallback methods pass it only frames whose uuid
 * matches its mUUID. Clicks start or stop the live stream and a per-second timer, open full view,
 * toggle the light, and send Wi-Fi or hotspot settings through NativeCaller and LiveData. After a
 * hotspot change succeeds, handlerConnectAp polls device info once a second, and the static
 * notStart flag lets onPause and onResume stop and restart the stream around other screens.
 */
package com.belvelor.rvwmirror.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ToastUtils;
import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseFragment;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.ui.AllFullViewActivity;
import com.belvelor.rvwmirror.util.APWifiUtil;
import com.belvelor.rvwmirror.util.SPUtils;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.bean.JSONStructProtocal;
import ipcam.demo.bean.LiveVideoBean;
import ipcam.demo.bean.VideoRecordAbstractor;
import ipcam.demo.utils.LiveStreamVideoView;
import ipcam.demo.utils.VideoAudioDataCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the frame receiver for the native video layer and as the controller for every control on
 * the home layout; all stream state lives in the fields below.
 */
public class HomeCenterFragment extends BaseFragment implements VideoAudioDataCallback, VideoRecordAbstractor {

    /**
     * True from the moment a stream is started by the switch or full-view button until it is
     * stopped by the switch, the hotspot dialog or a hotspot-success event; onResume, onPause and
     * onDestroy act on it.
     */
    private boolean isPlayVideo = false;//是否开启了直播
    private final static int FULLSCREEN = 0;
    private final static int MAGNIFY = 2;
    LiveStreamVideoView showimage;

    @BindView(R.id.ll_info_test)
    LinearLayout ll_info_test;
    @BindView(R.id.tv_gps_state)
    TextView tvGpsState;
    @BindView(R.id.tv_trip_dis)
    TextView tvTripDis;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.iv_ap)
    ImageView iv_ap;
    @BindView(R.id.iv_swich_video)
    ImageView ivSwichVideo;

    @BindView(R.id.iv_device_light)
    ImageView iv_device_light;

    @BindView(R.id.iv_set)
    ImageView iv_set;
    @BindView(R.id.iv_full_view)
    ImageView ivFullView;
    @BindView(R.id.iv_record_video)
    ImageView ivRecordVideo;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_name_2)
    TextView tvDeviceName2;
    @BindView(R.id.iv_device_preview)
    ImageView ivDevicePreview;
    @BindView(R.id.ll_config_wifi)
    LinearLayout ll_config_wifi;
    @BindView(R.id.et_ap_name)
    EditText et_ap_name;
    @BindView(R.id.et_ap_psw)
    EditText et_ap_psw;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.fl_showimage)
    FrameLayout fl_showimage;
    private List<LiveVideoBean> mLiveVideos;
    private int mCurrentVideoIndex = 0;
    private String uuid;

    private boolean mChangeOrientation = false;
    private boolean isPTZPrompt;
    private int mVideosPerScreen = 1;
    private boolean mPlaying = true;
    private String mPath = "";
    private String mName = "";
    /**
     * Static, so one value is shared by every instance; set just before another screen is
     * launched, and onResume clears it after using it to restart the stream.
     */
    public static boolean notStart = false;
    /**
     * Seconds counter posted to Constants.time; stopTime never resets it, so a stream stopped
     * after 30 ticks resumes posting 30, 31 and so on.
     */
    private long times = 0;
    DecimalFormat df = new DecimalFormat("#0.00");

    private Timer timer = null;

    private TimerTask task = null;

    /**
     * Upper bound on device-info polls; with the 1000 ms delay below it gives about a minute of
     * polling.
     */
    private int timesMax = 60;

    private int currentConnects = 0;

    /**
     * Polling loop for message 1: while currentConnects is below timesMax it increments, queries
     * device info for the stored UUID and schedules itself a second later. Starting from 0, polls
     * run at counts 0 through 59, 60 queries in all, and the next message resets the counter and
     * removes any pending repeat. The UUID is re-read on each poll so every query uses the latest
     * saved value.
     */
    private Handler handlerConnectAp = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && currentConnects < timesMax) {
                Log.i("1111111", currentConnects + "Dasdasd");
                currentConnects++;
                uuid = SPUtils.getString(getActivity(), "UUID");
                NativeCaller.IPCNetGetConfigDeviceInfo(uuid);
                handlerConnectAp.sendEmptyMessageDelayed(1, 1000);
            } else {
                currentConnects = 0;
                handlerConnectAp.removeMessages(1);
            }
        }
    };


    /**
     * The null check keeps a second call from scheduling a second timer while one runs. The task
     * runs on the Timer thread, which is why it uses postValue rather than setValue; the first
     * tick fires at once, then one every 1000 ms.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        Constants.time.postValue(times++);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timer.schedule(task, 0, 1000);
        }
    }

    /**
     * Nulling the field matters because a cancelled java.util.Timer cannot be scheduled again, and
     * startTime only builds a new Timer when the field is null.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public int initViewId() {
        return R.layout.fragment_home_center;
    }

    @Override
    public void initView() {
        // Puts the car name in both name views, the trip distance and the model image from each
        // new user-info value.
        Constants.userInfo.observe(this, new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {
                tvDeviceName.setText(userInfoBean.getCar_name());
                tvDeviceName2.setText(userInfoBean.getCar_name());
                tvTripDis.setText("累计骑行" + userInfoBean.getTrip_dist() + "Km");
                Glide.with(HomeCenterFragment.this).load("" + userInfoBean.getModel_img()).into(ivDevicePreview);
            }
        });
        // Seeds the observer above with the saved user info; LiveData delivers it once the
        // fragment's lifecycle is started.
        UserInfoBean userInfoBean = SPUtils.getObject(getActivity(), "mir_user_info", UserInfoBean.class);
        Constants.userInfo.setValue(userInfoBean);

        // Prefills the Wi-Fi settings form with the SSID and password the device reports.
        ipcam.demo.content.Constants.currentWifi.observe(this, new Observer<JSONStructProtocal.IPCNetWiFiAPInfo_t>() {
            @Override
            public void onChanged(JSONStructProtocal.IPCNetWiFiAPInfo_t ipcNetWiFiAPInfo_t) {
                et_ap_name.setText(ipcNetWiFiAPInfo_t.Ssid);
                et_ap_psw.setText(ipcNetWiFiAPInfo_t.Pwd);
            }
        });

        if (mLiveVideos == null) {
            mLiveVideos = new ArrayList<LiveVideoBean>();
        }

        // Read before initVideoViews, which builds the bean with this uuid.
        uuid = SPUtils.getString(getActivity(), "UUID");
        // Maps the device state to the header: 1 re-reads the UUID and shows the Wi-Fi icon with
        // the running status, 2 shows the logging-in status, and any other value shows offline.
        // The hotspot icon is made visible in every branch.
        Constants.devInfoState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    uuid = SPUtils.getString(getActivity(), "UUID");
                    ivWifi.setImageResource(R.mipmap.icon_have_wifi);
                    tvState.setText("运行中");
                    iv_ap.setVisibility(View.VISIBLE);
                } else if (integer == 2) {
                    ivWifi.setImageResource(R.mipmap.icon_no_wifi);
                    tvState.setText("登录中");
                    iv_ap.setVisibility(View.VISIBLE);
                } else {
                    ivWifi.setImageResource(R.mipmap.icon_no_wifi);
                    tvState.setText("离线");
                    iv_ap.setVisibility(View.VISIBLE);
                }
            }
        });

        // Treats the value as a one-shot event: after showing the failure or pending text it
        // resets to an empty string, and the isEmpty check makes this observer ignore that reset.
        Constants.localState.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.equals("error")) {
                        tvGpsState.setText("当前速度：定位失败");
                        Constants.localState.setValue("");
                    } else {
                        tvGpsState.setText("当前速度：获取中");
                        Constants.localState.setValue("");
                    }
                }
            }
        });

        Constants.deviceSpeed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty and "0" values are skipped, so the last non-zero speed stays on screen.
                if (!TextUtils.isEmpty(s) && !s.equals("0")) {
                    tvGpsState.setText("当前速度：" + s);
                }
            }
        });
        Constants.deviceDistand.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Same filter as speed: empty or "0" distances leave the previous text in place.
                if (!TextUtils.isEmpty(s) && !s.equals("0")) {
                    tvTripDis.setText("累计骑行：   " + s);
                }
            }
        });

        Constants.controlLight.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Null check because this can fire when the bound view is not available; 0 shows
                // the closed icon and any other value the open one.
                if (iv_device_light != null) {
                    if (integer == 0) {
                        iv_device_light.setImageResource(R.mipmap.icon_video_close);
                    } else {
                        iv_device_light.setImageResource(R.mipmap.icon_video_open);
                    }
                }
            }
        });

        // Handles a successful hotspot change. It restarts polling from zero and removes pending
        // messages first, so only one polling chain runs. It also stops the local and native
        // video, dismisses the loading dialog and switches Wi-Fi off through APWifiUtil. The flag
        // is reset to 0 so the handler cannot fire again on the same event, and connectAP is
        // posted.
        ipcam.demo.content.Constants.isSetApSuccess.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer > 0) {
                    try {
                        currentConnects = 0;
                        handlerConnectAp.removeMessages(1);
                        handlerConnectAp.sendEmptyMessage(1);
                        if (isPlayVideo) {
                            isPlayVideo = false;
                            getCurrentLiveVideoBean(mCurrentVideoIndex).stopLiveStream();
                        }
                        NativeCaller.IPCNetStopVideo(uuid, mCurrentVideoIndex);
                        dismissionDialog();
                        APWifiUtil.wifiSwitch(getActivity(), false);
                        ipcam.demo.content.Constants.isSetApSuccess.setValue(0);
                        Constants.connectAP.setValue("connect");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        // Must run after mLiveVideos exists and uuid is read, since the new bean uses both.
        initVideoViews();

    }


    private PopupWindow imagePopupWindow = null;

    @OnClick({R.id.iv_swich_video, R.id.ll_info_test, R.id.iv_record_video, R.id.iv_full_view, R.id.iv_device_light,
            R.id.iv_wifi, R.id.iv_ap, R.id.iv_set, R.id.tv_confirm, R.id.fl_showimage, R.id.iv_lr, R.id.iv_tp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_swich_video:
                Log.i("111", uuid);
                // Every device action here needs state 1; the null checks keep a missing value
                // from failing the unboxing.
                if (Constants.devInfoState != null && Constants.devInfoState.getValue() != null && Constants.devInfoState.getValue() == 1) {
                    if (isPlayVideo) {
                        stopTime();
                        getCurrentLiveVideoBean(mCurrentVideoIndex).stopLiveStream();
                        isPlayVideo = false;
                        ivSwichVideo.setImageResource(R.mipmap.icon_video_close);
                    } else {
                        // Refreshes mUUID from storage before starting, because setVideoData drops
                        // frames whose uuid differs from it.
                        getCurrentLiveVideoBean(mCurrentVideoIndex).mUUID = SPUtils.getString(getActivity(), "UUID");

                        getCurrentLiveVideoBean(mCurrentVideoIndex).startLiveStream();
                        Constants.homePageCommand.setValue(uuid);
                        isPlayVideo = true;
                        startTime();
                        ivSwichVideo.setImageResource(R.mipmap.icon_video_open);
                    }
                } else {
                    ToastUtils.s(getContext(), "后视镜设备未链接！");
                }
                break;
            case R.id.iv_lr:
                // Flips the horizontal mirroring of the video view; iv_tp below does the same
                // vertically.
                showimage.setLeftRight(!showimage.isLeftRight());
                break;
            case R.id.iv_wifi:
                // Marks the coming pause as leaving for another screen, so onResume restarts a
                // running stream on return.
                notStart = true;
                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                wifiSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(wifiSettingsIntent);
                break;
            case R.id.iv_tp:
                showimage.setTopBottom(!showimage.isTopBottom());
                break;
            case R.id.iv_device_light:
                if (Constants.devInfoState != null && Constants.devInfoState.getValue() != null && Constants.devInfoState.getValue() == 1) {
                    // Toggles between 1 and 0; the controlLight observer also sets the icon, so
                    // the direct setImageResource calls here only repeat it.
                    if (Constants.controlLight.getValue() == 1) {
                        Constants.controlLight.setValue(0);
                        iv_device_light.setImageResource(R.mipmap.icon_video_close);
                    } else {
                        iv_device_light.setImageResource(R.mipmap.icon_video_open);
                        Constants.controlLight.setValue(1);
                    }
                } else {
                    ToastUtils.s(getContext(), "后视镜设备未链接！");
                }
                break;
            case R.id.iv_full_view:
                if (Constants.devInfoState != null && Constants.devInfoState.getValue() != null && Constants.devInfoState.getValue() == 1) {
                    // Marks the stream as playing before launching full view. Trace: notStart is
                    // true, so onPause stops the local stream, and on return onResume sees
                    // notStart and isPlayVideo and starts it again.
                    isPlayVideo = true;
                    startTime();
                    ivSwichVideo.setImageResource(R.mipmap.icon_video_open);
                    notStart = true;
                    Intent intent1 = new Intent(getActivity(), AllFullViewActivity.class);
                    intent1.putExtra("uuid", uuid);
                    intent1.putExtra("recfilename", mName);
                    intent1.putExtra("recfilepath", mPath);
                    startActivity(intent1);
                } else {
                    ToastUtils.s(getContext(), "后视镜设备未链接！");
                }
                break;
            case R.id.fl_showimage:
                ll_config_wifi.setVisibility(View.GONE);
                break;
            case R.id.iv_ap:
                // Shows the hotspot dialog, then an alert on top of it whose confirm button opens
                // the system hotspot settings.
                showAddNewAp();
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setMessage("请确保本机热点已打开；若未打开，点击确认去打开本机热点");
                builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APWifiUtil.jumpToHotSpotApPageCompat(getContext());
                        dialog.dismiss();
                    }
                });
                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.show();
                break;
            case R.id.iv_set:
                // Opens the inline Wi-Fi form only while the device state is 1.
                if (Constants.devInfoState.getValue() == null || Constants.devInfoState.getValue() != 1) {
                    ToastUtils.s(getContext(), "后视镜设备未链接,无法设置！");
                } else {
                    ll_config_wifi.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_confirm:
                if (TextUtils.isEmpty(et_ap_name.getText().toString())) {
                    ToastUtils.s(getActivity(), "请输入wifi名称");
                } else if (TextUtils.isEmpty(et_ap_psw.getText().toString())) {
                    ToastUtils.s(getActivity(), "请输入wifi密码");
                } else {
                    // Builds the device Wi-Fi settings with fixed values (WPA2-AES, prefix IPC,
                    // 8-character suffix from position 0) plus the trimmed name and password from
                    // the form; only SSID and password come from the user.
                    JSONStructProtocal.IPCNetWiFiAPInfo_t info_t = new JSONStructProtocal().new IPCNetWiFiAPInfo_t();
                    info_t.Enable = true;
                    info_t.DHCP = true;
                    info_t.MaxNumSta = 0;
                    info_t.HideSSID = false;
                    info_t.EncType = "WPA2-AES";
                    info_t.Prefix = "IPC";
                    info_t.Dot = "_";
                    info_t.SufixMode = true;
                    info_t.SufixUuidPos = 0;
                    info_t.SufixLen = 8;
                    info_t.Ssid = et_ap_name.getText().toString().trim();
                    info_t.Pwd = et_ap_psw.getText().toString().trim();
                    // Publishes the settings for an observer of Constants.configWifi; the success
                    // toast is shown as soon as the value is set.
                    Constants.configWifi.setValue(info_t);
                    ToastUtils.s(getActivity(), "修改成功");
                    ll_config_wifi.setVisibility(View.GONE);
                }
                break;
        }

    }


    /**
     * Builds a dialog that asks for a hotspot name and password and sends them to the device. The
     * name field is prefilled from the saved "APName" when one exists.
     */
    private void showAddNewAp() {
        View dialogConfigAp = getLayoutInflater().inflate(R.layout.layout_config_ap_info, null);
        CustomBaseDialog apDialog = new CustomBaseDialog(getActivity(), dialogConfigAp, 2);
        EditText et_apname = dialogConfigAp.findViewById(R.id.et_ap_name);
        EditText et_appsw = dialogConfigAp.findViewById(R.id.et_ap_psw);
        if (!TextUtils.isEmpty(SPUtils.getString(getActivity(), "APName"))) {
            et_apname.setText(SPUtils.getString(getActivity(), "APName"));
        }
        apDialog.setCallBack(new CustomBaseDialog.CallBack() {
            @Override
            public void confirm() {
                if (TextUtils.isEmpty(et_apname.getText().toString().trim())) {
                    ToastUtils.s(getActivity(), "请输入正确的热点名称");
                    closeInputMethod(dialogConfigAp);
                } else if (TextUtils.isEmpty(et_appsw.getText().toString().trim())) {
                    ToastUtils.s(getActivity(), "请输入正确的热点密码");
                    closeInputMethod(dialogConfigAp);
                } else {
                    // Stops any running stream and timer before the device changes networks.
                    if (isPlayVideo) {
                        stopTime();
                        getCurrentLiveVideoBean(mCurrentVideoIndex).stopLiveStream();
                        isPlayVideo = false;
                        ivSwichVideo.setImageResource(R.mipmap.icon_video_close);
                    }
                    // Publishes the pair as "name===password" and also sends it straight to the
                    // device.
                    Constants.setAp.setValue(et_apname.getText().toString().trim() + "===" + et_appsw.getText().toString().trim());
                    NativeCaller.IPCNetSetDeviceWiFiInfo(et_apname.getText().toString().trim(), et_appsw.getText().toString().trim());
                    closeInputMethod(dialogConfigAp);
                    // The loading dialog stays up until the isSetApSuccess observer calls
                    // dismissionDialog.
                    showLoading();
                    apDialog.dismiss();
                }

            }

            @Override
            public void cancel() {
                apDialog.dismiss();
            }
        });
        apDialog.show();
    }


    /**
     * Restarts the stream only when the pause came from a launched screen and a stream was
     * running, and re-reads the UUID first so frames pass the uuid check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (notStart) {
            notStart = false;
            if (isPlayVideo) {
                getCurrentLiveVideoBean(mCurrentVideoIndex).mUUID = SPUtils.getString(getActivity(), "UUID");
                getCurrentLiveVideoBean(mCurrentVideoIndex).startLiveStream();
                Constants.homePageCommand.setValue(uuid);
            }
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; used after each confirm in
     * the hotspot dialog.
     */
    private void closeInputMethod(View view) {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {    //若返回true，则表示输入法打开
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Stops only the local stream, and only when leaving for a screen this fragment launched; the
     * timer and isPlayVideo stay as they are, so onResume can resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isPlayVideo && notStart) {
            Log.i("11111", "onPause");
            getCurrentLiveVideoBean(mCurrentVideoIndex).stopLiveStream();
        }
    }

    @Override
    public void setAudioData(byte[] pcm, int samplesize, int timestamp) {

    }

    /**
     * Drops frames during an orientation change, when playback is paused, when no bean exists, or
     * when the frame comes from another device; the rest go to the single bean for display.
     */
    @Override
    public void setVideoData(String uuid, byte[] videoData, int frameType, int size, int width, int height, int timestamp, long pts) {
        if (mChangeOrientation)
            return;

        if (!mPlaying)
            return;

        final LiveVideoBean liveVideoBean = getCurrentLiveVideoBean(mCurrentVideoIndex);

        if (liveVideoBean == null)
            return;

        // Compares against the device of the frame, the uuid parameter.
        if (!liveVideoBean.mUUID.contentEquals(uuid)) {
            return;
        }

        liveVideoBean.setVideoData(videoData, frameType, size, width, height);
    }

    @Override
    public void setVideoRecord(Object obj) {

    }

    /**
     * Forwards H.264 frames to setVideoData with the frame type fixed at 1 and the caller's type
     * argument in the timestamp position.
     */
    @Override
    public void callBackH264Data(String uuid, byte[] data, int type, int size, int w, int h, long pts) {
        setVideoData(uuid, data, 1, size, w, h, type, pts);
    }


    /**
     * Returns null when the index is past the end; initVideoViews only ever adds one bean, so only
     * index 0 returns a bean.
     */
    private LiveVideoBean getCurrentLiveVideoBean(int index) {
        if (mLiveVideos.size() <= index) {
            Log.i("11111", "nulll");
            return null;
        }
        return mLiveVideos.get(index);
    }

    /**
     * Replaces any earlier video view with a new LiveStreamVideoView that fills the frame. It
     * clears the list before adding, so the list always holds exactly one bean at index 0, which
     * matches mCurrentVideoIndex.
     */
    private void initVideoViews() {


        fl_showimage.removeAllViews();
        showimage = new LiveStreamVideoView(getActivity());
        FrameLayout.LayoutParams vlayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        showimage.setLayoutParams(vlayoutParams);
        fl_showimage.addView(showimage);
        mLiveVideos.clear();
        final LiveVideoBean liveVideoBean = new LiveVideoBean(uuid, Constants.CURRENT_DEVICE_NAME, 0, showimage);
        liveVideoBean.init();
        mLiveVideos.add(liveVideoBean);

    }

    @Override
    public void onDestroy() {
        // Tears down in order: timer, pending polls, local stream, then native video. Any
        // exception is swallowed, so super.onDestroy still runs.
        try {
            stopTime();
            handlerConnectAp.removeMessages(1);
            if (isPlayVideo) {
                getCurrentLiveVideoBean(mCurrentVideoIndex).stopLiveStream();
            }
            NativeCaller.IPCNetStopVideo(uuid, mCurrentVideoIndex);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private boolean isTakeVideo = false;
    private long videotime = 0L;

    public boolean isH264 = true;
    private int playmode = 1;

}
