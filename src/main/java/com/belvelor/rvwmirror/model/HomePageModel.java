/*
 * Wraps the one user-profile request for the home page and returns it as an Observable composed
 * with DefaultTransformer.
 */
package com.belvelor.rvwmirror.model;

import com.belvelor.rvwmirror.api.CommonApi;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.networkutil.DefaultTransformer;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;

import rx.Observable;

public class HomePageModel {
    /**
     * The token is passed to CommonApi.getUserInfo as given.
     */
    public Observable<UserInfoBean> getUserInfo(String token){
        return  RetrofitUtil.getInstance().
                create(CommonApi.class).
                getUserInfo(token).
                compose(new DefaultTransformer<>());
    }
}
