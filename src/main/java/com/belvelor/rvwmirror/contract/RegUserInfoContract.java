/*
 * Pairs a Presenter that sends user fields as a map and loads parameters with no arguments with a
 * View. The View takes a DeviceInfoBean in onDeviceList, a String in onRegUserInfo, and messages
 * in showMsg.
 */
package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;
import com.belvelor.rvwmirror.bean.DeviceInfoBean;

import java.util.Map;

public class RegUserInfoContract {

    public interface View extends BaseView<Presenter> {
        void showMsg(String msg);

        void onDeviceList(DeviceInfoBean info);

        void onRegUserInfo(String info);
    }

    public interface Presenter extends BasePresenter {
        void onUpUsersInfo(Map<String, String> params);

        void onGetParams();
    }
}
