package com.belvelor.rvwmirror.presenter;

import com.belvelor.rvwmirror.bean.UserInfoBean;
import com.belvelor.rvwmirror.contract.HomePageContract;
import com.belvelor.rvwmirror.model.HomePageModel;
import com.belvelor.rvwmirror.networkutil.DefaultTransformer;

import rx.Subscriber;

/**
 * Loads the signed-in user for the home screen.
 */
public class HomePagePresenter implements HomePageContract.Presenter {

    private HomePageContract.View mView;
    private HomePageModel mModel;

    public HomePagePresenter(HomePageContract.View view) {
        mView = view;
        mModel = new HomePageModel();
        mView.setPresenter(this);
    }

    /**
     * token is the stored token. A refusal by the server (such as an unknown token) reaches the
     * view as onUserInfo(null); a network failure only as showMsg.
     */
    @Override
    public void getUserInfo(String token) {
        mModel.getUserInfo(token).subscribe(new Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof DefaultTransformer.ApiException) {
                    mView.onUserInfo(null);
                } else {
                    mView.showMsg(e.getMessage());
                }
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                mView.onUserInfo(userInfoBean);
            }
        });
    }
}
