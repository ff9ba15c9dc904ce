package com.belvelor.rvwmirror.base;

import android.content.Context;

/**
 * 模型管理者接口
 */

public interface BaseModel<T> {
    /***
     * 不在内存中，从持久化存储中加载model
     */
    T loadModel(Context context,String path);
    /**
     * 模型一旦改变，则持久存储下来
     */
    void saveModel(T model);
}
