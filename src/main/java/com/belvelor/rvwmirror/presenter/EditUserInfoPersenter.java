/*
 * Relays the edit screen's requests to an EditUserInfoModel and hands each answer back to the
 * view. Every method subscribes to a model Observable, passes a result to the matching view
 * callback and passes a failure's message to showMsg. The constructor must run before any call,
 * since it creates the model and registers this presenter with the view through setPresenter.
 */
package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.bean.UploadBean;
import com.belvelor.rvwmirror.contract.EditUserInfoContract;
import com.belvelor.rvwmirror.model.EditUserInfoModel;

import java.util.Map;

import rx.Subscriber;

/**
 * Profile field updates and the avatar upload for the edit screen.
 */
public class EditUserInfoPersenter implements EditUserInfoContract.Presenter {

    private EditUserInfoContract.View mView;
    private EditUserInfoModel mModel;

    public EditUserInfoPersenter(EditUserInfoContract.View view) {
        mView = view;
        mModel = new EditUserInfoModel();
        // Registration comes last, so the view can only reach this presenter once its model
        // exists.
        mView.setPresenter(this);
    }

    /**
     * Uploads the local file; the view gets the stored file's path, relative to
     * Constants.BASE_URL.
     */
    @Override
    public void uploadImage(String imagePath) {
        mModel.upLoadingImage(imagePath).subscribe(new Subscriber<UploadBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showMsg(e.getMessage());
            }

            @Override
            public void onNext(UploadBean uploadBean) {
                mView.uploadImage(uploadBean.getPath());
            }
        });
    }

    @Override
    public void upDataUserInfo(Map<String, String> params) {
        // params goes to the model as given, and the view receives the model's result string
        // unchanged.
        mModel.onUpUsersInfo(params).subscribe(new Subscriber<String>() {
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
