/*
 * Pairs a Presenter that uploads an image from a file path and sends user-info fields as a map
 * with a View whose same-named methods take a String, plus showMsg.
 */
package com.belvelor.rvwmirror.contract;

import com.belvelor.rvwmirror.base.BasePresenter;
import com.belvelor.rvwmirror.base.BaseView;

import java.util.Map;

public class EditUserInfoContract {

    public interface View extends BaseView<Presenter> {
        void showMsg(String msg);

        void uploadImage(String info);

        void upDataUserInfo(String info);
    }

    public interface Presenter extends BasePresenter {
        void uploadImage(String imagePath);

        void upDataUserInfo(Map<String, String> params);
    }
}
