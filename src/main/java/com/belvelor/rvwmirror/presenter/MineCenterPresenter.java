/*
 * Serves the mine tab through a RegUserInfoModel: onGetParams fetches the device model catalogue,
 * onUpUsersInfo sends changed fields such as model and car name, and getUserInfo reloads the
 * profile. Each subscription hands its result to one view callback and a failure's message to
 * showMsg. The three calls are independent, so a reload after an update has to be started by the
 * caller once onRegUserInfo arrives.
 */
package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.contract.MineCenterContract;
import com.belvelor.rvwmirror.model.RegUserInfoModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Device model catalogue, model and car name update and profile reload for the mine tab.
 */
public class MineCenterPresenter implements MineCenterContract.Presenter {

    private MineCenterContract.View mView;
    private RegUserInfoModel mModel;

    public MineCenterPresenter(MineCenterContract.View view) {
        mView = view;
        mModel = new RegUserInfoModel();
        mView.setPresenter(this);
    }

    @Override
    public void onUpUsersInfo(Map<String, String> params) {
        mModel.onUpUsersInfo(params).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                // The update yields only a result string and no UserInfoBean, so fresh profile
                // values come from getUserInfo.
                mView.onRegUserInfo(s);
            }
        });
    }

    @Override
    public void onGetParams() {
        mModel.onGetParam().subscribe(new Subscriber<DeviceInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(DeviceInfoBean deviceInfoBean) {
                // The whole catalogue bean arrives at the view, and picking a model from it is
                // left to the view.
                mView.onDeviceList(deviceInfoBean);
            }
        });
    }

    /**
     * token is the stored token.
     */
    @Override
    public void getUserInfo(String token) {
        mModel.getUserInfo(token).subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.getUserInfo(userInfoBean);
            }
        });
    }
}
