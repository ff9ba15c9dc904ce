/*
 * Declares the form-encoded Retrofit calls for verification codes, login by code or password,
 * registration, password reset and change, profile and phone updates, and logoff; each yields an
 * RxJava Observable of BaseRespondData.
 */
package com.belvelor.rvwmirror.api;

import com.belvelor.rvwmirror.bean.BaseRespondData;
import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginAndRegApi {
    @POST("/hsj/Publicmethod/sendMessage")
    @FormUrlEncoded
    Observable<BaseRespondData<VerifyCodeInfoBean>> sendMessage(@Field("phone") String phone);

    @POST("/hsj/Login/cLogin")
    @FormUrlEncoded
    Observable<BaseRespondData<UserInfoBean>> cLogin(@Field("phone")String phome, @Field("code") String code);

    @POST("/hsj/Login/Register")
    @FormUrlEncoded
    Observable<BaseRespondData<UserInfoBean>> onRegister(@Field("phone")String phome, @Field("code") String code,@Field("password") String password);

    @POST("/hsj/Login/pLogin")
    @FormUrlEncoded
    Observable<BaseRespondData<UserInfoBean>> pLogin(@Field("phone")String phome, @Field("password") String password);

    @POST("/hsj/Login/ForgetPassword")
    @FormUrlEncoded
    Observable<BaseRespondData<String>> onForgetPassword(@Field("phone")String phome,@Field("code")String code, @Field("new_password") String password);

    @POST("/hsj/User/UpUsersInfo")
    @FormUrlEncoded
    Observable<BaseRespondData<String>> onUpUsersInfo(@FieldMap Map<String, String> params);

    @POST("/hsj/User/RevisePassword")
    @FormUrlEncoded
    Observable<BaseRespondData<String>> onRevisePassword(@FieldMap Map<String, String> params);

    @POST("/hsj/User/Logoff")
    @FormUrlEncoded
    Observable<BaseRespondData<String>> onLogoff(@Field("token")String token);

    @POST("/hsj/User/RevisePhone")
    @FormUrlEncoded
    Observable<BaseRespondData<String>> RevisePhone(@FieldMap Map<String, String> params);

}
