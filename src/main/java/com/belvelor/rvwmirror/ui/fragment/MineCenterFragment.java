/*
 * Shows the signed-in user's profile and their chosen device, and offers a dialog for picking a
 * device model and renaming it. initView observes the shared Constants.userInfo live data and then
 * seeds it from the stored user, so the observer fills the views. It creates the presenter last.
 * Tapping ll_dev_info builds the dialog and fills its banner from the cached device list, or asks
 * the presenter when that list is empty. Confirming sends the choice through onUpUsersInfo.
 * onRegUserInfo then fetches the user again, and getUserInfo saves the result and republishes it,
 * which refreshes the screen through the same observer.
 */
package com.belvelor.rvwmirror.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvelor.rvwmirror.R;
import com.belvelor.rvwmirror.adapter.DeviceBannerAdapter;
import com.belvelor.rvwmirror.baseview.BaseFragment;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.constant.Constants;
import com.belvelor.rvwmirror.contract.MineCenterContract;
import com.belvelor.rvwmirror.dialog.CustomBaseDialog;
import com.belvelor.rvwmirror.presenter.MineCenterPresenter;
import com.belvelor.rvwmirror.ui.user.EditUserInfoActivity;
import com.belvelor.rvwmirror.ui.user.SettingActivity;
import com.belvelor.rvwmirror.util.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.HashMap;
import java.util.Map;

public class MineCenterFragment extends BaseFragment implements MineCenterContract.View {

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_device_preview)
    ImageView ivDevicePreview;
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_other_info)
    TextView tvUserOtherInfo;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_line_data)
    TextView tv_line_data;
    @BindView(R.id.tv_line)
    TextView tvLine;

    /**
     * Created at the end of initView; initDevData and the dialog's confirm callback depend on it
     * existing.
     */
    private MineCenterPresenter mineCenterPresenter;
    /**
     * Holds the last non-null user delivered to the observer.
     */
    private UserInfoBean userInfoBean = null;
    /**
     * These dialog views are reassigned every time the device dialog opens. onDeviceList and the
     * banner page listener use them, so onDeviceList relies on the dialog having been built first.
     */
    private Banner bannerDevices;
    private TextView tv_device_name;
    private CustomBaseDialog customBaseDialog;
    private EditText tvDiaName;


    @Override
    public int initViewId() {
        return R.layout.fragment_mine_center;
    }


    @Override
    public void initView() {
        // The observer is tied to this fragment's lifecycle. A null value is ignored, so the views
        // keep whatever they last showed.
        Constants.userInfo.observe(this, new Observer<UserInfoBean>() {
            @Override
            public void onChanged(UserInfoBean userInfoBean) {
                if (userInfoBean == null) {
                    return;
                }
                MineCenterFragment.this.userInfoBean = userInfoBean;
                tvUserPhone.setText("ID:" + userInfoBean.getPhone());
                tvUserName.setText(userInfoBean.getNickname());
                // A sex of 1 selects the first label and any other value the second. The height is
                // appended with its unit, for example "… 175厘米".
                tvUserOtherInfo.setText((userInfoBean.getSex() == 1 ? "男" : "女") + "   " + userInfoBean.getHeight() + "厘米");
                ivUserHead.setImageResource(userInfoBean.getUserHeadId());
                tv_line_data.setText("累计骑行  " + userInfoBean.getTrip_dist() + "Km");
                tvDeviceName.setText(userInfoBean.getCar_name());
                // Concatenating with "" turns a null model_img into the string "null" before it
                // reaches Glide.
                Glide.with(MineCenterFragment.this).load(userInfoBean.getModel_img() + "").into(ivDevicePreview);
            }
        });
        // Republishing the stored user triggers the observer registered above; a null from storage
        // is skipped by the observer's check.
        UserInfoBean userInfoBean1 = SPUtils.getObject(getActivity(), "mir_user_info", UserInfoBean.class);
        Constants.userInfo.setValue(userInfoBean1);
        mineCenterPresenter = new MineCenterPresenter(this);
    }

    /**
     * Uses the cached device list when it has at least one model and builds the banner straight
     * away. Otherwise it asks the presenter through onGetParams.
     */
    private void initDevData() {
        DeviceInfoBean deviceInfoBean = SPUtils.getObject(getActivity(), "dev_info", DeviceInfoBean.class);
        if (deviceInfoBean == null || deviceInfoBean.getModel() == null || deviceInfoBean.getModel().size() == 0) {
            mineCenterPresenter.onGetParams();
        } else {
            onDeviceList(deviceInfoBean);
        }
    }

    @OnClick({R.id.iv_setting, R.id.ll_user_info, R.id.ll_dev_info, R.id.iv_user_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dev_info:
                // A fresh dialog is inflated on each tap, replacing any earlier dialog views held
                // in the fields.
                View view1 = getLayoutInflater().inflate(R.layout.dialog_modify_devinfo, null);
                customBaseDialog = new CustomBaseDialog(getActivity(), view1, 3);
                bannerDevices = view1.findViewById(R.id.banner_devices);
                tv_device_name = view1.findViewById(R.id.tv_device_name);
                tvDiaName = view1.findViewById(R.id.et_dialog_name);
                tvDiaName.setText(tvDeviceName.getText().toString());

                ImageView iv_next = view1.findViewById(R.id.iv_next);
                ImageView iv_pre = view1.findViewById(R.id.iv_pre);
                // With cached data, this fills the banner before the arrow and confirm handlers
                // are attached.
                initDevData();
                iv_pre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerDevices != null && bannerDevices.getItemCount() > 0) {
                            // Steps back and wraps to the last page; with 3 items, current 0
                            // becomes 2.
                            bannerDevices.setCurrentItem((bannerDevices.getCurrentItem() - 1) < 0 ? bannerDevices.getItemCount() - 1 : bannerDevices.getCurrentItem() - 1);
                        }
                    }
                });
                iv_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerDevices != null && bannerDevices.getItemCount() > 0) {
                            // Steps forward and wraps to the first page; with 3 items, current 2
                            // becomes 0.
                            bannerDevices.setCurrentItem((bannerDevices.getCurrentItem() + 1) >= bannerDevices.getItemCount() ? 0 : bannerDevices.getCurrentItem() + 1);
                        }
                    }
                });
                customBaseDialog.setCallBack(new CustomBaseDialog.CallBack() {
                    @Override
                    public void confirm() {
                        if (bannerDevices != null && bannerDevices.getItemCount() > 0) {
                            Map<String, String> params = new HashMap<>();
                            // The model is read from data index currentItem − 1, whereas the page
                            // listener below reads getData(position) without that shift.
                            DeviceInfoBean.DeviceModel deviceModel = (DeviceInfoBean.DeviceModel) bannerDevices.getAdapter().getData(bannerDevices.getCurrentItem() - 1);
                            params.put("model", deviceModel.getId() + "");
                            params.put("car_name", tvDiaName.getText().toString());
                            params.put("model_name", tv_device_name.getText().toString());
                            // BASE_URL is stripped so that only the image path is sent. The token
                            // comes from the user stored under mir_user_info.
                            params.put("model_img", deviceModel.getShowimg().replace(Constants.BASE_URL, ""));
                            params.put("token", SPUtils.getObject(getActivity(), "mir_user_info", UserInfoBean.class).getToken());
                            // The loading indicator shown here is closed by dismissionDialog in
                            // onRegUserInfo.
                            showLoading();
                            mineCenterPresenter.onUpUsersInfo(params);
                        }

                    }

                    @Override
                    public void cancel() {
                        customBaseDialog.dismiss();

                    }
                });
                customBaseDialog.show();


                break;

            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_user_head:
            case R.id.ll_user_info:
                startActivity(new Intent(getActivity(), EditUserInfoActivity.class));
                break;
        }
    }

    /**
     * Left empty because the presenter is built directly in initView.
     */
    @Override
    public void setPresenter(MineCenterContract.Presenter presenter) {


    }


    @Override
    public void onDeviceList(DeviceInfoBean body) {
        bannerDevices.addBannerLifecycleObserver(getActivity());
        bannerDevices.setAdapter(new DeviceBannerAdapter(getActivity(), body.getModel())).start();
        tv_device_name.setText(body.getModel().get(0).getName());
        bannerDevices.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tv_device_name != null) {
                    tv_device_name.setText(((DeviceInfoBean.DeviceModel) bannerDevices.getAdapter().getData(position)).getName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRegUserInfo(String str) {
        // Closes the dialog and clears the field, so the next tap builds a new one. The loading
        // indicator is then closed and the user is fetched again with the stored token.
        if (customBaseDialog != null) {
            customBaseDialog.dismiss();
            customBaseDialog = null;
        }
        dismissionDialog();
        String token = SPUtils.getObject(getActivity(), "mir_user_info", UserInfoBean.class).getToken();
        mineCenterPresenter.getUserInfo(token);

    }

    @Override
    public void getUserInfo(UserInfoBean userInfo) {

        userInfo.setUserHeadId(SPUtils.getInt(getActivity(), "head_key"));
        SPUtils.putObject(getActivity(), "mir_user_info", userInfo);
        Constants.userInfo.setValue(userInfo);

    }

    /**
     * Messages from the presenter are ignored.
     */
    @Override
    public void showMsg(String msg) {

    }
}
