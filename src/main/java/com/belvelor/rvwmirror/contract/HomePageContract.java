package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;
import com.belvelor.rvwmirror.bean.UserInfoBean;

public class HomePageContract {

    public interface View extends BaseView<Presenter> {
        void showMsg(String msg);

        void onUserInfo(UserInfoBean info);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Looks up the user by token; the View receives a UserInfoBean through onUserInfo.
         */
        void getUserInfo(String token);
    }
}
