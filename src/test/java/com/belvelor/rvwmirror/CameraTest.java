/*
 * Tests the home screen's camera handling under Robolectric, with the test acting as the camera.
 * It calls BridgeService's callbacks for search results, status reports, JSON answers, playback
 * frames, download progress and snapshots. It reads what the app sent from the calls that
 * NativeCaller records. setUp replaces every MutableLiveData field of both Constants classes,
 * clears recorded calls and logs in a new account. found() opens home and answers the search;
 * connected() also completes login; listDay answers the record config, dir info and page requests.
 * The main looper is idled after callbacks, so posted UI work lands before the screens are read.
 */
package com.belvelor.rvwmirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.ui.HomePageActivity;
import com.belvelor.rvwmirror.ui.fragment.VideoCenterFragment;
import com.belvelor.rvwmirror.ui.user.PlayNewActivity;

import fenzhi.nativecaller.NativeCaller;

import ipcam.demo.adapter.SearchListAdapter;
import ipcam.demo.bean.CameraParamsBean;
import ipcam.demo.bean.DevComponentBase;
import ipcam.demo.bean.DevComponentStateContainer;
import ipcam.demo.bean.FileItem;
import ipcam.demo.client.BridgeService;
import ipcam.demo.client.TestSnapshot;
import ipcam.demo.dialog.AddCameraDialog;
import ipcam.demo.utils.Cmds;
import ipcam.demo.utils.DatabaseUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14-J18, J24-J26: the home screen and its camera, the test acting as the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * The device id given in the search answer and in every callback; sent() keeps only commands
     * for it.
     */
    private static final String DID = "RVW-004711-KXZPA";
    /**
     * Static, so each test method gets a new phone: the first gets 13755010001, the next
     * 13755010002.
     */
    private static int accounts;
    private final Application app = RuntimeEnvironment.getApplication();
    private BridgeService bridge;
    private HomePageActivity home;
    /**
     * The camera folder of the listed day, set by listDay from HomePageActivity's n, y and r.
     */
    private String day;

    @Before
    public void setUp() throws Exception {
        // Call counts in each test start from zero.
        NativeCaller.clearCalls();
        // Fresh shared LiveData, as at app start: no sticky values, no observers of earlier screens.
        for (Class<?> c : new Class<?>[] {Constants.class, ipcam.demo.content.Constants.class}) {
            // getFields gives only public fields; set with a null target works here because these
            // are static.
            for (Field f : c.getFields()) {
                if (f.getType() == MutableLiveData.class) {
                    f.set(null, new MutableLiveData<>());
                }
            }
        }
        // The shared file list starts empty rather than with no value.
        Constants.devFileItems.setValue(new ArrayList<>());
        TestHost.loggedIn(String.format("1375501%04d", ++accounts), "pw123456");
        // The same service instance the app binds to, so its callbacks reach the screens under
        // test.
        bridge = TestHost.bridgeService();
    }

    @Test
    public void searchResultConnectsAndLogsIn() {
        found();
        DatabaseUtil db = new DatabaseUtil(app);
        // found() must have stored the searched camera in the database.
        Cursor c = db.queryAllCameras();
        assertTrue(c.moveToNext());
        assertEquals(DID, c.getString(c.getColumnIndex(DatabaseUtil.KEY_DID)));
        c.close();
        db.close();
        // The session is started with the device id and user "admin".
        assertEquals(Arrays.asList(DID, "admin"), NativeCaller.calls("IPCNetStartIPCNetSession").get(0).args);
        // Before login the state text shows the logging-in state.
        assertEquals("登录中", text(home, R.id.tv_state));
        // a device that is not in the list: no crash
        bridge.CallBack_StatusMsg("RVW-000000-OTHER", 1, 0);
        idle();
        assertTrue(sent(Cmds.IPCNET_LOGIN_REQ).isEmpty());
        // A type-1 report for the listed camera triggers the login request with user admin.
        bridge.CallBack_StatusMsg(DID, 1, 0);
        idle();
        assertTrue(sent(Cmds.IPCNET_LOGIN_REQ).get(0).contains("\"user\":\"admin\""));
        // ret 0 accepts the login; devInfoState becomes 1 and the state text changes to running.
        bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_LOGIN_RESP, "{\"ret\":0}");
        TestHost.waitFor(() -> Integer.valueOf(1).equals(Constants.devInfoState.getValue()));
        idle();
        assertEquals("运行中", text(home, R.id.tv_state));
        // After login each of these four requests is sent exactly once.
        for (int req : new int[] {Cmds.IPCNET_GET_CAM_PIC_CFG_REQ, Cmds.IPCNET_GET_DEV_INFO_REQ,
                Cmds.IPCNET_GET_RECORD_CONF_REQ, Cmds.IPCNET_GET_WIFI_AP_REQ}) {
            assertEquals("request " + req, 1, sent(req).size());
        }
    }

    @Test
    public void threeFailedLoginsGiveStatus10() {
        found();
        // Each round gets a report and then a refusal (ret -1); status stays 0 between rounds.
        for (int i = 1; i <= 3; i++) {
            assertEquals(0, bridge.getCamera(DID).status);
            bridge.CallBack_StatusMsg(DID, 1, 0);
            idle();
            bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_LOGIN_RESP, "{\"ret\":-1}");
            idle();
        }
        assertEquals(3, sent(Cmds.IPCNET_LOGIN_REQ).size());
        // After the third refusal, status is 10, an error toast names the device, the session is
        // stopped and devInfoState becomes 2.
        assertEquals(10, bridge.getCamera(DID).status);
        assertEquals(DID + " 设备ID或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(DID, NativeCaller.calls("IPCNetStopIPCNetSession").get(0).args.get(0));
        assertEquals(Integer.valueOf(2), Constants.devInfoState.getValue());
    }

    @Test
    public void recordingsOfADayAndAnotherDay() throws Exception {
        // The local file exists before the listing, so the list shows it after the camera's files.
        File local = localAvi("2024-01-02-08-00.avi");
        connected();
        String[] names = new String[35];
        for (int i = 0; i < names.length; i++) {
            // i=1 gives "100130-100645.avi", from 10:01:30 to 10:06:45, which is 5 minutes 15
            // seconds, as row 1 shows.
            names[i] = String.format("10%02d30-10%02d45.avi", i, i + 5);
        }
        listDay(names);
        List<String> pages = sent(Cmds.IPCNET_LIST_PAGE_FILE_REQ);
        // 35 files at 30 a page give two page requests: start 0 count 30, then start 30 count 5.
        assertEquals(Arrays.asList("{\"lp\":{\"p\":\"" + day + "\",\"s\":0,\"c\":30}}",
                "{\"lp\":{\"p\":\"" + day + "\",\"s\":30,\"c\":5}}"), pages);
        View tab = videoTab();
        // Free 512 and Total 1024 from the record config are shown in MB.
        assertEquals("512MB/", text(tab, R.id.tv_disk_free));
        assertEquals("1024MB", text(tab, R.id.tv_disk_all));
        ListView list = tab.findViewById(R.id.rv_video_list);
        // 36 rows: 35 camera files plus the one local file.
        assertEquals(36, list.getCount());
        View row = row(list, 1);
        // Camera rows are renamed from the day's date and the start hour and minute.
        assertEquals(HomePageActivity.n + "-" + HomePageActivity.y + "-" + HomePageActivity.r + "-10-01.avi",
                text(row, R.id.tv_file_name));
        assertEquals("00:05:15", text(row, R.id.tv_file_duration));
        assertEquals(local.getName(), text(row(list, 35), R.id.tv_file_name));
        // The local file has no download button.
        assertEquals(View.GONE, row(list, 35).findViewById(R.id.tv_file_download).getVisibility());

        NativeCaller.clearCalls();
        tab.findViewById(R.id.tv_current_date).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_time_picker)).updateDate(2024, 2, 5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-03-05", text(tab, R.id.tv_current_date));
        // Choosing a day asks for the record config again, which restarts the listing.
        assertEquals(1, sent(Cmds.IPCNET_GET_RECORD_CONF_REQ).size());
        listDay("083000-084000.avi");
        // The picker changed HomePageActivity's n, y and r, which listDay reads, so the day folder
        // follows the chosen date.
        assertEquals("/mnt/sd0/202403/05", day);
        assertTrue(sent(Cmds.IPCNET_LIST_DIR_INFO_REQ).get(0).contains("\"p\":\"/mnt/sd0/202403/05\""));
        assertEquals(2, list.getCount());
        assertEquals("2024-03-05-08-30.avi", text(row(list, 0), R.id.tv_file_name));
        // 08:30:00 to 08:40:00 gives 10 minutes.
        assertEquals("00:10:00", text(row(list, 0), R.id.tv_file_duration));
    }

    @Test
    public void deleteACameraFileAndALocalFile() throws Exception {
        File local = localAvi("2024-01-02-08-00.avi");
        connected();
        listDay("101530-102045.avi", "103000-103500.avi");
        ListView list = videoTab().findViewById(R.id.rv_video_list);
        // Three rows: two camera files and the local file.
        assertEquals(3, list.getCount());
        NativeCaller.clearCalls();
        delete(list, 0);
        // Deleting a camera row sends file operation 14 with the full path, then asks for the
        // record config to refresh the disk; the row is dropped at once.
        assertEquals(Arrays.asList("{\"fo\":{\"vi\":0,\"p\":\"" + day + "/101530-102045.avi\",\"op\":14}}"),
                sent(Cmds.IPCNET_REMOTE_FILE_OP_REQ));
        assertEquals(1, sent(Cmds.IPCNET_GET_RECORD_CONF_REQ).size());
        assertEquals(2, list.getCount());
        // the camera answers the disk refresh and lists the day again
        listDay("103000-103500.avi");
        assertEquals(2, list.getCount());
        assertTrue(text(row(list, 0), R.id.tv_file_name).endsWith("-10-30.avi"));
        // Row 1 is now the local file: it is deleted from disk and no further remote operation is
        // sent.
        delete(list, 1);
        assertFalse(local.exists());
        assertEquals(1, list.getCount());
        assertEquals(1, sent(Cmds.IPCNET_REMOTE_FILE_OP_REQ).size());
    }

    @Test
    public void downloadThenPlayTheLocalCopy() {
        connected();
        listDay("101530-102045.avi", "103000-103500.avi");
        ListView list = videoTab().findViewById(R.id.rv_video_list);
        // Downloads go to the same folder that localAvi writes to.
        File folder = new File(app.getExternalFilesDir("video_ache"), "video");
        for (int i = 0; i < 2; i++) {
            String name = ((FileItem) list.getItemAtPosition(i)).name;
            row(list, i).findViewById(R.id.tv_file_download).performClick();
            idle();
            // The download asks for the file by its camera path and saves it under the same name
            // in the local folder.
            NativeCaller.Call get = last("IPCNetGetFileFromDevice");
            assertEquals(Arrays.asList(DID, day + "/" + name, new File(folder, name).getAbsolutePath()), get.args);
            assertNull(shadowOf(app).getNextStartedActivity());
            bridge.CallBack_DownloadProgress(DID, 40);
            idle();
            // Partial progress opens nothing; only 100 starts the player on the local copy.
            assertNull(shadowOf(app).getNextStartedActivity());
            bridge.CallBack_DownloadProgress(DID, 100);
            idle();
            Intent play = shadowOf(app).getNextStartedActivity();
            assertEquals(PlayNewActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(new File(folder, name).getAbsolutePath(), play.getStringExtra("playPath"));
            // Exactly one player start per finished download.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void playFromTheCameraDrawsSeeksAndCloses() throws Exception {
        connected();
        listDay("101530-102045.avi");
        ListView list = videoTab().findViewById(R.id.rv_video_list);
        row(list, 0).findViewById(R.id.tv_file_play).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Type 1 marks playback from the camera.
        assertEquals(1, intent.getIntExtra("type", 0));
        PlayNewActivity player = Robolectric.buildActivity(PlayNewActivity.class, intent).setup().get();
        // The total time comes from the file name: 10:15:30 to 10:20:45 is 5:15, shown without
        // zero padding.
        assertEquals("0:5:15", text(player, R.id.tv_all_time));
        // The playback start is checked only after one second of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(DID, day + "/101530-102045.avi"), last("IPCNetStartPlayback").args);
        byte[] png = png(8, 6);
        // Frame type 2 is an encoded picture; its time of 90 seconds shows as 0:1:30 and sets the
        // seek bar to 90.
        bridge.CallBack_PlaybackVideoData(DID, png, 2, png.length, 8, 6, 90, 0);
        idle();
        assertEquals("0:1:30", text(player, R.id.tv_current_time));
        SeekBar bar = player.findViewById(R.id.seekbar);
        assertEquals(90, bar.getProgress());
        // The decoded frame is drawn into lv_ed at its own size of 8×6.
        BitmapDrawable frame = (BitmapDrawable) ((ImageView) player.findViewById(R.id.lv_ed)).getDrawable();
        assertEquals(8, frame.getBitmap().getWidth());
        bar.setProgress(120);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A seek to 120 is sent as 120 × 1,000,000 = 120000000.
        assertEquals(Arrays.asList(DID, 120000000L), last("IPCNetPlaybackSeek").args);
        // Seeking does not stop playback.
        assertTrue(NativeCaller.calls("IPCNetStopPlayback").isEmpty());
        // iv_play toggles playback: the first click stops it, and the second starts it again,
        // making two start calls.
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(1, NativeCaller.calls("IPCNetStopPlayback").size());
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(2, NativeCaller.calls("IPCNetStartPlayback").size());
        // close finishes the player and stops playback on the camera.
        player.findViewById(R.id.close).performClick();
        assertTrue(player.isFinishing());
        assertEquals(DID, last("IPCNetStopPlayback").args.get(0));
    }

    /** Without a duration it plays on; a raw frame after a picture that did not decode is dropped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playWithoutDurationSurvivesAnUndecodedFrame() {
        // The intent is built by hand and carries no duration.
        Intent intent = new Intent(app, PlayNewActivity.class).putExtra("type", 1)
                .putExtra("uuid", DID).putExtra("playPath", "/mnt/s0/media/vi0/a.avi");
        PlayNewActivity player = Robolectric.buildActivity(PlayNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Three bytes cannot decode as a picture.
        bridge.CallBack_PlaybackVideoData(DID, new byte[] {1, 2, 3}, 2, 3, 4, 2, 5, 0);
        // A raw RGB_565 frame of 4×2 pixels takes 4 × 2 × 2 = 16 bytes.
        bridge.CallBack_PlaybackVideoData(DID, new byte[16], 1, 16, 4, 2, 6, 0);
        idle();
        // The time from the second frame, 6 seconds, is shown as 0:0:6, and playback is not
        // stopped.
        assertEquals("0:0:6", text(player, R.id.tv_current_time));
        assertTrue(NativeCaller.calls("IPCNetStopPlayback").isEmpty());
    }

    @Test
    public void snapshotScreenCountsSnapshots() throws Exception {
        TestSnapshot screen = Robolectric.buildActivity(TestSnapshot.class,
                new Intent(app, TestSnapshot.class).putExtra("cameraid", DID)).setup().get();
        idle();
        byte[] png = png(4, 4);
        bridge.CallBack_Snapshot(DID, png, png.length);
        bridge.CallBack_Snapshot(DID, png, png.length);
        idle();
        // Each snapshot callback adds one to the shown count.
        assertEquals("2", ((TextView) screen.findViewById(ipcam.demo.client.R.id.snapshot_total_num_tv)).getText().toString());
    }

    @Test
    public void snapshotScreenClosedBeforeTheServiceConnects() {
        // Destroying right after create passes if closing before the service binds throws nothing.
        Robolectric.buildActivity(TestSnapshot.class,
                new Intent(app, TestSnapshot.class).putExtra("cameraid", DID)).create().destroy();
    }

    @Test
    public void componentAnswerUpdatesTheCamera() {
        found();
        DevComponentStateContainer state = bridge.getCamera(DID).mDevComponentStateContainer;
        NativeCaller.clearCalls();
        // A list answer makes the app request each named component with op list; the container
        // stays empty until each component answers.
        bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_COMPONENT_RESP, "{\"list\":[\"Battery\",\"Light\"]}");
        assertEquals(Arrays.asList("{\"op\":\"list\",\"Battery\":[]}", "{\"op\":\"list\",\"Light\":[]}"),
                sent(Cmds.IPCNET_COMPONENT_REQ));
        assertTrue(state.mDevComponentList.isEmpty());
        // Two answers for the same battery name leave one entry holding the later remain, 60.
        for (int remain : new int[] {80, 60}) {
            bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_COMPONENT_RESP, "{\"Battery\":[{\"name\":\"bat0\","
                    + "\"capacity\":100,\"remain\":" + remain + ",\"volt\":3900,\"charging\":0,\"level\":3}]}");
        }
        assertEquals(1, state.mDevComponentList.size());
        DevComponentBase battery = state.mDevComponentList.get(0);
        assertEquals("bat0", battery.name);
        assertEquals(60, ((DevComponentStateContainer.BatteryInfo) battery).remain);
    }

    @Test
    public void storedComponentKeepsChannelCountAndIndicatorSetting() {
        found();
        DevComponentStateContainer state = bridge.getCamera(DID).mDevComponentStateContainer;
        bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_COMPONENT_RESP, "{\"MUX\":[{\"name\":\"mux0\",\"index\":0,\"state_num\":3}]}");
        NativeCaller.clearCalls();
        ((DevComponentStateContainer.MUXInfo) state.mDevComponentList.get(0)).operate(2);
        assertEquals(Arrays.asList("{\"op\":\"set\",\"MUX\":[{\"name\":\"mux0\",\"index\":2}]}"),
                sent(Cmds.IPCNET_COMPONENT_REQ));
        // A later component answer must not reset the indicator setting made here.
        state.IndicaEnable(false);
        bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_COMPONENT_RESP, "{\"Battery\":[{\"name\":\"bat0\","
                + "\"capacity\":100,\"remain\":80,\"volt\":3900,\"charging\":0,\"level\":3}]}");
        assertFalse(state.IndicaEnable);
    }

    @Test
    public void addCameraDialogListsTheFoundCameras() {
        List<CameraParamsBean> cameras = new ArrayList<>();
        cameras.add(new CameraParamsBean(bridge));
        // The dialog's list shows the adapter's one camera.
        AddCameraDialog dialog = new AddCameraDialog(app, new SearchListAdapter(app, cameras), 900, 600);
        assertEquals(1, ((ListView) dialog.findViewById(ipcam.demo.client.R.id.listView)).getCount());
    }

    // ---- the camera's side, and reading the screens ----

    private void found() {
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The search starts only after the home screen has bound the service.
        TestHost.waitFor(() -> home.mBridgeService != null);
        assertFalse(NativeCaller.calls("IPCNetStartSearchDevice").isEmpty());
        // The search answer must lead home to start a session with the found camera.
        bridge.CallBack_SearchDevice(0, "AA:BB:CC:00:11:22", "Mirror", DID, "192.168.1.8", 8000, 2);
        TestHost.waitFor(() -> !NativeCaller.calls("IPCNetStartIPCNetSession").isEmpty());
    }

    private void connected() {
        found();
        bridge.CallBack_StatusMsg(DID, 1, 0);
        idle();
        bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_LOGIN_RESP, "{\"ret\":0}");
        TestHost.waitFor(() -> Integer.valueOf(1).equals(Constants.devInfoState.getValue()));
        idle();
    }

    /** Answers the record config, the dir info and the pages (30 a page) with these files. */
    private void listDay(String... names) {
        // The record config gives the disk root /mnt/sd0 and the sizes the video tab shows.
        bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_GET_RECORD_CONF_RESP,
                "{\"Rec.Conf\":{\"Vi\":0,\"DiskInfo\":{\"Path\":\"/mnt/sd0\",\"Total\":1024,\"Free\":512}}}");
        idle();
        day = "/mnt/sd0/" + HomePageActivity.n + HomePageActivity.y + "/" + HomePageActivity.r;
        // The dir info gives the file count, which the app uses to page its list requests.
        bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_LIST_DIR_INFO_RESP, "{\"li\":{\"n\":" + names.length + ",\"t\":0,\"u\":1}}");
        idle();
        // For 35 names the pages start at 0 (30 entries) and 30 (5 entries), matching the app's
        // requests.
        for (int start = 0; start < names.length; start += 30) {
            StringBuilder l = new StringBuilder();
            for (int i = start; i < Math.min(names.length, start + 30); i++) {
                // A comma comes before every entry of a page but the first.
                l.append(i > start ? "," : "").append("{\"t\":0,\"n\":\"").append(names[i]).append("\",\"sl\":2048,\"sh\":0}");
            }
            bridge.CallBack_JsonMessage(DID, Cmds.IPCNET_LIST_PAGE_FILE_RESP, "{\"dir\":{\"n\":\"" + day + "\",\"l\":[" + l + "]}}");
            idle();
        }
    }

    private View videoTab() {
        home.findViewById(R.id.ll_video).performClick();
        idle();
        // The tab's fragment is found after the click has been idled; no VideoCenterFragment fails
        // the test.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoCenterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no video tab");
    }

    private View row(ListView list, int position) {
        // Builds a new row view from the adapter, so rows can be read without the list being laid
        // out.
        return list.getAdapter().getView(position, null, list);
    }

    private void delete(ListView list, int position) {
        // An item click opens a confirm dialog, and tv_confirm carries out the delete.
        list.performItemClick(row(list, position), position, position);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    private File localAvi(String name) throws Exception {
        File folder = new File(app.getExternalFilesDir("video_ache"), "video");
        folder.mkdirs();
        File file = new File(folder, name);
        // createNewFile returns false if the file already exists, which fails the test.
        assertTrue(file.createNewFile());
        return file;
    }

    private static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black RGB image of w×h encoded as PNG, used as an encoded frame or snapshot.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The JSON of each IPCNetSendJsonCmd with this request id, oldest first. */
    private static List<String> sent(int req) {
        List<String> json = new ArrayList<>();
        for (NativeCaller.Call call : NativeCaller.calls("IPCNetSendJsonCmd")) {
            // args[1] is compared with the boxed int, so it matches only an Integer command id.
            if (DID.equals(call.args.get(0)) && call.args.get(1).equals(req)) {
                json.add((String) call.args.get(2));
            }
        }
        return json;
    }

    private static NativeCaller.Call last(String method) {
        List<NativeCaller.Call> calls = NativeCaller.calls(method);
        // Fails with the method name when it was never called, instead of an index error.
        assertFalse(method + " not called", calls.isEmpty());
        return calls.get(calls.size() - 1);
    }

    private static String text(Object in, int id) {
        // Accepts a row or tab View as well as an Activity.
        View v = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        assertNotNull(v);
        return ((TextView) v).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
