/*
 * Builds the requests used while completing a new profile: profile upload, device parameters and
 * user info. Each one comes from the RetrofitUtil singleton composed with DefaultTransformer.
 */
package com.belvelor.rvwmirror.model;

import com.belvelor.rvwmirror.api.CommonApi;
import com.belvelor.rvwmirror.api.LoginAndRegApi;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.networkutil.DefaultTransformer;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;

import java.util.Map;

import rx.Observable;

public class RegUserInfoModel {
    /**
     * Same call as EditUserInfoModel.onUpUsersInfo.
     */
    public Observable<String> onUpUsersInfo(Map<String,String> map){
        return RetrofitUtil.getInstance().
                create(LoginAndRegApi.class).
                onUpUsersInfo(map).
                compose(new DefaultTransformer<>());
    }
    /**
     * Takes no arguments and goes to CommonApi rather than LoginAndRegApi.
     */
    public Observable<DeviceInfoBean>onGetParam(){
        return RetrofitUtil.getInstance()
               . create(CommonApi.class).
                onGetParam()
               .compose(new DefaultTransformer<>());
    }
    /**
     * Same call as HomePageModel.getUserInfo.
     */
    public Observable<UserInfoBean> getUserInfo(String token){
        return  RetrofitUtil.getInstance().
                create(CommonApi.class).
                getUserInfo(token).
                compose(new DefaultTransformer<>());
    }
}
