/*
 * Lets the user delete their own account. The confirm button only opens a dialog, and that
 * dialog's positive button sends the stored token to EditUserInfoModel.onLogoff. The stored
 * entries are cleared and the login screen opened only after the request emits a value. An error
 * leaves everything stored and only shows the message.
 */
package com.belvelor.rvwmirror.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.model.EditUserInfoModel;
import com.belvelor.rvwmirror.ui.LoginActivity;
import com.belvelor.rvwmirror.util.SPUtils;

import rx.Subscriber;

/**
 * 注销账户
 */
public class DeleteAccountActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    public void initView() {
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
    }

    /**
     * Back just closes the screen; confirm builds and shows the dialog, so nothing is sent until
     * its positive button is pressed.
     */
    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认注销此账号吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The record is read when the user confirms, so the token sent is whatever
                        // is stored at that moment; its getter is called directly, so a stored
                        // record is required.
                        final UserInfoBean userInfoBean = SPUtils.getObject(DeleteAccountActivity.this, "mir_user_info", UserInfoBean.class);
                        new EditUserInfoModel().onLogoff(userInfoBean.getToken()).subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The "" prefix makes a null error message show as the text "null"
                                // rather than passing null on.
                                showMsgInfo("" + e.getMessage());
                            }

                            @Override
                            public void onNext(String s) {
                                // Both the device entry and the user entry are set to null before
                                // LoginActivity starts, so no stored session survives; finish()
                                // then drops this screen from the back stack.
                                SPUtils.putObject(DeleteAccountActivity.this, "dev_info", null);
                                SPUtils.putObject(DeleteAccountActivity.this, "mir_user_info", null);
                                Intent intent = new Intent(DeleteAccountActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                });
                // Dismissing only closes the dialog; no request is made.
                builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }
}
