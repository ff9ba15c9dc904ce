/*
 * Lets a logged-in user move their account to a new phone number. Each of the two get-code buttons
 * asks the presenter to send a code: tag 1 for the stored phone, tag 2 for the typed new phone.
 * When the send succeeds, sendCode starts that button's own countdown handler, which disables the
 * button and ticks once a second. Confirm checks that both codes and the new number are filled in,
 * then passes them to the presenter with the stored token and phone. On success, the stored user
 * info is cleared and the login screen opens.
 */
package com.belvelor.rvwmirror.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.contract.ModifyPhoneContract;
import com.belvelor.rvwmirror.presenter.ModifyPhonePersenter;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends BaseActivity implements ModifyPhoneContract.View{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_origin_phone)
    TextView tvOriginPhone;
    @BindView(R.id.et_origin_phone_verify)
    EditText etOriginPhoneVerify;
    @BindView(R.id.tv_get_origin_verify)
    TextView tvGetOriginVerify;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_new_phone_verify)
    EditText etNewPhoneVerify;
    @BindView(R.id.tv_get_new_phone_verify)
    TextView tvGetNewPhoneVerify;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ModifyPhonePersenter modifyPhonePersenter;
    /**
     * Seconds left on the stored-phone button's countdown; handler decrements it on each tick and
     * resets it to 60 once it reaches zero.
     */
    private int currentCodeValue = 60; //重新获取验证码时间
    /**
     * The same countdown for the new-phone button, driven by handler2.
     */
    private int currentCodeValue2 = 60; //重新获取验证码时间
    /**
     * Each message shows the remaining seconds and posts the next one a second later. Starting
     * from 60, the label runs 60s, 59s … 1s, and the 61st message finds the counter at 0, restores
     * the label and re-enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentCodeValue > 0) {
                if (etOriginPhoneVerify != null) {
                    tvGetOriginVerify.setEnabled(false);
                    tvGetOriginVerify.setText(currentCodeValue + "s");
                }
                currentCodeValue--;
                // Reposting only in this branch is what ends the chain; removeMessages(1) in
                // onClick and onDestroy cancels a pending tick.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                currentCodeValue = 60;
                if (etOriginPhoneVerify != null) {
                    tvGetOriginVerify.setEnabled(true);
                    tvGetOriginVerify.setText("获取验证码");
                }
            }
        }
    };
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentCodeValue2 > 0) {
                if (etOriginPhoneVerify != null) {
                    tvGetNewPhoneVerify.setEnabled(false);
                    tvGetNewPhoneVerify.setText(currentCodeValue2 + "s");
                }
                currentCodeValue2--;
                handler2.sendEmptyMessageDelayed(1, 1000);
            } else {
                currentCodeValue2 = 60;
                if (etOriginPhoneVerify != null) {
                    tvGetNewPhoneVerify.setEnabled(true);
                    tvGetNewPhoneVerify.setText("获取验证码");
                }
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        // A stored user must exist here, because getPhone is called on the result directly to show
        // the current number.
        UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
        tvOriginPhone.setText(userInfoBean.getPhone());
        // The presenter is created here with this activity as its view; setPresenter below leaves
        // it untouched.
        modifyPhonePersenter = new ModifyPhonePersenter(this);

    }

    @Override
    public void setPresenter(ModifyPhoneContract.Presenter presenter) {

    }

    /**
     * One handler serves all four clickable views and tells them apart by view id.
     */
    @OnClick({R.id.iv_back,R.id.tv_confirm, R.id.tv_get_new_phone_verify, R.id.tv_get_origin_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The checks run in order and stop at the first empty field with its prompt, so no
                // loading dialog appears for incomplete input.
                if (TextUtils.isEmpty(etOriginPhoneVerify.getText().toString().trim())) {
                    showMsgInfo("请输入原手机号对应的验证码");
                    return;
                }
                String newPhone = etNewPhone.getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    showMsgInfo("请输入需要绑定的手机号");
                    return;
                }
                if (TextUtils.isEmpty(etNewPhoneVerify.getText().toString().trim())) {
                    showMsgInfo("请输入新手机号对应的验证码");
                    return;
                }
                // The old phone's code goes under "code" and the new phone's under "new_code". The
                // token and current phone come from the stored user, not from the screen.
                UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
                Map<String, String> params = new HashMap<>();
                params.put("code", etOriginPhoneVerify.getText().toString().trim());
                params.put("new_phone", etNewPhone.getText().toString().trim());
                params.put("token", userInfoBean.getToken());
                params.put("phone", userInfoBean.getPhone());
                params.put("new_code", etNewPhoneVerify.getText().toString().trim());
                // The loading dialog opens before the request; showMsg, upDataUserInfo and
                // sendCode dismiss it when the presenter answers.
                showLoading();
                modifyPhonePersenter.onRevisePhone(params);
                break;
            case R.id.tv_get_new_phone_verify:
                // Any pending tick for this button is cancelled before a new send, but the counter
                // keeps its value; ticking resumes only when sendCode reports success.
                if (handler2 != null) {
                    handler2.removeMessages(1);
                }
                String phone2 = etNewPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone2)) {
                    showMsgInfo("请输入需要绑定的手机号");
                    return;
                }
                showLoading();
                modifyPhonePersenter.sendMessage(etNewPhone.getText().toString().trim(),2);

                break;
            case R.id.tv_get_origin_verify:
                // The stored phone needs no input check, so loading is shown at once; tag 1 makes
                // sendCode start handler rather than handler2.
                showLoading();
                if (handler != null) {
                    handler.removeMessages(1);
                }
                UserInfoBean userInfoBean2 = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
                modifyPhonePersenter.sendMessage(userInfoBean2.getPhone(),1);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        showMsgInfo(msg);
        dismissionDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed and the handlers dropped, so no delayed message reaches the
        // destroyed screen.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        if (handler2 != null) {
            handler2.removeMessages(1);
            handler2 = null;
        }
    }

    @Override
    public void upDataUserInfo(String info) {
        dismissionDialog();
        showMsgInfo(info);
        SPUtils.putObject(this, "mir_user_info", null);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void sendCode(int code,int tag) {
        dismissionDialog();
        if (code == 1){
            showMsg("发送成功！");
        }else{
            showMsg("发送失败！");
            return;
        }
        if (tag == 1){
            if (handler != null) {
                handler.sendEmptyMessage(1); //拿到验证码后，开启定时器
            }
        }else{
            if (handler != null) {
                handler2.sendEmptyMessage(1); //拿到验证码后，开启定时器
            }
        }
    }

    @Override
    public void modifyPhoneSuccess(int result) {
        if (result == 1){
            SPUtils.putObject(this, "mir_user_info", null);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
