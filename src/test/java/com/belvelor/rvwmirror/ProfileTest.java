/*
 * Exercises the account screens against the test server. Each test registers a fresh phone through
 * TestHost.loggedIn and builds one user activity. It then clicks views and dialogs, idles the main
 * looper, and checks screen text, toasts, stored preferences and what the server now accepts. The
 * helpers do the shared steps: click idles after each tap, and confirmDialog fills and confirms
 * the latest dialog. loginCode asks the server synchronously whether a phone and password log in,
 * and assertBackAtLogin checks the finish-and-return-to-login path. setUp points
 * Constants.BASE_URL at the server and gives Constants.userInfo a fresh LiveData so no earlier
 * user carries over.
 */
package com.belvelor.rvwmirror;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belvelor.rvwmirror.api.LoginAndRegApi;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;
import com.belvelor.rvwmirror.presenter.EditUserInfoPersenter;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.ui.user.DeleteAccountActivity;
import com.belvelor.rvwmirror.ui.user.EditUserInfoActivity;
import com.belvelor.rvwmirror.ui.user.ModifyPhoneActivity;
import com.belvelor.rvwmirror.ui.user.ModifyPswActivity;
import com.belvelor.rvwmirror.ui.user.SelectHeadActivity;
import com.belvelor.rvwmirror.ui.user.SettingActivity;
import com.belvelor.rvwmirror.util.SPUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J9 edit profile, J10 password, J11 phone, J12 delete account, J13 log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestHost.server();
        // Constants.userInfo is static; a new MutableLiveData here means no user or observer
        // attached in an earlier test is seen.
        Constants.userInfo = new MutableLiveData<>();
    }

    private static void click(View v) {
        // Click handlers and server replies post to the main looper; idling right after each tap
        // lets their work run before the next assertion.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int loginCode(String phone, String password) {
        // toBlocking().first() waits for the first reply of the Rx call; these tests read code 1
        // as a login that succeeds and 0 as one that is refused.
        return RetrofitUtil.getInstance().create(LoginAndRegApi.class).pLogin(phone, password).toBlocking().first().getCode();
    }

    /** Confirms the latest CustomBaseDialog after filling its field (if any). */
    private static void confirmDialog(int field, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pass 0 when the dialog has no text field, as for the sex choice and the log-out
        // confirmation.
        if (field != 0) {
            ((EditText) dialog.findViewById(field)).setText(value);
        }
        click(dialog.findViewById(R.id.tv_confirm));
    }

    /** The activity finished and opened the login screen with the stored login cleared. */
    private static void assertBackAtLogin(Activity a) {
        // The activity finishes only after the server answers, so this waits rather than checking
        // once; the stored user under USER_INFO_DATA must then be gone.
        TestHost.waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(SPUtils.getObject(a, Constants.USER_INFO_DATA, UserInfoBean.class));
    }

    @Test
    public void editProfileSavesEachField() throws Exception {
        UserInfoBean user = TestHost.loggedIn("13750000001", "pass123");
        // Each get() calls HomeTest.serverUser again, so assertions read the server's record at
        // that moment, not a copy taken earlier.
        Supplier<UserInfoBean> server = () -> HomeTest.serverUser(user.getToken());
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();

        click(edit.findViewById(R.id.tv_username));
        confirmDialog(R.id.et_name, "阿花");
        TestHost.waitFor(() -> "阿花".equals(text(edit, R.id.tv_username)));
        assertEquals("阿花", server.get().getNickname());

        click(edit.findViewById(R.id.ll_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_nan));
        // The sex dialog has no text field; tapping the option and then confirming saves 男, which
        // the server holds as 1.
        confirmDialog(0, null);
        TestHost.waitFor(() -> "男".equals(text(edit, R.id.tv_usersex)));
        assertEquals(1, server.get().getSex());
        // another option tapped, then cancelled: nothing changes with the next edit
        click(edit.findViewById(R.id.ll_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_nv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));

        click(edit.findViewById(R.id.ll_height));
        confirmDialog(R.id.et_hight, "168");
        TestHost.waitFor(() -> "168厘米".equals(text(edit, R.id.tv_user_height)));
        assertEquals("168", server.get().getHeight());
        assertEquals("男", text(edit, R.id.tv_usersex));
        assertEquals(1, SPUtils.getObject(edit, Constants.USER_INFO_DATA, UserInfoBean.class).getSex());

        click(edit.findViewById(R.id.ll_birthday));
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) date.findViewById(R.id.dp_time_picker)).updateDate(1990, 4, 3);
        click(date.getButton(AlertDialog.BUTTON_POSITIVE));
        TestHost.waitFor(() -> "1990/5/3".equals(server.get().getBirthday()));
        assertEquals("1990/5/3", text(edit, R.id.tv_user_bir));

        // address: 河北省 (linked cities) then its second city; a municipality shows alone
        click(edit.findViewById(R.id.ll_address));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Pickers are found by their depth-first order in the dialog's view tree: index 0 is the
        // province list and index 1 the city list.
        NumberPicker provinces = find(picker.getWindow().getDecorView(), 0);
        NumberPicker cities = find(picker.getWindow().getDecorView(), 1);
        provinces.setValue(4);
        // setValue does not call the change listener, so it is called by hand to make the dialog
        // refill the city list for province index 4.
        shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, 0, 4);
        // City index 1 under 河北省 is 唐山市; the screen joins province and city with a space.
        cities.setValue(1);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        TestHost.waitFor(() -> "唐山市".equals(server.get().getCity()));
        assertEquals("河北省", server.get().getProvince());
        assertEquals("河北省 唐山市", text(edit, R.id.tv_user_address));
        // A newly built activity shows the same address, so the choice was stored and not only
        // drawn on the first screen.
        EditUserInfoActivity reopened = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals("河北省 唐山市", text(reopened, R.id.tv_user_address));
        click(edit.findViewById(R.id.ll_address));
        picker = ShadowAlertDialog.getLatestAlertDialog();
        provinces = find(picker.getWindow().getDecorView(), 0);
        provinces.setValue(0);
        // Province index 0 is 北京市; no city is picked, so the address shows the province alone.
        shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, 4, 0);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        TestHost.waitFor(() -> "北京市".equals(server.get().getProvince()));
        assertEquals("北京市", text(edit, R.id.tv_user_address));

        // built-in head through SelectHeadActivity's result
        click(edit.findViewById(R.id.iv_user_head));
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectHeadActivity.class.getName(), pick.getComponent().getClassName());
        SelectHeadActivity heads = Robolectric.buildActivity(SelectHeadActivity.class, pick).setup().get();
        RecyclerView list = heads.findViewById(R.id.rev_head_list);
        // Position 2 of the list selects R.mipmap.head_3, as the asserts below check.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_head));
        click(heads.findViewById(R.id.tv_select_head));
        assertTrue(heads.isFinishing());
        // SelectHeadActivity returns result code 1000; receiveResult hands its intent back to the
        // edit screen as onActivityResult would.
        assertEquals(1000, shadowOf(heads).getResultCode());
        shadowOf(edit).receiveResult(pick, 1000, shadowOf(heads).getResultIntent());
        // The chosen head is saved under head_key, put into userInfo and drawn in the head view.
        assertEquals(R.mipmap.head_3, SPUtils.getInt(edit, "head_key"));
        assertEquals(R.mipmap.head_3, Constants.userInfo.getValue().getUserHeadId());
        assertEquals(R.mipmap.head_3, shadowOf(((ImageView) edit.findViewById(R.id.iv_user_head)).getDrawable()).getCreatedFromResId());

        // an uploaded picture becomes the avatar
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        File file = new File(edit.getCacheDir(), "me.jpg");
        Files.write(file.toPath(), picture);
        // Uploads directly through the presenter, without going through a camera or gallery
        // picker.
        new EditUserInfoPersenter(edit).uploadImage(file.getPath());
        TestHost.waitFor(() -> server.get().getAvatar().startsWith("/upload/"));
        // The avatar path the server returns is fetched from BASE_URL, and its bytes must equal
        // those written to the file.
        try (InputStream in = new URL(Constants.BASE_URL + server.get().getAvatar()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
        // The stored login is updated with the same avatar path.
        assertEquals(server.get().getAvatar(), SPUtils.getObject(edit, Constants.USER_INFO_DATA, UserInfoBean.class).getAvatar());
    }

    /**
     * Returns the index-th NumberPicker under root in depth-first order; an index past the pickers
     * found throws IndexOutOfBoundsException.
     */
    private static NumberPicker find(View root, int index) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        collect(root, found);
        return found.get(index);
    }

    private static void collect(View v, java.util.List<NumberPicker> found) {
        // A NumberPicker's own children are not searched, so each picker is counted once.
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    @Test
    public void changePasswordChecksThenOnlyNewOneLogsIn() {
        TestHost.loggedIn("13750000002", "oldpass1");
        ModifyPswActivity psw = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
        EditText origin = psw.findViewById(R.id.et_origin_psw);
        EditText first = psw.findViewById(R.id.et_new_psw);
        EditText second = psw.findViewById(R.id.et_confirm_new_psw);
        first.setText("newpass1");
        second.setText("newpass1");
        // Confirming with the original password empty is stopped on the phone with a toast.
        click(psw.findViewById(R.id.tv_confirm));
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        origin.setText("wrongpw1");
        click(psw.findViewById(R.id.tv_confirm));
        // A wrong original password reaches the server, whose answer shows as a toast; the old
        // password still logs in afterwards.
        TestHost.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, loginCode("13750000002", "oldpass1"));
        origin.setText("oldpass1");
        second.setText("newpass2");
        click(psw.findViewById(R.id.tv_confirm));
        assertEquals("两次密码不一致!", ShadowToast.getTextOfLatestToast());
        // Six to eighteen characters are required; abc has three, and both entries match, so the
        // length check is what fails.
        first.setText("abc");
        second.setText("abc");
        click(psw.findViewById(R.id.tv_confirm));
        assertEquals("请输入6-18位密码!", ShadowToast.getTextOfLatestToast());
        first.setText("newpass1");
        second.setText("newpass1");
        click(psw.findViewById(R.id.tv_confirm));
        // After success, the old password is refused and only the new one is accepted.
        assertBackAtLogin(psw);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, loginCode("13750000002", "oldpass1"));
        assertEquals(1, loginCode("13750000002", "newpass1"));
    }

    @Test
    public void changePhoneWithBothCodesThenOnlyNewPhoneLogsIn() {
        String old = "13750000003";
        String fresh = "13750000004";
        TestHost.loggedIn(old, "pass123");
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        assertEquals(old, text(phone, R.id.tv_origin_phone));
        click(phone.findViewById(R.id.tv_get_origin_verify));
        // The button text turning to 60s shows that the code request went through and the
        // countdown started; the code is then read from the server.
        TestHost.waitFor(() -> "60s".equals(text(phone, R.id.tv_get_origin_verify)));
        ((EditText) phone.findViewById(R.id.et_origin_phone_verify)).setText(TestHost.server().getLastCode(old));
        ((EditText) phone.findViewById(R.id.et_new_phone)).setText(fresh);
        click(phone.findViewById(R.id.tv_get_new_phone_verify));
        TestHost.waitFor(() -> "60s".equals(text(phone, R.id.tv_get_new_phone_verify)));
        ((EditText) phone.findViewById(R.id.et_new_phone_verify)).setText(TestHost.server().getLastCode(fresh));
        click(phone.findViewById(R.id.tv_confirm));
        assertBackAtLogin(phone);
        // After the change, the old phone is refused and the new one logs in with the same
        // password.
        assertEquals(0, loginCode(old, "pass123"));
        assertEquals(1, loginCode(fresh, "pass123"));
    }

    @Test
    public void deleteAccountLogsOffForGood() {
        TestHost.loggedIn("13750000005", "pass123");
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        click(delete.findViewById(R.id.tv_confirm));
        // Deleting needs two confirmations: the screen's button, then the alert's positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertBackAtLogin(delete);
        // The deleted account can no longer log in.
        assertEquals(0, loginCode("13750000005", "pass123"));
    }

    @Test
    public void logOutClearsStoredUserAndDevice() {
        TestHost.loggedIn("13750000006", "pass123");
        // An empty DeviceInfoBean is stored so the test can see log-out remove it.
        SPUtils.putObject(RuntimeEnvironment.getApplication(), Constants.DEV_INFO, new DeviceInfoBean());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("13750000006", text(setting, R.id.tv_user_phone));
        click(setting.findViewById(R.id.tv_logout));
        confirmDialog(0, null);
        assertBackAtLogin(setting);
        assertNull(SPUtils.getObject(setting, Constants.DEV_INFO, DeviceInfoBean.class));
    }

    /** Back closes the log-out dialog as it is; a dialog set not cancelable stays. */
    @Test
    public void dialogKeepsItsCancelableSetting() {
        TestHost.loggedIn("13750000007", "pass123");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.tv_logout));
        Dialog logout = ShadowDialog.getLatestDialog();
        // Back on a dialog left cancelable closes it.
        logout.onBackPressed();
        assertFalse(logout.isShowing());
        CustomBaseDialog kept = new CustomBaseDialog(setting, setting.getLayoutInflater().inflate(R.layout.dialog_select_user_name, null), 2);
        // With setCancelable(false), the same back press leaves the dialog showing.
        kept.setCancelable(false);
        kept.show();
        kept.onBackPressed();
        assertTrue(kept.isShowing());
    }
}
