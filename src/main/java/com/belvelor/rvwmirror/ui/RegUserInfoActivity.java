/*
 * Runs the second registration screen. initView wires the controls, creates the presenter and asks
 * it for the device models while a loading dialog shows. The presenter answers through
 * onDeviceList, which fills the banner, or through showMsg, and both of them dismiss the dialog.
 * Confirm puts the selected model, the typed car name, the shown model name and the stored token
 * into one map for onUpUsersInfo. On success, onRegUserInfo opens HomePageActivity and finishes
 * this screen. The banner's item count acts as a shared gate, so prev, next and confirm all do
 * nothing while it is zero.
 */
package com.belvelor.rvwmirror.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.adapter.DeviceBannerAdapter;
import com.belvelor.rvwmirror.baseview.BaseActivity;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.contract.RegUserInfoContract;
import com.belvelor.rvwmirror.presenter.RegUserInfoPresenter;
import com.belvelor.rvwmirror.util.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration's second step: the new user picks a device model in the banner and names the car,
 * then the home screen opens. The token comes from the user stored under "mir_user_info" by
 * LoginActivity.userReg.
 */
public class RegUserInfoActivity extends BaseActivity implements RegUserInfoContract.View {

    /**
     * Gets its adapter of DeviceModel items in onDeviceList; the confirm and page listeners read
     * the models back through that adapter's getData.
     */
    private Banner bannerDevices;
    /**
     * Shows the selected model's name; confirm sends this text as model_name, so it has to follow
     * the banner's page.
     */
    private TextView tvDeviceName;
    private EditText etCarName;
    /**
     * Created at the end of initView, after the listeners are set; the listeners use it only when
     * clicked, which is later.
     */
    private RegUserInfoPresenter regUserInfoPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_reg_user_info);
        bannerDevices = findViewById(R.id.banner_devices);
        tvDeviceName = findViewById(R.id.tv_device_name);
        etCarName = findViewById(R.id.et_car_name);
        ImageView ivPre = findViewById(R.id.iv_pre);
        ImageView ivNext = findViewById(R.id.iv_next);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerDevices.getItemCount() > 0) {
                    // Wraps around: with 3 items, going back from 0 lands on 2.
                    bannerDevices.setCurrentItem((bannerDevices.getCurrentItem() - 1) < 0 ? bannerDevices.getItemCount() - 1 : bannerDevices.getCurrentItem() - 1);
                }
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerDevices.getItemCount() > 0) {
                    // Wraps around: with 3 items, going forward from 2 lands on 0.
                    bannerDevices.setCurrentItem((bannerDevices.getCurrentItem() + 1) >= bannerDevices.getItemCount() ? 0 : bannerDevices.getCurrentItem() + 1);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the models have arrived.
                if (bannerDevices.getItemCount() > 0) {
                    Map<String, String> params = new HashMap<>();
                    DeviceInfoBean.DeviceModel deviceModel = (DeviceInfoBean.DeviceModel) bannerDevices.getAdapter().getData(bannerDevices.getCurrentItem() - 1);
                    params.put("model", deviceModel.getId() + "");
                    params.put("car_name", etCarName.getText().toString());
                    // model_name comes from the label, which onPageSelected keeps in step with the
                    // page shown.
                    params.put("model_name", tvDeviceName.getText().toString());
                    // Only the picture's path under Constants.BASE_URL is sent.
                    params.put("model_img", deviceModel.getShowimg().replace(Constants.BASE_URL, ""));
                    params.put("token", SPUtils.getObject(RegUserInfoActivity.this, "mir_user_info", UserInfoBean.class).getToken());
                    // The dialog stays up until the presenter calls showMsg or onRegUserInfo, and
                    // both of these dismiss it.
                    showLoading();
                    regUserInfoPresenter.onUpUsersInfo(params);
                }
            }
        });

        regUserInfoPresenter = new RegUserInfoPresenter(this);
        // Loading is shown before the request so that onDeviceList or showMsg has a dialog to
        // dismiss.
        showLoading();
        regUserInfoPresenter.onGetParams();
    }

    /**
     * Left empty because the presenter is built directly in initView, so nothing is stored here.
     */
    @Override
    public void setPresenter(RegUserInfoContract.Presenter presenter) {

    }

    @Override
    public void showMsg(String msg) {
        // Dismisses first because either request can end here with a message instead of data.
        dismissionDialog();
        showMsgInfo(msg);
    }

    /**
     * Shows the models and keeps them under "dev_info" for the mine tab's model dialog.
     */
    @Override
    public void onDeviceList(DeviceInfoBean info) {
        dismissionDialog();
        // A null answer, or one without models, leaves the banner without an adapter and stores
        // nothing under DEV_INFO.
        if (info == null || info.getModel() == null || info.getModel().size() == 0) {
            return;
        }
        SPUtils.putObject(this, Constants.DEV_INFO, info);
        // Lets the banner follow this activity's lifecycle.
        bannerDevices.addBannerLifecycleObserver(this);
        bannerDevices.setAdapter(new DeviceBannerAdapter(this, info.getModel())).start();
        // Sets the first model's name directly, because the page listener added below reacts only
        // to later page selections.
        tvDeviceName.setText(info.getModel().get(0).getName());
        bannerDevices.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is passed straight to getData; the label set here is what confirm
                // later sends as model_name.
                tvDeviceName.setText(((DeviceInfoBean.DeviceModel) bannerDevices.getAdapter().getData(position)).getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRegUserInfo(String info) {
        // On success the screen is finished, so pressing back from home does not return to
        // registration.
        dismissionDialog();
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }
}
