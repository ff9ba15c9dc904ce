/*
 * Settings screen that shows the saved user's phone number and sends each row tap to another
 * screen: password change, phone change, the privacy policy and user agreement in WebViewActivity,
 * account deletion, and logout. Logout asks for confirmation in a CustomBaseDialog. On confirm it
 * writes null over the stored device and user objects, then opens LoginActivity.
 */
package com.belvelor.rvwmirror.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.ui.WebViewActivity;
import com.belvelor.rvwmirror.util.SPUtils;

/**
 * @类介绍：设置页面
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_psw)
    LinearLayout llPsw;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.ll_yszc)
    LinearLayout ll_yszc;
    @BindView(R.id.ll_yhxy)
    LinearLayout ll_yhxy;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Reads the user object saved under "mir_user_info" and shows its phone number.
        UserInfoBean userInfoBean = SPUtils.getObject(this, "mir_user_info", UserInfoBean.class);
        tvUserPhone.setText(userInfoBean.getPhone());
    }

    /**
     * Every id listed here needs a case below. ll_yhzx has no bound field and is reached only
     * through this click handler.
     */
    @OnClick({R.id.iv_back, R.id.ll_psw, R.id.ll_phone, R.id.tv_logout, R.id.ll_yszc, R.id.ll_yhxy, R.id.ll_yhzx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_psw:
                startActivity(new Intent(SettingActivity.this, ModifyPswActivity.class));
                break;
            case R.id.ll_phone:
                startActivity(new Intent(SettingActivity.this, ModifyPhoneActivity.class));
                break;
            // The privacy policy and user agreement rows differ only in the title and page path
            // passed to WebViewActivity.
            case R.id.ll_yszc:
                Intent yszc = new Intent(SettingActivity.this, WebViewActivity.class);
                yszc.putExtra("title", "隐私政策");
                yszc.putExtra("load_path", "https://api.service.example/html/yszc.html");
                startActivity(yszc);
                break;
            case R.id.ll_yhxy:
                Intent xyxy = new Intent(SettingActivity.this, WebViewActivity.class);
                xyxy.putExtra("title", "用户协议");
                xyxy.putExtra("load_path", "https://api.service.example/html/yyqx.html");
                startActivity(xyxy);
                break;
            case R.id.ll_yhzx:
                // Opening account deletion also finishes this screen, so leaving that screen does
                // not return here.
                Intent deleteIntent = new Intent(SettingActivity.this, DeleteAccountActivity.class);
                startActivity(deleteIntent);
                finish();
                break;
            case R.id.tv_logout:
                View customView = getLayoutInflater().inflate(R.layout.dialog_custom_base,null);
                CustomBaseDialog customBaseDialog = new CustomBaseDialog(this, customView);
                TextView tv_msg = customView.findViewById(R.id.tv_msg);
                tv_msg.setText("确认退出登陆吗？");
                customBaseDialog.setCallBack(new CustomBaseDialog.CallBack() {
                    @Override
                    public void confirm() {
                        // Dismisses the dialog first, then writes null under "dev_info" and
                        // "mir_user_info". The stored values are replaced before LoginActivity
                        // starts and this screen closes.
                        customBaseDialog.dismiss();
                        SPUtils.putObject(SettingActivity.this,"dev_info",null);
                        SPUtils.putObject(SettingActivity.this,"mir_user_info",null);
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void cancel() {
                        customBaseDialog.dismiss();
                    }
                });
                customBaseDialog.show();
                break;
        }
    }
}
