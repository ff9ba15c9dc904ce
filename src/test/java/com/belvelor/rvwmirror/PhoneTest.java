/*
 * Drives the phone-side screens under Robolectric against the test server. Each test logs an
 * account in through TestHost and builds HomePageActivity, and sometimes AllFullViewActivity or
 * LocationService directly. It then feeds in GPS fixes, a Wi-Fi broadcast or a key event, idles
 * the main looper and checks texts, toasts, stored values and native calls. setUp clears the
 * static Constants LiveData and the NativeCaller call log before every test. tearDown destroys
 * every activity registered in started, so observers and values from one test do not reach the
 * next, which means any helper that builds an activity must add its controller to started.
 */
package com.belvelor.rvwmirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belvelor.rvwmirror.bcast.LocationService;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.ui.AllFullViewActivity;
import com.belvelor.rvwmirror.ui.HomePageActivity;
import com.belvelor.rvwmirror.util.DistanceUtils;
import com.belvelor.rvwmirror.util.SPUtils;

import fenzhi.nativecaller.NativeCaller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Phone side: GPS speed and trip distance (J27), Wi-Fi search (J28), back to exit (J29). */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    private Application app;
    /**
     * Shadow of the application's LocationManager; tests enable or disable the GPS provider and
     * push fixes through it.
     */
    private ShadowLocationManager gps;
    /**
     * Controllers of every activity a test builds; tearDown walks this list, so an activity left
     * out of it keeps its observers on the shared LiveData.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Forgets native calls recorded earlier, so counts such as the single
        // IPCNetStartSearchDevice call reflect only what this test triggers.
        NativeCaller.clearCalls();
        // Constants holds static LiveData that outlives a test, so speed, distance, location state
        // and the Wi-Fi flag go back to empty or false here; deviceDistandTemp is set to null
        // rather than to an empty string.
        Constants.deviceSpeed.setValue("");
        Constants.deviceDistand.setValue("");
        Constants.deviceDistandTemp.setValue(null);
        Constants.localState.setValue("");
        Constants.WifiState.setValue(false);
    }

    /** Destroyed, so their observers leave the shared LiveData. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            // Pause, stop, destroy follows the order Android uses when leaving a screen; destroy
            // is the step that detaches the activity's observers.
            c.pause().stop().destroy();
        }
        started.clear();
    }

    /**
     * Registers BridgeService for bindService and stores a login before the activity starts, so it
     * can load the user. It returns only once Constants.userInfo holds this phone, not a user left
     * from another test.
     */
    private HomePageActivity home(String phone) {
        TestHost.bridgeService();
        TestHost.loggedIn(phone, "pw123456");
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class);
        started.add(c);
        HomePageActivity home = c.setup().get();
        TestHost.waitFor(() -> Constants.userInfo.getValue() != null
                && phone.equals(Constants.userInfo.getValue().getPhone()));
        return home;
    }

    /** The next start of LocationService among the started services, or null. */
    private Intent locationServiceStart() {
        Intent i;
        // Each getNextStartedService call removes one intent from the queue, so services of other
        // classes are dropped while searching, and a later call sees only starts that happened
        // after this one.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (LocationService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Builds a GPS fix at whole seconds secs; wall time in milliseconds and elapsed time in
     * nanoseconds come from the same value, so two fixes 10 s apart differ by 10000 ms and by
     * 10,000,000,000 ns.
     */
    private static Location fix(double lon, double lat, float speed, long secs) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lon);
        l.setLatitude(lat);
        l.setSpeed(speed);
        l.setTime(secs * 1000);
        l.setElapsedRealtimeNanos(secs * 1000_000_000L);
        return l;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void gpsFixesGiveSpeedAndDistanceThenGpsOffFails() {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SPUtils.putString(app, "historyDistance", "1.25");
        HomePageActivity home = home("13777070001");
        // GPS on and permission granted: no prompt, LocationService is started.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Intent service = locationServiceStart();
        assertNotNull(service);
        // The service is built from the intent HomePageActivity queued, so it runs with whatever
        // extras the activity put in; flags 0, start id 1.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        ActivityController<AllFullViewActivity> c = Robolectric.buildActivity(AllFullViewActivity.class,
                new Intent(app, AllFullViewActivity.class).putExtra("uuid", "CAM1"));
        started.add(c);
        AllFullViewActivity full = c.setup().get();

        // Two fixes 10 s apart move 0.01 degree north; the second one's speed of 10 m/s shows as
        // 10 × 3.6 = 36.00 km/h.
        gps.simulateLocation(fix(116.0, 39.0, 5f, 100));
        gps.simulateLocation(fix(116.0, 39.01, 10f, 110));
        // Location callbacks and LiveData observers are posted to the main looper, so no text
        // changes until it runs.
        shadowOf(Looper.getMainLooper()).idle();

        double step = DistanceUtils.getDistance(116.0, 39.0, 116.0, 39.01);
        // 0.01 degree of latitude is about 1.112 km, the single step between the two fixes.
        assertEquals(1.112, step, 0.001);
        assertEquals("当前速度：36.00km/h", text(home, R.id.tv_gps_state));
        assertEquals("36.00km/h", text(full, R.id.tv_full_current_speed));
        // historyDistance is stored as text: it starts at 1.25 and gains the step, 1.25 + 1.112 =
        // 2.362, which the home screen rounds to 2.36.
        assertEquals(1.25 + step, Double.parseDouble(SPUtils.getString(app, "historyDistance")), 1e-9);
        assertEquals("累计骑行：   2.36Km", text(home, R.id.tv_trip_dis));
        // The full-view screen shows only this trip's 1.112 km, rounded to 1.11, not the stored
        // total.
        assertEquals("1.11km", text(full, R.id.tv_full_current_distance));

        // Turning the provider off while the service runs replaces the speed text with the
        // location-failure text.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前速度：定位失败", text(home, R.id.tv_gps_state));
    }

    /** Steps of about 3 m add up, also where the decimal separator is a comma. */
    @Test
    public void shortStepsAddUpInACommaLocale() {
        Locale locale = Locale.getDefault();
        // Germany uses a comma as its decimal separator, so formatted distances read 1,27 rather
        // than 1.27; the finally block restores the default for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            SPUtils.putString(app, "historyDistance", "1.25");
            // Built with no intent and no activity, so the service alone records the fixes and
            // writes Constants.deviceDistand.
            Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
            // Six fixes 3 s apart, each 0.00003 degree further north, make five steps of about 3.3
            // m.
            for (int i = 0; i <= 5; i++) {
                gps.simulateLocation(fix(116.0, 39.0 + i * 0.00003, 1f, 100 + 3 * i));
            }
            shadowOf(Looper.getMainLooper()).idle();
            double step = DistanceUtils.getDistance(116.0, 39.0, 116.0, 39.00003);
            // Each step is under 5 m, so the total shows whether such short moves are kept rather
            // than dropped.
            assertTrue(step < 0.005);
            // 1.25 + 5 × about 0.00334 ≈ 1.2667 km, which rounds to 1,27 with two decimals in this
            // locale.
            assertEquals(1.25 + 5 * step, Double.parseDouble(SPUtils.getString(app, "historyDistance")), 1e-6);
            assertEquals("1,27Km", Constants.deviceDistand.getValue());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void homeStartAsksForGpsAndPermission() {
        // With GPS off and the permission denied, the home screen first asks for GPS to be turned
        // on, then asks for the permission.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomePageActivity home = home("13777070002");
        ShadowActivity shadow = shadowOf(home);

        AlertDialog gpsDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(gpsDialog);
        assertEquals("为了更好的为您服务，请您打开您的GPS!",
                shadowOf(gpsDialog).getMessage().toString());
        // The neutral button opens the system location settings through startActivityForResult.
        gpsDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadow.getNextStartedActivityForResult().intent.getAction());

        // After the GPS prompt, the latest dialog is the app's own permission explanation; its
        // confirm button closes it, and only then is the permission requested.
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission.isShowing());
        permission.findViewById(R.id.tv_confirm).performClick();
        assertFalse(permission.isShowing());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Robolectric records the request without answering it, so the test calls
        // onRequestPermissionsResult itself with request code 1099.
        assertEquals(1099, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // Refused: a toast and no service; granted: LocationService starts.
        home.onRequestPermissionsResult(1099, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("无位置权限，需要位置权限计算当前速度", ShadowToast.getTextOfLatestToast());
        // The earlier locationServiceStart call drained the queue, so null here means the refusal
        // started nothing, and the check after the grant sees only the new start.
        assertNull(locationServiceStart());
        home.onRequestPermissionsResult(1099, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(locationServiceStart());
    }

    @Test
    public void wifiConnectedStartsCameraSearch() {
        home("13777070003");
        // Clears calls made while the home screen set up, leaving only those caused by the
        // broadcast.
        NativeCaller.clearCalls();
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The network state broadcast carries a connected Wi-Fi NetworkInfo, which is what sets
        // the Wi-Fi flag that triggers the camera search.
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NativeCaller.calls("IPCNetStartSearchDevice").size());
        // Each true value is consumed, so a later connect searches again.
        assertEquals(Boolean.FALSE, Constants.WifiState.getValue());
    }

    @Test
    public void oneBackPressWarnsAndKeepsScreen() {
        HomePageActivity home = home("13777070004");
        // Only a key-down event is sent; a single press shows the exit hint and leaves the
        // activity running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
