/*
 * Declares Retrofit calls for user details, image upload and a parameter fetch, each returning an
 * RxJava Observable of the server's BaseRespondData wrapper.
 */
package com.belvelor.rvwmirror.api;

import com.belvelor.rvwmirror.bean.BaseRespondData;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.bean.UploadBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonApi {

    @POST("/hsj/User/GetUser")
    @FormUrlEncoded
    Observable<BaseRespondData<UserInfoBean>> getUserInfo(@Field("token") String token);
    @POST
    @Multipart
    Observable<BaseRespondData<UploadBean>> upLoadingImage(@Url String url, @Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);

    @POST("/hsj/Publicmethod/GetParam")
    Observable<BaseRespondData<DeviceInfoBean>> onGetParam();
}
