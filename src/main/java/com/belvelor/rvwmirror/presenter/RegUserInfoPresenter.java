/*
 * Backs the second registration step with a RegUserInfoModel: onGetParams loads the model
 * catalogue to choose from, and onUpUsersInfo sends the chosen model and car name. Both deliver
 * results to view callbacks with the same names MineCenterPresenter uses, and failures go to
 * showMsg with the throwable's message.
 */
package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.contract.RegUserInfoContract;
import com.belvelor.rvwmirror.model.RegUserInfoModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Registration's second step: the device model catalogue and the model and car name update.
 */
public class RegUserInfoPresenter implements RegUserInfoContract.Presenter {

    private RegUserInfoContract.View mView;
    private RegUserInfoModel mModel;

    public RegUserInfoPresenter(RegUserInfoContract.View view) {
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
                // The view gets the model's result string, and no user data comes back from this
                // update.
                mView.onRegUserInfo(s);
            }
        });
    }

    @Override
    public void onGetParams() {
        // The catalogue request takes no arguments, so it may be started before any choice is
        // made.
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
                mView.onDeviceList(deviceInfoBean);
            }
        });
    }
}
