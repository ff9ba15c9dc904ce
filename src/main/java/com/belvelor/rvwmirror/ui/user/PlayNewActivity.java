/*
 * Plays a recording in one of two modes, chosen by the "type" extra. Type 0 gives the "playPath"
 * file to a VideoView and closes the screen when it completes. Any other type binds BridgeService,
 * registers this activity as the playback callback, and one second later starts remote playback of
 * that path for the "uuid" device through NativeCaller. Frames arrive in
 * CallBack_PlaybackVideoData and are packed into Messages; mHandler draws them, advances the time
 * label and seekbar, and stops playback at the duration. The play button, seekbar release and
 * close button send start, seek and stop calls for the same uuid, and onDestroy stops playback and
 * unbinds.
 */
package com.belvelor.rvwmirror.ui.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseActivity;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.client.BridgeService;
import ipcam.demo.utils.RecordPlayCallBack;
import ipcam.demo.utils.ServiceStub;

import java.nio.ByteBuffer;

public class PlayNewActivity extends BaseActivity implements RecordPlayCallBack {

    private VideoView videoView;
    private ImageView playImg;
    private TextView currentTimeVw, allTimeView;
    private SeekBar seekbar;
    public BridgeService mBridgeService;
    private String uuid;
    private int nVideoWidth = 0;
    private int nVideoHeight = 0;

    /**
     * Once bound, the service gets this activity as both message stub and video receiver before
     * playback starts, so frames produced by the start call already have a receiver.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BridgeService.ControllerBinder binder = (BridgeService.ControllerBinder) service;
            mBridgeService = binder.getBridgeService();
            mBridgeService.setServiceStub(mServiceStub);
            mBridgeService.setPlayBackVideo(PlayNewActivity.this);

            // The start is put off by one second. isPlay is set and the icon switched to stop, so
            // a later tap on iv_play stops playback instead of starting it again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Closed within that second: mHandler is already null, so nothing starts.
                    if (mHandler == null) {
                        return;
                    }
                    isPlay = true;
                    iv_play.setImageResource(R.drawable.icon_white_stop);
                    NativeCaller.SetSoftDecode(uuid, 1);
                    NativeCaller.IPCNetStartPlayback(uuid, getIntent().getStringExtra("playPath"));
                }

            }, 1000);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * All three callbacks are empty, so this stub only gives setServiceStub an object to hold.
     */
    private ServiceStub mServiceStub = new ServiceStub() {

        @Override
        public void onMessageRecieve(String uuid, int msgType, String msg) {

        }

        @Override
        public void onMessageRecieve(String deviceId, int callType, byte[] data) {

        }

        @Override
        public void onDevLoginSuccess() {
        }

    };
    Bitmap bitmap = null;
    /**
     * Frame bitmap. Raw frames (what 1) reuse it, and every decoded image (what 2) replaces it.
     */
    Bitmap bmp = null;
    /**
     * The last frame's bytes and byte count; every message overwrites them before drawing.
     */
    private byte[] videodata = null;
    private int videoDataLen = 0;
    /**
     * Frames pushed from the playback callback are handled on the thread that created this
     * Handler. It is set to null on close and in onDestroy, and that null is how the callback and
     * the delayed start know the screen is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            videodata = (byte[]) msg.obj;
            nVideoWidth = bundle.getInt("width");
            nVideoHeight = bundle.getInt("height");
            videoDataLen = bundle.getInt("len");
            int t = bundle.getInt("t");
            // t is shown unpadded as hours:minutes:seconds; for example, t = 3725 gives "1:2:5".
            String s = t / 3600 + ":" + t / 60 % 60 + ":" + t % 60;

            currentTimeVw.setText(s);
            seekbar.setProgress(t);
            // The seekbar's max is the duration extra, so reaching it stops the stream and resets
            // the play button. Without a duration (0) the stream plays on.
            if (duration > 0 && seekbar.getProgress() >= duration) {
                isPlay = false;
                iv_play.setImageResource(R.drawable.icon_palys);
                NativeCaller.IPCNetStopPlayback(uuid);
            }
            // what 1 carries raw pixels for the existing bitmap; what 2 carries an encoded image
            // to decode.
            switch (msg.what) {
                case 1:
                    // Frames with a zero width or height are skipped. Raw frames are also dropped
                    // while bmp is null.
                    if (nVideoHeight == 0 || nVideoWidth == 0) {
                        Log.e("info", "无效数据");
                        return;
                    }
                    if (bmp == null) {
                        return;
                    }
                    // The buffer is copied straight into the RGB_565 bitmap sized from the first
                    // frame, so it must hold at least width × height × 2 bytes in that layout.
                    ByteBuffer ib = ByteBuffer.wrap(videodata);
                    bmp.copyPixelsFromBuffer(ib);
                    playImg.setImageBitmap(bmp);
                    break;
                case 2:
                    // Only the first len bytes are decoded. If decoding fails, bmp becomes null,
                    // the old picture stays on screen, and raw frames are dropped until a decode
                    // succeeds.
                    bmp = BitmapFactory.decodeByteArray(videodata, 0, videoDataLen);
                    Log.i("info", "bmp:" + bmp);
                    if (bmp == null) {
                        return;
                    }
                    playImg.setImageBitmap(bmp);
                    break;
            }

        }
    };
    private FrameLayout rec_info;
    private ImageView iv_play;
    private boolean isPlay;
    /**
     * Total length from the "duration" extra, also used as the seekbar maximum; 0 means no length
     * was given.
     */
    private Integer duration;

    @Override
    public void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_play_new);

        videoView= findViewById(R.id.video_view);
        playImg = findViewById(R.id.lv_ed);
        ImageView close = findViewById(R.id.close);
        currentTimeVw = findViewById(R.id.tv_current_time);
        allTimeView = findViewById(R.id.tv_all_time);
        seekbar = findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is scaled by one million before seeking; for example, releasing the
                // thumb at 90 sends 90,000,000.
                long pros = seekBar.getProgress() * 1000000L;
                NativeCaller.IPCNetPlaybackSeek(uuid, pros);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

        });
        rec_info = findViewById(R.id.rec_info);
        iv_play = findViewById(R.id.iv_play);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlay mirrors the icon, so each tap flips between stop and a fresh start of the
                // same playPath.
                if(isPlay){
                    isPlay = false;
                    iv_play.setImageResource(R.drawable.icon_palys);
                    NativeCaller.IPCNetStopPlayback(uuid);
                }else{
                    isPlay = true;
                    NativeCaller.SetSoftDecode(uuid, 1);
                    iv_play.setImageResource(R.drawable.icon_white_stop);
                    NativeCaller.IPCNetStartPlayback(uuid,  getIntent().getStringExtra("playPath"));
                }
            }
        });
        final int type = getIntent().getIntExtra("type", 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the stream first. Clearing mHandler then makes the callback ignore later
                // frames, and queued raw frames (what 1) are dropped before the screen finishes.
                NativeCaller.IPCNetStopPlayback(uuid);
                if (mHandler != null) {
                    mHandler.removeMessages(1);
                    mHandler = null;
                }
                PlayNewActivity.this.finish();
            }
        });

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));

        // Only type 0 plays the file locally. uuid stays unset in that branch, and no service is
        // bound.
        if(type == 0){
            rec_info.setVisibility(View.GONE);
            videoView.setVideoPath(getIntent().getStringExtra("playPath"));
            Log.i("1111", getIntent().getStringExtra("playPath"));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayNewActivity.this.finish();
                }
            });
            videoView.start();
        }else{
            rec_info.setVisibility(View.VISIBLE);
            uuid = getIntent().getStringExtra("uuid");

            Intent intent = new Intent();
            intent.setClass(PlayNewActivity.this, BridgeService.class);
            bindService(intent, mConn, Context.BIND_AUTO_CREATE);

            duration = getIntent().getIntExtra("duration", 0);
            // Without a positive duration, the seekbar keeps its default maximum and the
            // total-time label is left as laid out.
            if (duration > 0) {
                seekbar.setMax(duration);
                String s = duration / 3600 + ":" + duration / 60 % 60 + ":" + duration % 60;
                allTimeView.setText(s);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler = null;
        }
        // Only non-zero types bound the service and started remote playback, so only they stop and
        // unbind here, which keeps bindService and unbindService paired.
        if(getIntent().getIntExtra("type", 0 )!= 0){
            NativeCaller.IPCNetStopPlayback(uuid);
            unbindService(mConn);
        }
    }

    /**
     * Set on the first frame so the bitmap is sized once from that frame's width and height; later
     * size changes do not resize it.
     */
    public boolean isCreate = false;

    @Override
    public void CallBack_PlaybackVideoData(String uid, byte[] buf, int h264Data, int len, int width, int height, int time, int milisecond) {
        // Frames that arrive after close or destroy are dropped here, because mHandler was
        // cleared.
        if (mHandler == null) {
            return;
        }
        if (!isCreate) {
            isCreate = true;
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        }
        Message message =new Message();
        Bundle b = new Bundle();
        b.putInt("height", height);
        b.putInt("width", width);
        b.putInt("len", len);
        b.putInt("t", time);
        message.obj = buf;
        message.setData(b);
        // h264Data == 1 sends the frame down the raw-pixel path (what 1); any other value takes
        // the decode path (what 2).
        if (h264Data == 1) {
            message.what = 1;
        }else{
            message.what = 2;
        }
        mHandler.sendMessage(message);
    }

}
