package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;
import com.belvelor.rvwmirror.bean.UserInfoBean;

import java.util.Map;

public class MineCenterContract {

    public interface View extends BaseView<Presenter> {
        void showMsg(String msg);

        void getUserInfo(UserInfoBean info);

        void onDeviceList(DeviceInfoBean info);

        void onRegUserInfo(String info);
    }

    public interface Presenter extends BasePresenter {
        void onUpUsersInfo(Map<String, String> params);

        void onGetParams();

        /**
         * Takes the stored token; the View has its own getUserInfo that receives a UserInfoBean.
         * onUpUsersInfo and onGetParams have no same-named View methods.
         */
        void getUserInfo(String token);
    }
}
