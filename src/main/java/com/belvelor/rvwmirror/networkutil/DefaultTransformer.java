package com.belvelor.rvwmirror.networkutil;

import com.belvelor.rvwmirror.bean.BaseRespondData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Unwraps a server answer: emits data when code is 1, otherwise fails with an ApiException
 * carrying the server's msg. The call runs on the io scheduler and its result arrives on the main
 * thread.
 */
public class DefaultTransformer<T> implements Observable.Transformer<BaseRespondData<T>, T> {

    @Override
    public Observable<T> call(Observable<BaseRespondData<T>> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseRespondData<T>, T>() {
                    @Override
                    public T call(BaseRespondData<T> respond) {
                        if (respond.getCode() != 1) {
                            throw new ApiException(respond.getCode(), respond.getMsg());
                        }
                        return respond.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A refusal by the server (code other than 1); the message is the server's msg.
     */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
