/*
 * Pairs a Presenter that asks for a verification code by phone and resets the password from phone,
 * code and new password with a View whose same-named methods take a VerifyCodeInfoBean and a
 * String.
 */
package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;
import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;

public class ForgetPswContract {

    public interface View extends BaseView<Presenter> {
        void showMsg(String msg);

        void getCode(VerifyCodeInfoBean info);

        void onForgetPsw(String info);
    }

    public interface Presenter extends BasePresenter {
        void getCode(String phone);

        void onForgetPsw(String phone, String code, String pwd);
    }
}
