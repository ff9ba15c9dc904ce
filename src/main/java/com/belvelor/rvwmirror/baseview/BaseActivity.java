/*
 * Base for screens: onCreate drops the title bar, makes the status bar transparent and then calls
 * the subclass's initView. It also offers a short toast and one lazily created loading dialog that
 * showLoading reuses and dismissionDialog hides.
 */
package com.belvelor.rvwmirror.baseview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belvelor.rvwmirror.dialog.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this comes
        // before super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setStatusTransparent(this);
        initView();
    }
    /**
     * Lets content draw under the status bar: API 21 and up use a transparent status bar color,
     * API 19 and 20 fall back to a translucent status flag, and older versions are left unchanged.
     */
    public static void setStatusTransparent(Activity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 21) {//安卓5.0以上
                Window window = activity.getWindow();
                window.setAttributes(window.getAttributes());
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                //设置状态栏肯定是设置属性
                window.getDecorView().setSystemUiVisibility(option);
                // Without this flag the window does not draw the status bar background, and the
                // color set next would have no effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {//安卓4.4以上
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                attributes.flags =attributes.flags |  flagTranslucentStatus;
                window.setAttributes(attributes);
            }

        }
    }
    public abstract void initView();
    public void showMsgInfo(String msg) {
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * 显示加载框
     */
    public void showLoading() {
        if(loadingDialog != null){
            loadingDialog.show();
        }else{
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        }

    }

    /**
     * 取消加载框
     */

    public void dismissionDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
