/*
 * Builds Retrofit service calls for account editing: profile update, avatar upload, verification
 * SMS, password reset or change, phone change and logoff. Each method creates its service from the
 * RetrofitUtil singleton and composes a DefaultTransformer, so callers get an Observable to
 * subscribe to. No state is kept between calls.
 */
package com.belvelor.rvwmirror.model;

import com.belvelor.rvwmirror.api.CommonApi;
import com.belvelor.rvwmirror.api.LoginAndRegApi;
import com.belvelor.rvwmirror.bean.UploadBean;
import com.belvelor.rvwmirror.bean.VerifyCodeInfoBean;
import com.belvelor.rvwmirror.networkutil.DefaultTransformer;
import com.belvelor.rvwmirror.networkutil.RetrofitUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class EditUserInfoModel {
    /**
     * The map's keys and values go to LoginAndRegApi.onUpUsersInfo unchanged, so the caller must
     * supply the field names.
     */
    public Observable<String>onUpUsersInfo(Map<String,String> map){
        return RetrofitUtil.getInstance().
                create(LoginAndRegApi.class).
                onUpUsersInfo(map).
                compose(new DefaultTransformer<>());
    }
    /**
     * imagePath is a local file path. It is sent as the "file" part typed image/jpeg whatever its real
     * format; a missing file fails only when the request body is written.
     */
    public Observable<UploadBean> upLoadingImage(String imagePath) {
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        // An empty map is passed, so no extra form fields go with the file.
        HashMap<String, okhttp3.RequestBody> map = new HashMap<>();
        // The upload path is fixed here, not taken from the service's own declaration.
        return RetrofitUtil.getInstance().create(CommonApi.class)
                .upLoadingImage("/hsj/Publicmethod/uploadImage2", part, map)
                .compose(new DefaultTransformer<>());
    }

    /**
     * Takes the same route as LoginModel.sendMessage.
     */
    public Observable<VerifyCodeInfoBean> sendMessage(String phoneNo) {
        return RetrofitUtil.getInstance().create(LoginAndRegApi.class)
                .sendMessage(phoneNo)
                .compose(new DefaultTransformer<>());
    }

    /**
     * Arguments go through in the order phone, verification code, new password.
     */
    public Observable<String> onForgetPassword(String phoneNum ,String newCode,String newPass ) {
        return RetrofitUtil.getInstance().create(LoginAndRegApi.class)
                .onForgetPassword(phoneNum,newCode,newPass)
                .compose(new DefaultTransformer<>());
    }

    public Observable<String>onRevisePassword(Map<String,String> map){
        return RetrofitUtil.getInstance().
                create(LoginAndRegApi.class).
                onRevisePassword(map).
        compose(new DefaultTransformer<>());
    }
    /**
     * The map is passed unchanged, so the caller must supply the keys.
     */
    public Observable<String>RevisePhone(Map<String,String> map){
        return RetrofitUtil.getInstance().
                create(LoginAndRegApi.class).
                RevisePhone(map).
        compose(new DefaultTransformer<>());
    }

    /**
     * The single value is forwarded unchanged to onLogoff.
     */
    public Observable<String> onLogoff(String value) {
        return RetrofitUtil.getInstance()
                .create(LoginAndRegApi.class)
                .onLogoff(value)
                .compose(new DefaultTransformer<>());
    }
}
