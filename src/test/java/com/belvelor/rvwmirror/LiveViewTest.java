/*
 * Exercises the live camera view on the home tab and in AllFullViewActivity by playing the
 * camera's part through BridgeService callbacks and checking the calls recorded by NativeCaller.
 * Each test calls openHome and then connect before its own steps. The LiveData in both Constants
 * classes is static and outlives a test, so reset puts it back to start values and closeScreens
 * destroys every activity started, newest first. Frames are built as RGB_565 bytes, low byte
 * first, and checked by drawing the video view into a bitmap and reading a pixel near its top-left
 * corner.
 */
package com.belvelor.rvwmirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.tools.ToastUtils;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.ui.AllFullViewActivity;
import com.belvelor.rvwmirror.ui.HomePageActivity;
import com.belvelor.rvwmirror.ui.fragment.HomeCenterFragment;
import com.belvelor.rvwmirror.util.SPUtils;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.client.BridgeService;
import ipcam.demo.utils.Cmds;
import ipcam.demo.utils.LiveStreamVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19-J23: live view and the camera controls of the home tab and the full view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {
    /**
     * The device id of the simulated camera; sent() keeps only commands addressed to it.
     */
    private static final String DID = "RVW-006001-LIVE";
    /**
     * Gives each openHome its own phone number: "1390600%04d" with ++accounts turns 1 into
     * 13906000001, then 2 into 13906000002.
     */
    private static int accounts = 0;

    private BridgeService camera;
    private HomePageActivity home;
    private View tab;
    /**
     * Controllers in launch order; closeScreens tears them down, and one test reads index 0 as the
     * home screen.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void reset() {
        // The recorded calls and these statics survive the previous test; brightness goes back to
        // 128 and battery, hotspot result, Wi-Fi config and light control to their start values.
        NativeCaller.clearCalls();
        ipcam.demo.content.Constants.currentDianliang.setValue(null);
        ipcam.demo.content.Constants.isSetApSuccess.setValue(0);
        ipcam.demo.content.Constants.liangdu = 128;
        Constants.configWifi.setValue(null);
        Constants.controlLight.setValue(0);
    }

    /** Destroyed, so that their observers of the shared LiveData leave with the test. */
    @After
    public void closeScreens() {
        // Idles first so pending posts run before teardown; the reverse loop closes a full view
        // before the home screen under it.
        idle();
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void videoSwitchShowsCameraFramesMirroredAndStops() {
        openHome();
        // Before connect, the switch only shows the not-connected toast and starts no video.
        click(R.id.iv_swich_video);
        assertEquals("后视镜设备未链接！", ShadowToast.getTextOfLatestToast());
        assertTrue(NativeCaller.calls("IPCNetStartVideo").isEmpty());

        connect();
        click(R.id.iv_swich_video);
        assertEquals("[IPCNetStartVideo(" + DID + ", 0)]", NativeCaller.calls("IPCNetStartVideo").toString());
        LiveStreamVideoView video = (LiveStreamVideoView) ((ViewGroup) tab.findViewById(R.id.fl_showimage)).getChildAt(0);
        // 4x2 RGB_565: red | blue over green | white.
        short[] px = {(short) 0xF800, (short) 0xF800, 0x001F, 0x001F, 0x07E0, 0x07E0, (short) 0xFFFF, (short) 0xFFFF};
        // Row 0 is red, red, blue, blue and row 1 is green, green, white, white.
        camera.CallBack_VideoData(DID, rgb565(px), 1, 16, 4, 2, 0, 0L);
        idle();
        assertEquals(Color.RED, topLeft(video));
        // Mirroring left to right puts the blue end of row 0 at top-left; flipping top to bottom
        // then brings the mirrored row 1 up, whose first pixel is white.
        click(R.id.iv_lr);
        assertEquals(Color.BLUE, topLeft(video));
        click(R.id.iv_tp);
        assertEquals(Color.WHITE, topLeft(video));

        NativeCaller.clearCalls();
        click(R.id.iv_swich_video);
        assertEquals("[IPCNetStopVideo(" + DID + ", 0)]", NativeCaller.calls("IPCNetStopVideo").toString());
        Bitmap shown = video.getBitmap();
        camera.CallBack_VideoData(DID, rgb565(new short[8]), 1, 16, 4, 2, 0, 0L);
        idle();
        // After the stop, an all-zero frame must leave the very same bitmap object in place.
        assertSame(shown, video.getBitmap());
    }

    /** Android's order when the full view closes: its pause, the home tab's resume, its destroy. */
    @Test
    public void homeLiveViewKeepsRunningAfterFullViewCloses() {
        openHome();
        connect();
        click(R.id.iv_swich_video);
        click(R.id.iv_full_view);
        // The home screen is paused before the full view is set up, then resumed before the full
        // view is destroyed, so its resume comes ahead of the full view's destroy.
        ActivityController<?> homeScreen = started.get(0);
        homeScreen.pause();
        ActivityController<AllFullViewActivity> full =
                Robolectric.buildActivity(AllFullViewActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        homeScreen.stop();
        full.pause();
        homeScreen.restart().start().resume();
        full.stop().destroy();
        idle();

        // The last start or stop that the camera received must be a start, and a new frame must
        // still be drawn on the home tab.
        assertEquals("IPCNetStartVideo(" + DID + ", 0)", lastVideoCall());
        LiveStreamVideoView view = (LiveStreamVideoView) ((ViewGroup) tab.findViewById(R.id.fl_showimage)).getChildAt(0);
        short[] red = new short[8];
        java.util.Arrays.fill(red, (short) 0xF800);
        camera.CallBack_VideoData(DID, rgb565(red), 1, 16, 4, 2, 0, 0L);
        idle();
        assertEquals(Color.RED, topLeft(view));
    }

    @Test
    public void lightSendsHotKeyOnThenOffAndIconFollows() {
        openHome();
        connect();
        NativeCaller.clearCalls();
        ImageView light = tab.findViewById(R.id.iv_device_light);
        click(R.id.iv_device_light);
        // The first click sends exactly one hot-key command with IOCtrl 1 and shows the open icon;
        // the second click adds a command with IOCtrl 0 at index 1 and shows the close icon.
        assertEquals("[{\"name\":\"IOCtrl\",\"Val\":1}]", sent(Cmds.IPCNET_SET_HOT_KEY_REQ).toString());
        assertTrue(shows(light.getDrawable(), R.mipmap.icon_video_open));
        click(R.id.iv_device_light);
        assertEquals("{\"name\":\"IOCtrl\",\"Val\":0}", sent(Cmds.IPCNET_SET_HOT_KEY_REQ).get(1));
        assertTrue(shows(light.getDrawable(), R.mipmap.icon_video_close));
    }

    @Test
    public void fullViewShowsBatteryAndSendsBrightnessOnRelease() throws Exception {
        openHome();
        connect();
        click(R.id.iv_full_view);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AllFullViewActivity.class.getName(), intent.getComponent().getClassName());
        AllFullViewActivity full = start(Robolectric.buildActivity(AllFullViewActivity.class, intent));
        // The full view binds its BridgeService asynchronously, so the test waits for it before
        // sending callbacks.
        TestHost.waitFor(() -> full.mBridgeService != null);

        // A battery reading with level 3 must show the icon_d_3 drawable at the start of the
        // label.
        camera.CallBack_JsonMessage(DID, Cmds.IPCNET_COMPONENT_RESP, "{\"Battery\":[{\"name\":\"bat0\",\"capacity\":100,"
                + "\"remain\":80,\"volt\":3900,\"charging\":0,\"level\":3}]}");
        idle();
        TextView battery = full.findViewById(R.id.iv_dianliang);
        assertTrue(shows(battery.getCompoundDrawablesRelative()[0], R.mipmap.icon_d_3));

        full.findViewById(R.id.iv_ld).performClick();
        idle();
        SeekBar bar = full.findViewById(R.id.bhd_seekbar);
        NativeCaller.clearCalls();
        // Releases at 3 and 97 must send nothing; only the release at 40 sends a config, and its
        // Brightness is 102, which equals 40 × 255 / 100.
        release(bar, 3);
        release(bar, 97);
        assertTrue(NativeCaller.calls().isEmpty());
        release(bar, 40);
        List<String> cfg = sent(Cmds.IPCNET_SET_CAM_PIC_CFG_REQ);
        assertEquals(1, cfg.size());
        assertEquals(102, new JSONObject(cfg.get(0)).getJSONObject("CamCfg.info").getInt("Brightness"));

        // to the background and back: the stream runs again
        started.get(started.size() - 1).pause().stop().restart().start().resume();
        assertEquals("IPCNetStartVideo(" + DID + ", 0)", lastVideoCall());

        // The back icon must finish the full view.
        full.findViewById(R.id.icon_back).performClick();
        idle();
        assertTrue(full.isFinishing());
    }

    @Test
    public void wifiPanelPrefilledFromCameraChecksAndSends() throws Exception {
        openHome();
        connect();
        // connect already asked once for the camera's access point; this answer fills the panel.
        assertEquals(1, sent(Cmds.IPCNET_GET_WIFI_AP_REQ).size());
        camera.CallBack_JsonMessage(DID, Cmds.IPCNET_GET_WIFI_AP_RESP,
                "{\"NetWork.Wireless\":{\"Ssid\":\"IPC_Mirror\",\"Pwd\":\"cam12345\"}}");
        idle();
        click(R.id.iv_set);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_config_wifi).getVisibility());
        EditText name = tab.findViewById(R.id.et_ap_name);
        EditText pwd = tab.findViewById(R.id.et_ap_psw);
        assertEquals("IPC_Mirror", name.getText().toString());
        assertEquals("cam12345", pwd.getText().toString());

        NativeCaller.clearCalls();
        // An empty name and then an empty password each produce their own toast and send nothing;
        // only the third confirm sends one command, and it hides the panel.
        name.setText("");
        click(R.id.tv_confirm);
        assertEquals("请输入wifi名称", ShadowToast.getTextOfLatestToast());
        name.setText("NewMirror");
        pwd.setText("");
        click(R.id.tv_confirm);
        assertEquals("请输入wifi密码", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(Cmds.IPCNET_SET_WIFI_AP_REQ).isEmpty());
        pwd.setText("newpass99");
        click(R.id.tv_confirm);
        List<String> set = sent(Cmds.IPCNET_SET_WIFI_AP_REQ);
        assertEquals(1, set.size());
        JSONObject ap = new JSONObject(set.get(0)).getJSONObject("NetWork.Wireless");
        assertEquals("NewMirror", ap.getString("Ssid"));
        assertEquals("newpass99", ap.getString("Pwd"));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_config_wifi).getVisibility());
    }

    @Test
    public void hotspotDialogStoresSendsAndAnswerStartsConfigPolling() {
        openHome();
        connect();
        click(R.id.iv_ap);
        CustomBaseDialog dialog = null;
        // Keeps the last CustomBaseDialog among the shown dialogs, skipping dialogs of other
        // types.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomBaseDialog) {
                dialog = (CustomBaseDialog) d;
            }
        }
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_ap_name)).setText("PhoneAP");
        ((EditText) dialog.findViewById(R.id.et_ap_psw)).setText("hot12345");
        NativeCaller.clearCalls();
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        // Confirm stores the name and password under APName and APPsw and passes both to
        // IPCNetSetDeviceWiFiInfo.
        assertEquals("PhoneAP", SPUtils.getString(home, "APName"));
        assertEquals("hot12345", SPUtils.getString(home, "APPsw"));
        assertEquals("[IPCNetSetDeviceWiFiInfo(PhoneAP, hot12345)]", NativeCaller.calls("IPCNetSetDeviceWiFiInfo").toString());

        NativeCaller.clearCalls();
        // A success answer of 1 must stop the camera's video and start polling its config; one
        // more second of looper time must add a poll at index polls.
        camera.CallBack_SetDeviceWiFiInfo(1);
        idle();
        assertTrue(NativeCaller.calls("IPCNetStopVideo").toString().contains("IPCNetStopVideo(" + DID + ", 0)"));
        int polls = NativeCaller.calls("IPCNetGetConfigDeviceInfo").size();
        assertTrue(polls > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("IPCNetGetConfigDeviceInfo(" + DID + ")", NativeCaller.calls("IPCNetGetConfigDeviceInfo").get(polls).toString());
    }

    /** The host's part and a stored login, then the home screen with its home tab. */
    private void openHome() {
        // The BridgeService returned here is kept as camera, which the tests use to play the
        // device.
        camera = TestHost.bridgeService();
        TestHost.loggedIn(String.format("1390600%04d", ++accounts), "pass6789");
        home = start(Robolectric.buildActivity(HomePageActivity.class));
        // Waits until the activity has its bridge service and the home tab has a view, because tab
        // is read from that view.
        TestHost.waitFor(() -> home.mBridgeService != null && homeTab() != null);
        tab = homeTab().getView();
    }

    /** As the camera: found by the search, P2P mode reported, login accepted: state 1. */
    private void connect() {
        // Search, then status 1 must make the app send exactly one login request; the reply ret 0
        // must set devInfoState to 1 and the state label to its running text.
        camera.CallBack_SearchDevice(0, "00:11:22:33:44:55", "RVW Mirror", DID, "192.168.1.1", 8080, 2);
        idle();
        camera.CallBack_StatusMsg(DID, 1, 0);
        idle();
        assertEquals(1, sent(Cmds.IPCNET_LOGIN_REQ).size());
        camera.CallBack_JsonMessage(DID, Cmds.IPCNET_LOGIN_RESP, "{\"ret\":0}");
        idle();
        assertEquals(Integer.valueOf(1), Constants.devInfoState.getValue());
        assertEquals("运行中", ((TextView) tab.findViewById(R.id.tv_state)).getText().toString());
    }

    private <T extends android.app.Activity> T start(ActivityController<T> controller) {
        // The controller is recorded before setup so that closeScreens destroys it even when a
        // later assertion fails.
        started.add(controller);
        return controller.setup().get();
    }

    /** The JSON of each command with this request id sent to DID, oldest first. */
    private static List<String> sent(int request) {
        List<String> json = new ArrayList<>();
        for (NativeCaller.Call c : NativeCaller.calls("IPCNetSendJsonCmd")) {
            // Recorded arguments are DID, the request id (boxed, so compared with equals) and the
            // JSON text.
            if (DID.equals(c.args.get(0)) && c.args.get(1).equals(request)) {
                json.add((String) c.args.get(2));
            }
        }
        return json;
    }

    /**
     * Returns null rather than throwing, so that waitFor can poll until the tab's view exists.
     */
    private HomeCenterFragment homeTab() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeCenterFragment && f.getView() != null) {
                return (HomeCenterFragment) f;
            }
        }
        return null;
    }

    private void click(int id) {
        // Clears the toast throttle first, so that a toast assertion after this click sees the
        // click's own toast.
        allowToast();
        tab.findViewById(id).performClick();
        idle();
    }

    /** pictureselector's ToastUtils drops a toast within 1.5 s (wall clock) of the last one. */
    private static void allowToast() {
        try {
            // Sets the static lastToastTime to 0 by reflection, so that the next toast is never
            // within 1.5 s of the last.
            java.lang.reflect.Field last = ToastUtils.class.getDeclaredField("lastToastTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The last start or stop of live video that the camera got. */
    private static String lastVideoCall() {
        List<NativeCaller.Call> video = new ArrayList<>();
        for (NativeCaller.Call c : NativeCaller.calls()) {
            // Both IPCNetStartVideo and IPCNetStopVideo end in "Video"; with no such call, get
            // throws instead of returning.
            if (c.name.endsWith("Video")) {
                video.add(c);
            }
        }
        return video.get(video.size() - 1).toString();
    }

    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly, as a
        // finger lift would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] rgb565(short[] px) {
        byte[] b = new byte[px.length * 2];
        for (int i = 0; i < px.length; i++) {
            // Low byte first: 0xF800 becomes 0x00 then 0xF8.
            b[2 * i] = (byte) px[i];
            b[2 * i + 1] = (byte) (px[i] >> 8);
        }
        return b;
    }

    /** The colour the view draws near its top-left corner. */
    private static int topLeft(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out.getPixel(2, 2);
    }

    private boolean shows(Drawable drawable, int res) {
        Bitmap expected = ((BitmapDrawable) home.getResources().getDrawable(res, null)).getBitmap();
        // Compares pixel content with sameAs, so a drawable that is not a BitmapDrawable never
        // matches.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().sameAs(expected);
    }
}
