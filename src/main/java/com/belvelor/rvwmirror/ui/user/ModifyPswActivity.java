/*
 * Lets a logged-in user change their password. Confirm validates the three fields, then sends the
 * old and new password to the presenter together with the stored token and phone. The presenter
 * answers through showMsg, or through upDataUserInfo on success. In that case the stored user is
 * cleared and the login screen opens, so the user signs in again with the new password.
 */
package com.belvelor.rvwmirror.ui.user;

import android.content.Intent;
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
import com.belvelor.rvwmirror.contract.ModifyPswContract;
import com.belvelor.rvwmirror.presenter.ModifyPswPersenter;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPswActivity extends BaseActivity implements ModifyPswContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_origin_psw)
    EditText etOriginPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_confirm_new_psw)
    EditText etConfirmNewPsw;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ModifyPswPersenter modifyPswPersenter;


    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_psw);
        ButterKnife.bind(this);
        // The presenter gets this activity as its view; setPresenter below leaves it untouched.
        modifyPswPersenter = new ModifyPswPersenter(this);

    }

    @Override
    public void setPresenter(ModifyPswContract.Presenter presenter) {

    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // The checks stop at the first failure: empty fields first, then whether the two
                // new entries match, then length. For example, "abc" typed twice passes the match
                // but fails the length check, since 3 < 6; a 19-character pair fails it too, since
                // 19 > 18.
                if (TextUtils.isEmpty(etOriginPsw.getText().toString().trim())) {
                    showMsgInfo("请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPsw.getText().toString().trim())) {
                    showMsgInfo("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etConfirmNewPsw.getText().toString().trim())) {
                    showMsgInfo("请输入新密码");
                    return;
                }
                // All comparisons and lengths use trimmed text, so leading or trailing spaces are
                // neither counted nor sent.
                if (!etConfirmNewPsw.getText().toString().trim().equals(etNewPsw.getText().toString().trim())) {
                    showMsgInfo("两次密码不一致!");
                    return;
                }
                if (etConfirmNewPsw.getText().toString().trim().length() > 18 || etConfirmNewPsw.getText().toString().trim().length() < 6) {
                    showMsgInfo("请输入6-18位密码!");
                    return;
                }
                if (etNewPsw.getText().toString().trim().length() > 18 || etNewPsw.getText().toString().trim().length() < 6) {
                    showMsgInfo("请输入6-18位密码!");
                    return;
                }


                // The stored user must exist here, since getToken and getPhone are called on it
                // directly.
                UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
                Map<String, String> params = new HashMap<>();
                params.put("password", etOriginPsw.getText().toString().trim());
                // The new password is read from the confirm field; after the match check, it
                // equals the new-password field.
                params.put("new_password", etConfirmNewPsw.getText().toString().trim());
                params.put("token", userInfoBean.getToken());
                params.put("phone", userInfoBean.getPhone());
                // The loading dialog opens before the request; showMsg and upDataUserInfo dismiss
                // it.
                showLoading();
                modifyPswPersenter.onRevisePassword(params);

                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissionDialog();
        showMsgInfo(msg);
    }

    @Override
    public void upDataUserInfo(String info) {
        dismissionDialog();
        showMsgInfo("修改成功！");
        SPUtils.putObject(this, "mir_user_info", null);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
