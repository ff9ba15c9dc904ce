/*
 * Runs the phone-number login screen, which has three modes: password login, SMS-code login and
 * registration. Two flags pick the mode; `onClick` shows or hides the input rows to match and
 * sends the entered values to a `LoginContract.Presenter`. The presenter answers through the
 * `LoginContract.View` callbacks. `sendMessage` starts a one-second countdown on the `Handler`,
 * which disables the get-code button until the count runs out. A successful login or registration
 * stores the returned `UserInfoBean` under the key "mir_user_info" and opens the next screen.
 */
package com.belvelor.rvwmirror.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.contract.LoginContract;
import com.belvelor.rvwmirror.presenter.LoginPresenter;
import com.belvelor.rvwmirror.ui.user.ForgetPswActivity;
import com.belvelor.rvwmirror.util.SPUtils;

public class LoginActivity extends BaseActivity implements LoginContract.View {
    @BindView(R.id.tv_title_label)
    TextView tvTitleLabel;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.ll_psw_login)
    LinearLayout llPswLogin;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.ll_verify_login)
    LinearLayout llVerifyLogin;
    @BindView(R.id.tv_forget_psw)
    TextView tvForgetPsw;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_use_yzcode)
    TextView tvUseYzcode;
    @BindView(R.id.ck_check)
    CheckBox ckCheck;
    @BindView(R.id.tv_proxy)
    TextView tvProxy;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.cb_hint_password)
    CheckBox cb_hint_password;

    /**
     * Both flags start false, so the screen opens in password-login mode. `isReg` takes priority
     * over `isUseVerifyLogin` when the login button is pressed.
     */
    private boolean isUseVerifyLogin;
    private boolean isReg;
    private LoginContract.Presenter mPresenter;
    /**
     * Length of the resend countdown, counted in one-second ticks; `currentCodeValue` is reset to
     * it whenever the countdown stops.
     */
    private int MAX_VALUE = 60;
    private int currentCodeValue = MAX_VALUE;

    /**
     * Each message with `what == 1` shows the remaining seconds and schedules the next tick.
     * Starting from 60, the button shows 60, 59 … 1 over sixty ticks. The next message finds 0,
     * resets the counter to 60 and re-enables the button. Every path that cancels the countdown
     * must also reset `currentCodeValue` and the button text, as `onClick` does.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentCodeValue > 0) {
                if (tvGetVerify != null) {
                    tvGetVerify.setEnabled(false);
                    tvGetVerify.setText(currentCodeValue + "s后重新获取");
                }
                currentCodeValue--;
                // Posting the next tick one second later is what drives the countdown; removing
                // pending `what == 1` messages stops it.
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // Resetting here lets the next code request start a full countdown again.
                currentCodeValue = MAX_VALUE;
                if (tvGetVerify != null) {
                    tvGetVerify.setEnabled(true);
                    tvGetVerify.setText("获取验证码");
                }
            }
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up every annotated view in the window's decor view and throws if one is
        // missing, so the layout has to be in place before this call.
        ButterKnife.bind(this);
        mPresenter = new LoginPresenter(this);

        // Toggles whether the password field shows its text, based on the checkbox state.
        cb_hint_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Changing the transformation method resets the cursor, so it is put back at the
                // end. The trimmed length is never longer than the text, so the selection stays in
                // range.
                String pwd = etPsw.getText().toString().trim();
                etPsw.setSelection(pwd.length());
            }
        });
    }

    @OnClick({R.id.tv_forget_psw, R.id.tv_get_verify, R.id.tv_login, R.id.tv_operate, R.id.tv_use_yzcode, R.id.tv_private, R.id.tv_proxy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_psw:
                startActivity(new Intent(this, ForgetPswActivity.class));
                break;
            case R.id.tv_get_verify://发送短信到手机
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    showMsgInfo("请输入手机号");
                    return;
                }
                showLoading();
                // The countdown does not start here; it starts only when the presenter calls
                // `sendMessage(1)`. `showMsg` is the path that dismisses the loading dialog on
                // failure.
                mPresenter.sendMessage(etAccount.getText().toString().trim());
                break;
            case R.id.tv_login:
                // Registration needs phone, code and password; code login needs phone and code;
                // password login needs phone and password. Each empty field stops the click with a
                // prompt before anything is sent.
                if (isReg) {
                    //1.注册
                    if (TextUtils.isEmpty(etAccount.getText().toString())) {
                        showMsgInfo("请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(etVerify.getText().toString())) {
                        showMsgInfo("请输入验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(etPsw.getText().toString())) {
                        showMsgInfo("请输入密码");
                        return;
                    }
                    // The countdown is cancelled and the button re-enabled before the agreement
                    // check. So a click with the agreement box unchecked still ends a running
                    // countdown.
                    if (handler != null) {
                        currentCodeValue = MAX_VALUE;
                        handler.removeMessages(1);
                    }
                    if (tvGetVerify != null) {
                        tvGetVerify.setEnabled(true);
                        tvGetVerify.setText("获取验证码");
                    }
                    // Nothing is sent unless the user-agreement checkbox is ticked; otherwise only
                    // a prompt is shown.
                    if (ckCheck.isChecked()) {
                        showLoading();
                        mPresenter.userReg(etAccount.getText().toString(), etVerify.getText().toString(), etPsw.getText().toString());
                    } else {
                        showMsg("请阅读并选中用户协议和隐私政策！");
                    }
                } else {
                    //1.验证码登录
                    if (isUseVerifyLogin) {
                        if (TextUtils.isEmpty(etAccount.getText().toString())) {
                            showMsgInfo("请输入手机号");
                            return;
                        }
                        if (TextUtils.isEmpty(etVerify.getText().toString())) {
                            showMsgInfo("请输入验证码");
                            return;
                        }
                        // Same countdown reset as in registration, done before the code is
                        // submitted for login.
                        if (handler != null) {
                            currentCodeValue = MAX_VALUE;
                            handler.removeMessages(1);
                        }
                        if (tvGetVerify != null) {
                            tvGetVerify.setEnabled(true);
                            tvGetVerify.setText("获取验证码");
                        }
                        if (ckCheck.isChecked()) {
                            showLoading();
                            mPresenter.onLoginVerify(etAccount.getText().toString(), etVerify.getText().toString());
                        } else {
                            showMsg("请阅读并选中用户协议和隐私政策！");
                        }
                    } else {
                        //2  密码登录
                        if (TextUtils.isEmpty(etAccount.getText().toString())) {
                            showMsgInfo("请输入手机号");
                            return;
                        }
                        if (TextUtils.isEmpty(etPsw.getText().toString())) {
                            showMsgInfo("请输入密码");
                            return;
                        }
                        // Password login leaves the countdown untouched, since no code is
                        // involved.
                        if (ckCheck.isChecked()) {
                            showLoading();
                            mPresenter.onLogin(etAccount.getText().toString(), etPsw.getText().toString());
                        } else {
                            showMsg("请阅读并选中用户协议和隐私政策！");
                        }
                    }
                }


                break;

            // Switches between registration and login. Entering registration shows both the
            // password and code rows and hides the mode switch and forget-password link.
            case R.id.tv_operate://切换登录注册
                if (!isReg) {
                    tvOperate.setText("登录");
                    tvTitleLabel.setText("已有账号，去");
                    tvUseYzcode.setVisibility(View.GONE);
                    llPswLogin.setVisibility(View.VISIBLE);
                    llVerifyLogin.setVisibility(View.VISIBLE);
                    tvForgetPsw.setVisibility(View.GONE);
                    tvLogin.setText("下一步");

                    // Clears any running countdown so the registration form starts with an enabled
                    // get-code button.
                    if (handler != null) {
                        handler.removeMessages(1);
                    }

                    currentCodeValue = MAX_VALUE;

                    if (tvGetVerify != null) {
                        tvGetVerify.setEnabled(true);
                        tvGetVerify.setText("获取验证码");
                    }

                    isReg = true;
                } else {
                    tvOperate.setText("注册");
                    tvTitleLabel.setText("还没有账号，立即");
                    tvUseYzcode.setVisibility(View.VISIBLE);
                    tvForgetPsw.setVisibility(View.VISIBLE);
                    tvLogin.setText("登录");

                    // On the way back to login, the previous `isUseVerifyLogin` value is inverted,
                    // and the rows and switch label follow it. For example, if the user was in
                    // password mode before registering, they return in code mode.
                    if (!isUseVerifyLogin) {
                        llVerifyLogin.setVisibility(View.VISIBLE);
                        llPswLogin.setVisibility(View.GONE);
                        tvUseYzcode.setText("使用密码登录");
                        isUseVerifyLogin = true;
                    } else {
                        llVerifyLogin.setVisibility(View.GONE);
                        llPswLogin.setVisibility(View.VISIBLE);
                        tvUseYzcode.setText("使用验证码登录");
                        isUseVerifyLogin = false;
                    }
                    isReg = false;
                }
                break;
            case R.id.tv_use_yzcode://切换验证码登录和密码登录
                // Each tap flips between the code row and the password row and relabels the switch
                // to name the other mode.
                if (!isUseVerifyLogin) {
                    llVerifyLogin.setVisibility(View.VISIBLE);
                    llPswLogin.setVisibility(View.GONE);
                    etAccount.setHint("请输入手机号");
                    tvUseYzcode.setText("使用密码登录");
                    isUseVerifyLogin = true;
                } else {
                    llVerifyLogin.setVisibility(View.GONE);
                    llPswLogin.setVisibility(View.VISIBLE);
                    etAccount.setHint("请输入手机号");
                    tvUseYzcode.setText("使用验证码登录");
                    isUseVerifyLogin = false;
                }


                break;
            case R.id.tv_proxy://用户协议
                // `WebViewActivity` receives the page title and page address as the "title" and
                // "load_path" extras.
                Intent intentProxy = new Intent(this, WebViewActivity.class);
                intentProxy.putExtra("title", "用户协议");
                intentProxy.putExtra("load_path", "https://api.sample.example/html/yyqx.html");
                startActivity(intentProxy);
                break;
            case R.id.tv_private://隐私政策
                Intent intentPrivate = new Intent(this, WebViewActivity.class);
                intentPrivate.putExtra("title", "隐私政策");
                intentPrivate.putExtra("load_path", "https://api.sample.example/html/yszc.html");
                startActivity(intentPrivate);
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Replaces the presenter created in `onCreate` with the one supplied.
        mPresenter = presenter;
    }

    @Override
    public void showMsg(String msg) {
        // Shared by presenter error replies and local prompts, so it always dismisses the loading
        // dialog first.
        dismissionDialog();
        showMsgInfo(msg);
    }

    @Override
    public void onLogin(UserInfoBean userInfo) {
        dismissionDialog();
        // The user object is saved before the home screen starts.
        SPUtils.putObject(LoginActivity.this, "mir_user_info", userInfo);
        startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
        // Finishing removes the login screen from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed and the handler dropped, so no countdown message runs after
        // destruction; the null checks in `onClick` rely on this.
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

    @Override
    public void onLoginVerify(UserInfoBean userInfo) {
        dismissionDialog();
        SPUtils.putObject(LoginActivity.this, "mir_user_info", userInfo);
        startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
        finish();
    }

    @Override
    public void userReg(UserInfoBean userInfoBean) {
        dismissionDialog();
        SPUtils.putObject(LoginActivity.this, "mir_user_info", userInfoBean);
        // Unlike the login callbacks, registration does not finish this activity, so the next
        // screen returns here on Back.
        startActivity(new Intent(LoginActivity.this, RegUserInfoActivity.class));
    }

    @Override
    public void sendMessage(int type) {
        // Only type 1 starts the countdown; any other value is ignored.
        if (type == 1) {
            handler.sendEmptyMessage(1);
        }
    }
}
