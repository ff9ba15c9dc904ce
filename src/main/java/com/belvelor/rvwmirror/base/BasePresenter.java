package com.belvelor.rvwmirror.base;

/**
 * 逻辑控制者基类
 */

public interface BasePresenter {
}
