/*
 * Resets a password by phone. The verify button asks the presenter for a code; when getCode
 * reports it, a Handler countdown disables that button. Confirm validates the fields in order,
 * then sends the phone, code and new password. On success the stored user record is cleared and
 * the login screen is opened.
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
import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;
import com.belvelor.rvwmirror.contract.ForgetPswContract;
import com.belvelor.rvwmirror.presenter.ForgetPswPersenter;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.util.SPUtils;

public class ForgetPswActivity extends BaseActivity implements ForgetPswContract.View {
    @BindView(R.id.et_origin_phone)
    EditText et_origin_phone;

    @BindView(R.id.et_verify)
    EditText et_verify;

    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_confirm_new_psw)
    EditText etConfirmNewPsw;
    @BindView(R.id.tv_get_verify)
    TextView tv_get_verify;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ForgetPswPersenter forgetPswPersenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);
        forgetPswPersenter = new ForgetPswPersenter(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.tv_get_verify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_confirm://确定
                // Each field is trimmed and checked in order, and the first empty one shows its
                // message and stops the chain. The phone is only checked for being non-empty, and
                // both password fields share one message.
                if (TextUtils.isEmpty(et_origin_phone.getText().toString().trim())) {
                    showMsgInfo("请输入正确的手机号");
                } else if (TextUtils.isEmpty(et_verify.getText().toString().trim())) {
                    showMsgInfo("请输入正确的验证码");
                } else if (TextUtils.isEmpty(etNewPsw.getText().toString().trim())) {
                    showMsgInfo("请输入新密码");
                } else if (TextUtils.isEmpty(etConfirmNewPsw.getText().toString().trim())) {
                    showMsgInfo("请输入新密码");
                } else if (!etConfirmNewPsw.getText().toString().trim().equals(etNewPsw.getText().toString().trim())) {
                    showMsgInfo("两次密码不一致!");
                } else {
                    showLoading();
                    // The confirmation value is sent; the previous check guarantees it equals the
                    // new password after trimming.
                    forgetPswPersenter.onForgetPsw(et_origin_phone.getText().toString().trim(), et_verify.getText().toString().trim(), etConfirmNewPsw.getText().toString().trim());
                }
                break;
            case R.id.tv_get_verify:
                if (TextUtils.isEmpty(et_origin_phone.getText().toString().trim())) {
                    showMsgInfo("请输入正确的手机号");
                } else {
                    showLoading();
                    // The countdown does not start here, only when getCode reports a code.
                    forgetPswPersenter.getCode(et_origin_phone.getText().toString().trim());

                }
                break;
        }
    }

    @Override
    public void setPresenter(ForgetPswContract.Presenter presenter) {

    }

    @Override
    public void showMsg(String msg) {
        dismissionDialog();
        showMsgInfo(msg);
    }

    @Override
    public void getCode(VerifyCodeInfoBean codeInfoBean) {
        // Pending ticks are removed first so a second code does not start a second chain and
        // double the speed. The count is not reset: at 30 the next tick still shows "30s".
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
        dismissionDialog();

    }

    @Override
    public void onForgetPsw(String status) {
        // Clearing the record means the login screen starts with no saved session.
        SPUtils.putObject(this, "mir_user_info",null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the handler stops reposting once the screen is gone.
        handler.removeMessages(1);
    }

    /**
     * Seconds left before another code can be requested. The button shows "60s" down to "1s",
     * disabled, then is re-enabled at 0, when the count goes back to 60 for the next request.
     */
    private int currentCodeValue = 60;
    /**
     * Each tick while the count is above 0 shows it, decrements and reposts after 1000 ms. The
     * first tick shows "60s" and leaves 59. The null checks cover ticks that arrive when the
     * button view is not bound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentCodeValue > 0) {
                if (tv_get_verify != null) {
                    tv_get_verify.setEnabled(false);
                    tv_get_verify.setText(currentCodeValue + "s");
                }
                currentCodeValue--;
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                currentCodeValue = 60;
                if (tv_get_verify != null) {
                    tv_get_verify.setEnabled(true);
                    tv_get_verify.setText("获取验证码");
                }
            }
        }
    };

}
