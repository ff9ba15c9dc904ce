/*
 * Pairs a Presenter that changes the phone from a map, sends a code with an int type and updates
 * user info with a View. The View's sendCode echoes code and type, and modifyPhoneSuccess gets an
 * int code.
 */
package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;

import java.util.Map;

public class ModifyPhoneContract {

    public interface View extends BaseView<ModifyPhoneContract.Presenter> {
        void showMsg(String msg);

        void upDataUserInfo(String info);

        void modifyPhoneSuccess(int code);

        void sendCode(int code, int type);
    }

    public interface Presenter extends BasePresenter {
        void onRevisePhone(Map<String, String> params);

        void sendMessage(String phone, int type);


        void upDataUserInfo(Map<String, String> params);
    }
}
