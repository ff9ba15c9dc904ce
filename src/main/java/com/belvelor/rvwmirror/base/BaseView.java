package com.belvelor.rvwmirror.base;

/**
 * 视图基类
 */

public interface BaseView<T> {
    /**
     * 绑定逻辑控制者presenter
     * @param presenter
     */
    void setPresenter(T presenter);
}
