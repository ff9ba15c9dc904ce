package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;
import com.belvelor.rvwmirror.contract.ModifyPhoneContract;
import com.belvelor.rvwmirror.model.EditUserInfoModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Phone change: codes for the old and the new phone, then RevisePhone.
 */
public class ModifyPhonePersenter implements ModifyPhoneContract.Presenter {

    private ModifyPhoneContract.View mView;
    private EditUserInfoModel mModel;

    public ModifyPhonePersenter(ModifyPhoneContract.View view) {
        mView = view;
        mModel = new EditUserInfoModel();
        mView.setPresenter(this);
    }

    /**
     * Revises the phone: params holds code (old phone's code), new_phone,
     * new_code, phone and token. On success the view shows the server's answer and gets 1.
     */
    @Override
    public void onRevisePhone(Map<String, String> params) {
        mModel.RevisePhone(params).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                mView.showMsg(s);
                mView.modifyPhoneSuccess(1);
            }
        });
    }

    /**
     * type is handed back with the result: 1 on success, 0 on failure.
     */
    @Override
    public void sendMessage(String phone, int type) {
        mModel.sendMessage(phone).subscribe(new Subscriber<VerifyCodeInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.sendCode(0, type);
            }

            @Override
            public void onNext(VerifyCodeInfoBean verifyCodeInfoBean) {
                mView.sendCode(1, type);
            }
        });
    }

    @Override
    public void upDataUserInfo(Map<String, String> params) {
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
                mView.upDataUserInfo(s);
            }
        });
    }
}
