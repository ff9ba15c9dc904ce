/*
 * Connects the login screen to a LoginModel, and each of the four methods starts one request by
 * subscribing. The three sign-in paths (password, code and registration) each deliver a
 * UserInfoBean to their own view callback, while sendMessage reports only success. The presenter
 * holds no state beyond the view and model set in its constructor, so one call's result never
 * depends on an earlier call made here.
 */
package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;
import com.belvelor.rvwmirror.contract.LoginContract;
import com.belvelor.rvwmirror.model.LoginModel;

import rx.Subscriber;

/**
 * Password login, code login, registration and code requests for the login screen. Every failure
 * reaches the view as showMsg with the server's message.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;
    private LoginModel mModel;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mModel = new LoginModel();
        // Registration comes last, so the view can only call in once the model exists.
        mView.setPresenter(this);
    }

    @Override
    public void onLogin(String phone, String pwd) {
        mModel.onLogin(phone, pwd).subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.onLogin(userInfoBean);
            }
        });
    }

    /**
     * LoginActivity passes phone, code, password in this order.
     */
    @Override
    public void userReg(String phone, String code, String pwd) {
        mModel.onRegister(phone, code, pwd).subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // Registration answers with a UserInfoBean just as the logins do, and it is handed
                // to the view without change.
                mView.userReg(userInfoBean);
            }
        });
    }

    @Override
    public void onLoginVerify(String phone, String verifyCode) {
        // verifyCode is the code that a sendMessage request had sent to the phone, and this method
        // only passes the pair on.
        mModel.onLoginVerify(phone, verifyCode).subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.onLoginVerify(userInfoBean);
            }
        });
    }

    /**
     * On success the view closes its loading dialog through showMsg and gets 1, which starts the
     * countdown.
     */
    @Override
    public void sendMessage(String phone) {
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
                mView.showMsg("验证码已发送");
                // 1 is the only value this presenter ever sends here; a failure reaches the view
                // only through showMsg, so no countdown starts.
                mView.sendMessage(1);
            }
        });
    }
}
