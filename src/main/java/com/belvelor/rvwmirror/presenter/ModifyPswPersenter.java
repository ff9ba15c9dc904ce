/*
 * Sends a password change through an EditUserInfoModel with the params map exactly as the view
 * built it. The model's result string goes to the view's upDataUserInfo, the same callback name
 * profile updates use, and a failure's message goes to showMsg, so success and failure reach the
 * view through different callbacks.
 */
package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.contract.ModifyPswContract;
import com.belvelor.rvwmirror.model.EditUserInfoModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Password change for the signed-in user.
 */
public class ModifyPswPersenter implements ModifyPswContract.Presenter {

    private ModifyPswContract.View mView;
    private EditUserInfoModel mModel;

    public ModifyPswPersenter(ModifyPswContract.View view) {
        mView = view;
        mModel = new EditUserInfoModel();
        mView.setPresenter(this);
    }

    @Override
    public void onRevisePassword(Map<String, String> params) {
        mModel.onRevisePassword(params).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                mView.upDataUserInfo(s);
            }
        });
    }
}
