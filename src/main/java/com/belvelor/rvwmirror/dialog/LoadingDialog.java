/*
 * Builds a slightly translucent dialog that shows a message given at construction, with its
 * content laid out in the constructor so the text is fixed once created.
 */
package com.belvelor.rvwmirror.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelor.rvwmirror.R;

public class LoadingDialog extends Dialog {
    private String text;
    public LoadingDialog(Context context,String text) {
        super(context, R.style.CustomDialog);
        this.text=text;
        initView();
    }

    /**
     * Consumes every key event. Back dismisses the dialog while it is showing, even though
     * setCancelable(false) is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing())
        {
            dismiss();
        }
        return true;
    }
    private void initView(){
        setContentView(R.layout.dialog_view);
        TextView txt=findViewById(R.id.txt);
        txt.setText(text);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.alpha =0.9f;
        getWindow().setAttributes(lp);
        setCancelable(false);
    }

}
