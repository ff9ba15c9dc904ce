/*
 * Empty screen: initView adds no content or behaviour to BaseActivity.
 */
package com.belvelor.rvwmirror.ui;

import com.belvelor.rvwmirror.baseview.BaseActivity;

public class FullViewVideoActivity extends BaseActivity {

    @Override
    public void initView() {
    }
}
