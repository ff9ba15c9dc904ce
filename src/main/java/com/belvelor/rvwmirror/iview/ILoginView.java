/*
 * Callbacks that deliver login results, registration completion and messages to a view.
 */
package com.belvelor.rvwmirror.iview;

import com.belvelor.rvwmirror.bean.UserInfoBean;

public interface ILoginView {
    void onLogin(UserInfoBean bean);
    void onReg();
    void showMsg(String msg);
}
