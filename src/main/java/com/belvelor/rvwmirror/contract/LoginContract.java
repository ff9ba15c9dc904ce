/*
 * Pairs a Presenter with a View for four flows: password login, code login, registration and
 * sending a code. Each flow uses the same method name on both sides. On the View, onLogin,
 * onLoginVerify and userReg take a UserInfoBean, while sendMessage takes an int.
 */
package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;
import com.belvelor.rvwmirror.bean.UserInfoBean;

public class LoginContract {

    public interface View extends BaseView<Presenter> {
        void showMsg(String msg);

        void onLogin(UserInfoBean info);

        void onLoginVerify(UserInfoBean info);

        void userReg(UserInfoBean info);

        void sendMessage(int info);
    }

    public interface Presenter extends BasePresenter {
        void onLogin(String phone, String pwd);

        void userReg(String phone, String code, String pwd);

        void onLoginVerify(String phone, String verifyCode);

        void sendMessage(String phone);

    }
}
