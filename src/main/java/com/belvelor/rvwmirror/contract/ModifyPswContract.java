/*
 * Pairs a Presenter with a single onRevisePassword map call with a View that has only showMsg and
 * upDataUserInfo(String), with no View method named after that call.
 */
package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;

import java.util.Map;

public class ModifyPswContract {

    public interface View extends BaseView<ModifyPswContract.Presenter> {
        void showMsg(String msg);

        void upDataUserInfo(String info);
    }

    public interface Presenter extends BasePresenter {
        void onRevisePassword(Map<String, String> params);


    }
}
