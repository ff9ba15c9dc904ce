/*
 * Sends the forgotten-password screen's two requests through an EditUserInfoModel: getCode asks
 * for a code for a phone, and onForgetPsw resets the password with that code. Each subscription
 * passes a result to the view callback of the same name and a failure's message to showMsg. This
 * presenter keeps no phone or code between calls, so the reset call must be given both again.
 */
package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;
import com.belvelor.rvwmirror.contract.ForgetPswContract;
import com.belvelor.rvwmirror.model.EditUserInfoModel;

import rx.Subscriber;

/**
 * Code request and password reset for the forgotten-password screen.
 */
public class ForgetPswPersenter implements ForgetPswContract.Presenter {

    private ForgetPswContract.View mView;
    private EditUserInfoModel mModel;

    public ForgetPswPersenter(ForgetPswContract.View view) {
        mView = view;
        mModel = new EditUserInfoModel();
        mView.setPresenter(this);
    }

    @Override
    public void getCode(String phone) {
        // No check of the phone happens here, so an empty or malformed number reaches the model as
        // it is.
        mModel.sendMessage(phone).subscribe(new Subscriber<VerifyCodeInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(VerifyCodeInfoBean verifyCodeInfoBean) {
                mView.getCode(verifyCodeInfoBean);
            }
        });
    }

    /**
     * ForgetPswActivity passes phone, code, new password in this order.
     */
    @Override
    public void onForgetPsw(String phone, String code, String pwd) {
        mModel.onForgetPassword(phone, code, pwd).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                mView.onForgetPsw(s);
            }
        });
    }
}
