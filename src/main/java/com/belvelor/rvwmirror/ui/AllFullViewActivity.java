/*
 * Shows one camera's live video full screen with overlays for the clock, current speed, average
 * speed, distance, a five-step level icon and Wi-Fi state, plus a seek bar that adjusts the
 * camera's brightness or saturation. initView binds the views and reads the device id from the
 * intent. It then starts the stream on a LiveVideoBean that draws into tv_full, binds
 * BridgeService so mConn can register this activity as the frame receiver, and subscribes to
 * shared LiveData values. Frames arrive through callBackH264Data or setVideoData and are filtered
 * by device before being drawn. onPause stops the stream, onRestart starts it again, and onDestroy
 * releases the receiver, the stream and the service binding.
 */
package com.belvelor.rvwmirror.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.util.SPUtils;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.bean.BatteBean;
import ipcam.demo.bean.JSONStructProtocal;
import ipcam.demo.bean.LiveVideoBean;
import ipcam.demo.bean.VideoRecordAbstractor;
import ipcam.demo.client.BridgeService;
import ipcam.demo.content.Constants;
import ipcam.demo.utils.Cmds;
import ipcam.demo.utils.LiveStreamVideoView;
import ipcam.demo.utils.ServiceStub;
import ipcam.demo.utils.VideoAudioDataCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements VideoAudioDataCallback to receive decoded-stream callbacks, and
 * VideoRecordAbstractor, whose setVideoRecord does nothing here.
 */
public class AllFullViewActivity extends BaseActivity implements VideoAudioDataCallback, VideoRecordAbstractor {
    /**
     * Holds the single LiveVideoBean created in initView; nothing else in this class reads it.
     */
    private List<LiveVideoBean> mLiveVideos;
    /**
     * Stream bean that draws frames into tv_full; it is null until initView runs, so setVideoData
     * checks it before use.
     */
    private LiveVideoBean bean;
    @BindView(R.id.full)
    LiveStreamVideoView tv_full;
    @BindView(R.id.tv_time_full)
    TextView tv_time_full;
    @BindView(R.id.tv_full_current_speed)
    TextView tv_full_current_speed;
    @BindView(R.id.tv_full_current_avg_speed)
    TextView tv_full_current_avg_speed;
    @BindView(R.id.tv_full_current_distance)
    TextView tv_full_current_distance;
    @BindView(R.id.icon_cancel_full_view)
    ImageView iconCancelFullView;
    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.video_pause)
    ImageView videoPause;
    /**
     * Set true when streaming starts in initView; setVideoData drops every frame while it is
     * false.
     */
    private boolean mPlaying;
    @BindView(R.id.bhd_seekbar)
    SeekBar bhd_seekbar;
    /**
     * Outer instance needed to construct the inner IPCNetCamColorCfg_st objects in
     * onStopTrackingTouch.
     */
    private JSONStructProtocal mJSONStructProtocal = new JSONStructProtocal();
    @BindView(R.id.iv_dianliang)
    TextView ivDianliang;

    @BindView(R.id.tv_full_current_time)
    TextView tv_full_current_time;
    @BindView(R.id.iv_wifi)
    ImageView ivWifi;
    @BindView(R.id.iv_ap)
    ImageView iv_ap;


    /**
     * Back and cancel close the activity, iv_lr and iv_tp flip the left-right and top-bottom flags
     * on tv_full, and iv_bhd or iv_ld open the shared seek bar in saturation (cotrolType 2) or
     * brightness (cotrolType 1) mode.
     */
    @OnClick({R.id.video_pause, R.id.icon_back, R.id.icon_cancel_full_view, R.id.iv_lr,
            R.id.iv_tp, R.id.iv_bhd, R.id.iv_ld})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_back:
            case R.id.icon_cancel_full_view:
                finish();
                break;
            case R.id.iv_lr:
                tv_full.setLeftRight(!tv_full.isLeftRight());
                break;
            case R.id.iv_tp:
                tv_full.setTopBottom(!tv_full.isTopBottom());
                break;
            case R.id.iv_bhd:
                cotrolType = 2;
                // Maps the stored 0–255 value to the bar's 0–100 scale with integer division, e.g.
                // 128 * 100 / 255 = 50.
                bhd_seekbar.setProgress(Constants.baohedu * 100 / 255);
                // Shows the bar now and queues a hide in 3 s; onStopTrackingTouch pushes that hide
                // back after each accepted adjustment.
                seekBarHandler.sendEmptyMessage(1);
                seekBarHandler.sendEmptyMessageDelayed(2, 3000);
                break;
            case R.id.iv_ld:
                cotrolType = 1;
                bhd_seekbar.setProgress(Constants.liangdu * 100 / 255);
                seekBarHandler.sendEmptyMessage(1);
                seekBarHandler.sendEmptyMessageDelayed(2, 3000);
                break;
            default:
                break;
        }
    }


    /**
     * Formats the current time as 24-hour HH:mm, e.g. 14:05; called once in initView and then on
     * each ACTION_TIME_TICK, which the system sends every minute.
     */
    private String getSystemTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    /**
     * Device id from the intent, used for picture commands and SetSoftDecode; frame filtering in
     * setVideoData uses bean.mUUID instead.
     */
    private String uuid;
    private String mName = "";
    private String mPath = "";

    @Override
    public void initView() {
        {
            // Hides the navigation bar before the content view is set, giving the video the whole
            // screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        setContentView(R.layout.activity_allfull);
        // Must follow setContentView so the @BindView fields and the onClick handler can find
        // their views in the inflated layout.
        ButterKnife.bind(this);
        // Updates tv_full_current_time once a minute; paired with unregisterReceiver in onDestroy.
        registerReceiver(mTimeRefreshReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        tv_full_current_time.setText(getSystemTime());

        uuid = getIntent().getStringExtra("uuid");
        mName = getIntent().getStringExtra("recfilename");
        mPath = getIntent().getStringExtra("recfilepath");
        bhd_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is applied only when the finger is lifted, so each drag sends one
                // command instead of one per progress step.
                try {
                    // Releases outside 4..96 are ignored: nothing is sent, the stored value stays,
                    // and the pending hide is not rescheduled. The accepted range maps to 10..244
                    // on the 0–255 scale (4 * 255 / 100 = 10, 96 * 255 / 100 = 244).
                    if (seekBar.getProgress() <= 96 && seekBar.getProgress() >= 4) {
                        if (cotrolType == 1) { // 亮度
                            JSONStructProtocal.IPCNetCamColorCfg_st colorCfg_st = mJSONStructProtocal.new IPCNetCamColorCfg_st();
                            colorCfg_st.SetDefault = false;
                            colorCfg_st.ViCh = 0;
                            // Converts back to 0–255 with integer division; e.g. progress 50
                            // becomes 127, so a value opened at 128 and released unchanged drops
                            // by one.
                            colorCfg_st.Brightness = seekBar.getProgress() * 255 / 100;
                            Constants.liangdu = seekBar.getProgress() * 255 / 100;
                            // Each command carries the full colour set: the adjusted value, the
                            // other stored value, and a fixed 128 for chroma, contrast and
                            // acutance.
                            colorCfg_st.Chroma = 128;
                            colorCfg_st.Saturtion = Constants.baohedu;
                            colorCfg_st.Contrast = 128;
                            colorCfg_st.Acutance = 128;
                            // mServiceStub is the same stub handed to BridgeService in
                            // onServiceConnected.
                            Cmds.IPCNetSetCamPictCfg(mServiceStub, uuid, colorCfg_st.toJSONString());
                            seekBarHandler.removeMessages(2);
                            seekBarHandler.sendEmptyMessageDelayed(2, 3000);
                        } else { // 饱和度
                            JSONStructProtocal.IPCNetCamColorCfg_st colorCfg_st = mJSONStructProtocal.new IPCNetCamColorCfg_st();
                            colorCfg_st.SetDefault = false;
                            colorCfg_st.ViCh = 0;
                            colorCfg_st.Brightness = Constants.liangdu;
                            colorCfg_st.Chroma = 128;
                            colorCfg_st.Saturtion = seekBar.getProgress() * 255 / 100;
                            Constants.baohedu = seekBar.getProgress() * 255 / 100;
                            colorCfg_st.Contrast = 128;
                            colorCfg_st.Acutance = 128;
                            Cmds.IPCNetSetCamPictCfg(mServiceStub, uuid, colorCfg_st.toJSONString());
                            seekBarHandler.removeMessages(2);
                            seekBarHandler.sendEmptyMessageDelayed(2, 3000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Log.i("111111uuid", uuid);
        mLiveVideos = new ArrayList<>();
        mLiveVideos.clear();
        // A stored "UUID" overwrites mUUID below. setVideoData forwards only the frames of that
        // device.
        bean = new LiveVideoBean(uuid, com.belvelor.rvwmirror.constant.Constants.CURRENT_DEVICE_NAME, 0, tv_full);
        bean.mViIndex = 0;
        bean.init();
        mLiveVideos.add(bean);
        Intent intent = new Intent();
        intent.setClass(this, BridgeService.class);
        // Once connected, mConn hands mServiceStub to the service and registers this activity as
        // its live-stream receiver.
        this.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        mPlaying = true;
        bean.mUUID = SPUtils.getString(this, "UUID");
        bean.startLiveStream();
        NativeCaller.SetSoftDecode(uuid, 1);


        // The observers below read LiveData fields of the app's own constant.Constants class,
        // written out in full to keep it apart from the imported ipcam.demo.content.Constants;
        // observing with this lifecycle stops delivery once the activity is destroyed.
        com.belvelor.rvwmirror.constant.Constants.localState.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // "error" shows the failure text and any other non-empty value shows the
                // in-progress text. Resetting to "" consumes the status, so an observer attaching
                // later does not replay it, and the empty callback this causes is skipped by the
                // isEmpty check.
                if (!TextUtils.isEmpty(s)) {
                    if (s.equals("error")) {
                        tv_full_current_speed.setText("获取失败");
                        com.belvelor.rvwmirror.constant.Constants.localState.setValue("");
                    } else {
                        tv_full_current_speed.setText("获取中");
                        com.belvelor.rvwmirror.constant.Constants.localState.setValue("");
                    }

                }
            }
        });
        com.belvelor.rvwmirror.constant.Constants.deviceSpeed.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty values and "0" are ignored, so the last non-zero reading or the status
                // text stays on screen.
                if (!TextUtils.isEmpty(s) && !s.equals("0")) {
                    tv_full_current_speed.setText(s);
                }
            }
        });
        Constants.currentDianliang.observe(this, new Observer<BatteBean>() {
            @Override
            public void onChanged(BatteBean batteBean) {
                try {
                    // Only the first entry of getBattery() drives the icon; a null or empty list
                    // leaves the current icon unchanged.
                    if (batteBean != null && batteBean.getBattery() != null && batteBean.getBattery().size() > 0) {
                        final BatteBean.BatteryBean bean = batteBean.getBattery().get(0);
                        // Levels map to icons as follows: below 0 → icon_d_0, 0 and 1 → icon_d_1,
                        // 2 → icon_d_2, 3 → icon_d_3, 4 or more → icon_d_4.
                        if (bean.getLevel() < 0) {
                            ivDianliang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_d_0, 0, 0, 0);
                        } else if (bean.getLevel() == 0) {
                            ivDianliang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_d_1, 0, 0, 0);
                        } else if (bean.getLevel() == 1) {
                            ivDianliang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_d_1, 0, 0, 0);
                        } else if (bean.getLevel() == 2) {
                            ivDianliang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_d_2, 0, 0, 0);
                        } else if (bean.getLevel() == 3) {
                            ivDianliang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_d_3, 0, 0, 0);
                        } else {
                            ivDianliang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_d_4, 0, 0, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        com.belvelor.rvwmirror.constant.Constants.devInfoState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                // Only 1 selects icon_have_wifi; 2 and every other value show icon_no_wifi, and
                // iv_ap is made visible in each case.
                if (i == 1) {
                    ivWifi.setImageResource(R.mipmap.icon_have_wifi);
                    iv_ap.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ivWifi.setImageResource(R.mipmap.icon_no_wifi);
                    iv_ap.setVisibility(View.VISIBLE);
                } else {
                    ivWifi.setImageResource(R.mipmap.icon_no_wifi);
                    iv_ap.setVisibility(View.VISIBLE);
                }


            }
        });

        com.belvelor.rvwmirror.constant.Constants.deviceDistandTemp.observe(this, new Observer<Double>() {
            @Override
            public void onChanged(Double distance) {
                if (distance != null) {
                    // df keeps two decimals, e.g. 3.14159 shows as 3.14km and 0.5 as 0.50km.
                    tv_full_current_distance.setText(df.format(distance) + "km");
                } else {
                    tv_full_current_distance.setText("0km");
                }
            }
        });
        com.belvelor.rvwmirror.constant.Constants.time.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // A zero or negative time leaves the previous text, which also keeps the division
                // below from using a zero divisor.
                if (aLong > 0) {
                    // Distances of 0.001 or less, or a missing distance, show 0km/h.
                    if (com.belvelor.rvwmirror.constant.Constants.deviceDistandTemp != null
                            && com.belvelor.rvwmirror.constant.Constants.deviceDistandTemp.getValue() != null
                            && com.belvelor.rvwmirror.constant.Constants.deviceDistandTemp.getValue() > 0.001) {
                        double distance = com.belvelor.rvwmirror.constant.Constants.deviceDistandTemp.getValue();
                        // Distance is in km, so ×1000 gives metres per time unit, and ×3.6 turns
                        // metres per second into km/h if the time is in seconds; e.g. 1.5 km over
                        // 600 gives 1500 / 600 = 2.5, shown as 9.00km/h.
                        double speed = distance * 1000 / aLong;
                        double avgSpeed = speed * 3.6;
                        tv_full_current_avg_speed.setText("均速:\n" + df.format(avgSpeed) + "km/h");
                    } else {
                        tv_full_current_avg_speed.setText("均速:\n0km/h");
                    }
                }
            }
        });
    }

    /**
     * Stops the stream while the screen is hidden, and onRestart starts it again; any exception is
     * swallowed so the pause still completes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            bean.stopLiveStream();
        } catch (Exception e) {

        }
    }

    /**
     * Back from the background: restarts the stream that onPause stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        bean.startLiveStream();
    }

    /**
     * Passes a frame on only while playing, only after initView has created bean, and only when
     * did matches bean.mUUID; the frame count and timestamp are not used.
     */
    @Override
    public void setVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height, int frameCount, long timestamp) {
        if (!mPlaying)
            return;
        if (bean == null)
            return;
        if (!bean.mUUID.contentEquals(did))
            return;
        bean.setVideoData(videobuf, h264Data, len, width, height);
    }

    /**
     * Audio is dropped; this screen plays video only.
     */
    @Override
    public void setAudioData(byte[] pcm, int len, int hdstatus) {

    }

    /**
     * Set in onServiceConnected and null until the binding completes.
     */
    public BridgeService mBridgeService;

    /**
     * Recording callbacks are ignored here.
     */
    @Override
    public void setVideoRecord(Object ob) {

    }

    /**
     * Refreshes the clock text; the action check skips any broadcast other than the time tick.
     */
    private BroadcastReceiver mTimeRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                tv_full_current_time.setText(getSystemTime());
            }
        }
    };
    /**
     * The binder must be a BridgeService.ControllerBinder for the cast below;
     * onServiceDisconnected leaves the last mBridgeService reference in place.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.i("111111", "success");
            BridgeService.ControllerBinder mController = (BridgeService.ControllerBinder) service;
            mBridgeService = mController.getBridgeService();
            mBridgeService.setServiceStub(mServiceStub);
            mBridgeService.setLivestreamReciver(AllFullViewActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };
    /**
     * Every callback is empty, so messages and login events delivered to this stub are not acted
     * on here.
     */
    private ServiceStub mServiceStub = new ServiceStub() {

        @Override
        public void onMessageRecieve(String uuid, int msgid, String message) {
        }

        @Override
        public void onMessageRecieve(String uuid, int msgid, byte[] message) {

        }

        @Override
        public void onDevLoginSuccess() {
        }
    };

    /**
     * Selects what the seek bar adjusts: 1 for brightness (Constants.liangdu), or 2, set by
     * iv_bhd, for saturation (Constants.baohedu).
     */
    private int cotrolType = 1;

    // Shows the seek bar, and hides it on message 2
    private Handler seekBarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                bhd_seekbar.setVisibility(View.GONE);
            } else {
                bhd_seekbar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * H.264 path: forwards the frame with h264Data set to 1 and the frame type in the frameCount
     * slot, which setVideoData ignores.
     */
    @Override
    public void callBackH264Data(String uuid, byte[] h264, int type, int size, int width, int height, long timestamp) {
        setVideoData(uuid, h264, 1, size, width, height, type, timestamp);
    }

    /**
     * All three releases share one try block, so if unregisterReceiver throws, the stream is not
     * stopped and the service stays bound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            this.unregisterReceiver(mTimeRefreshReceiver);
            bean.stopLiveStream();
            unbindService(mConn);
        } catch (Exception e) {

        }
    }

    /**
     * Declared last but initialised at construction, before initView registers the observers that
     * use it; "#0.00" always prints a leading digit and two decimals.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

}
