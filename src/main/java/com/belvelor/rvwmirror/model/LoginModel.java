/*
 * Builds the Retrofit calls for signing in by password or by SMS code, requesting that code, and
 * registering. Each method creates a LoginAndRegApi service from the RetrofitUtil singleton and
 * composes a DefaultTransformer, and it holds no state between calls.
 */
package com.belvelor.rvwmirror.model;

import com.belvelor.rvwmirror.api.LoginAndRegApi;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;
import com.belvelor.rvwmirror.networkutil.DefaultTransformer;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;

import rx.Observable;

public class LoginModel {
    /**
     * Password sign-in goes through pLogin.
     */
    public Observable<UserInfoBean> onLogin( String userName,String passWord) {
        return RetrofitUtil
                .getInstance()
                 .create(LoginAndRegApi.class)
                 .pLogin(userName, passWord)
                 .compose(new DefaultTransformer<>());
    }
    /**
     * Code sign-in goes through cLogin, and the code is usually obtained first through
     * sendMessage.
     */
    public Observable<UserInfoBean>onLoginVerify(String phone,String Code){
        return RetrofitUtil
                .getInstance()
                .create(LoginAndRegApi.class)
                .cLogin(phone, Code)
                .compose(new DefaultTransformer<>());
    }

    public Observable<VerifyCodeInfoBean>sendMessage(String phoneNo){
        return RetrofitUtil.getInstance()
                .create(LoginAndRegApi.class).sendMessage(phoneNo)
                .compose(new DefaultTransformer<>());
    }

    /**
     * Registration returns a UserInfoBean, like sign-in, rather than a plain string.
     */
    public Observable<UserInfoBean> onRegister(String phoneNo, String code, String password) {
        return RetrofitUtil.getInstance()
                .create(LoginAndRegApi.class)
                .onRegister(phoneNo, code, password)
                .compose(new DefaultTransformer<>());
    }
}
