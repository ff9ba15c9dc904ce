/*
 * Drives HomePageActivity under Robolectric against the HTTP server that TestHost provides. It
 * checks that the home screen loads and caches the server's user, reports the stored trip
 * distance, and switches between its three tabs. It also checks that an unknown token sends the
 * user back to login, and that a model and car name picked in a dialog are saved. Each test first
 * puts state on the server or in SPUtils, then starts the activity, then idles the main looper or
 * polls with TestHost.waitFor, because the screen's network answers arrive asynchronously.
 */
package com.belvelor.rvwmirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.belvelor.rvwmirror.api.CommonApi;
import com.belvelor.rvwmirror.api.LoginAndRegApi;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;
import com.belvelor.rvwmirror.ui.HomePageActivity;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.ui.fragment.HomeCenterFragment;
import com.belvelor.rvwmirror.ui.fragment.MineCenterFragment;
import com.belvelor.rvwmirror.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 home start and J8 device model and car name, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Constants.userInfo is static, so it is replaced with an empty LiveData before every test;
     * otherwise a user posted in an earlier test could satisfy this test's waitFor checks at once.
     */
    @Before
    public void setUp() {
        TestHost.server();
        Constants.userInfo = new MutableLiveData<>();
    }

    /**
     * Reads the user as the server now holds it, through the app's own Retrofit client, blocking
     * on the first value of the RxJava observable; the tests use it to see what the screen wrote
     * to the server.
     */
    static UserInfoBean serverUser(String token) {
        return RetrofitUtil.getInstance().create(CommonApi.class).getUserInfo(token).toBlocking().first().getData();
    }

    /**
     * Runs the full create-to-resume setup after TestHost.bridgeService(), then drains the main
     * looper so posted work such as fragment commits has run before the caller looks at views.
     */
    private static HomePageActivity startHome() {
        TestHost.bridgeService();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Takes the first fragment of that class that the fragment manager holds, and throws instead
     * of returning null so that a tab that was never created fails with its name.
     */
    private static <T extends Fragment> T fragment(HomePageActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The fragment must already have a view; getView() is null before its view is created.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets the handlers it posts, such as the page switch or dialog
     * updates, run before the next assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeLoadsServerUserSendsTripAndSwitchesTabs() {
        // The profile is written through LoginAndRegApi before the activity starts, so any
        // nickname, car name, sex or height the screen shows can only have come from the server.
        UserInfoBean user = TestHost.loggedIn("13740000001", "pass123");
        Map<String, String> fields = new HashMap<>();
        fields.put("token", user.getToken());
        fields.put("nickname", "小明");
        fields.put("car_name", "白车");
        fields.put("sex", "1");
        fields.put("height", "175");
        RetrofitUtil.getInstance().create(LoginAndRegApi.class).onUpUsersInfo(fields).toBlocking().first();
        // The stored distance 12.5 is what the screen must send; the later waitFor polls the
        // server until its trip_dist equals 12.5.
        SPUtils.putString(RuntimeEnvironment.getApplication(), "historyDistance", "12.5");

        HomePageActivity home = startHome();
        TestHost.waitFor(() -> Constants.userInfo.getValue() != null && "小明".equals(Constants.userInfo.getValue().getNickname()));
        assertEquals("小明", SPUtils.getObject(home, Constants.USER_INFO_DATA, UserInfoBean.class).getNickname());
        TestHost.waitFor(() -> serverUser(user.getToken()).getTrip_dist() == 12.5);

        ViewPager2 pager = home.findViewById(R.id.view_pager);
        // The pager opens on the middle page, index 1; the mine tab is index 2 and the video tab
        // index 0, as the clicks below confirm.
        assertEquals(1, pager.getCurrentItem());
        click(home.findViewById(R.id.ll_mine));
        assertEquals(2, pager.getCurrentItem());
        int selected = home.getResources().getColor(R.color.base_color);
        assertEquals(selected, ((TextView) home.findViewById(R.id.tv_mine)).getCurrentTextColor());
        MineCenterFragment mine = fragment(home, MineCenterFragment.class);
        assertEquals("小明", text(mine, R.id.tv_user_name));
        assertEquals("ID:13740000001", text(mine, R.id.tv_user_phone));
        // Sex "1" and height "175" from the upload above come back as this one combined label.
        assertEquals("男   175厘米", text(mine, R.id.tv_user_other_info));
        assertEquals("白车", text(mine, R.id.tv_device_name));
        // The car name must reach the home tab as well as the mine tab.
        assertEquals("白车", text(fragment(home, HomeCenterFragment.class), R.id.tv_device_name));
        click(home.findViewById(R.id.ll_video));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(selected, ((TextView) home.findViewById(R.id.tv_video)).getCurrentTextColor());
        click(home.findViewById(R.id.ll_home));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, ((TextView) home.findViewById(R.id.tv_home)).getCurrentTextColor());
    }

    @Test
    public void unknownTokenReturnsToLogin() {
        // A stored user whose token the server has never issued; the screen must finish, show the
        // toast, open LoginActivity and remove the stored user.
        UserInfoBean stale = new UserInfoBean();
        stale.setToken("no-such-token");
        stale.setPhone("13740000002");
        SPUtils.putObject(RuntimeEnvironment.getApplication(), Constants.USER_INFO_DATA, stale);
        TestHost.bridgeService();
        // not made visible: the pager lays out no tabs, whose start would race the answer
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).create().start().resume().get();
        // Polls rather than idling once, because finishing waits on the network answer.
        TestHost.waitFor(home::isFinishing);
        assertEquals("登录信息失效，需重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(SPUtils.getObject(home, Constants.USER_INFO_DATA, UserInfoBean.class));
    }

    @Test
    public void deviceDialogSavesModelAndCarName() {
        UserInfoBean user = TestHost.loggedIn("13740000003", "pass123");
        // Stores null under DEV_INFO, so that no device info from an earlier test is present when
        // the screen starts.
        SPUtils.putObject(RuntimeEnvironment.getApplication(), Constants.DEV_INFO, null);
        HomePageActivity home = startHome();
        click(home.findViewById(R.id.ll_mine));
        MineCenterFragment mine = fragment(home, MineCenterFragment.class);
        click(mine.getView().findViewById(R.id.ll_dev_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView modelName = dialog.findViewById(R.id.tv_device_name);
        // The dialog's first model name appears only after its data loads, hence the wait; iv_next
        // then moves to the next model.
        TestHost.waitFor(() -> "标准款".equals(modelName.getText().toString()));
        click(dialog.findViewById(R.id.iv_next));
        assertEquals("运动款", modelName.getText().toString());
        ((EditText) dialog.findViewById(R.id.et_dialog_name)).setText("蓝车");
        click(dialog.findViewById(R.id.tv_confirm));
        // Waiting on the mine tab's label means confirm has completed. The server must then hold
        // model "2", its name, the new car name and an image URL made from the server's base URL,
        // and the local cache must hold the new car name too.
        TestHost.waitFor(() -> "蓝车".equals(text(mine, R.id.tv_device_name)));
        assertFalse(dialog.isShowing());
        UserInfoBean saved = serverUser(user.getToken());
        assertEquals("2", saved.getModel());
        assertEquals("运动款", saved.getModel_name());
        assertEquals("蓝车", saved.getCar_name());
        assertEquals(TestHost.server().getBaseUrl() + "/hsj/static/model_2.png", saved.getModel_img());
        assertEquals("蓝车", SPUtils.getObject(home, Constants.USER_INFO_DATA, UserInfoBean.class).getCar_name());
    }
}
