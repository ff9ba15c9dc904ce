/*
 * Shows a caller-supplied view as a dialog, and onCreate fixes its position and width and wires
 * its confirm and cancel buttons to a CallBack. A constructor picks the view, the width mode and
 * the location. setCallBack can be called before or after showing, because the click listeners
 * read the field only when clicked. Nothing is configured when the view is null.
 */
package com.belvelor.rvwmirror.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvelor.rvwmirror.R;

public class CustomBaseDialog extends Dialog {
    private View view;
    /**
     * Width mode: 1 gives 600 px, 3 gives 960 px, and any other value gives full width pinned to
     * the bottom.
     */
    private int isMatchWidth;
    private LocationView locationView = LocationView.CENTER;
    private boolean isCancelable = true;
    private boolean isCanceledOnTouchOutside;
    private CallBack  callBack;
    /**
     * Uses width mode 1 with the default centred location.
     */
    public CustomBaseDialog(Context context, View v) {
        super(context,R.style.CusTomBaseDialog);
        this.isMatchWidth=1;
        this.view= v;
    }

    /**
     * isMatchWidth=2, for example, falls to the last branch of onCreate, which gives full width,
     * wrapped height and bottom gravity.
     */
    public CustomBaseDialog(Context context, View v, int isMatchWidth) {
        super(context,R.style.CusTomBaseDialog);
        this.isMatchWidth=isMatchWidth;
        this.view= v;
    }

    /**
     * The 600 px width of the two-argument form, so onCreate keeps the gravity of locationView.
     */
    public CustomBaseDialog(Context context, View v, LocationView locationView) {
        super(context,R.style.CusTomBaseDialog);
        this.isMatchWidth=1;
        this.view= v;
        this.locationView=locationView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(view!=null) {
            setContentView(view);
            super.setCancelable(isCancelable);
            setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            Window w = getWindow();
            // Gravity is set before the width branch, so the full-width branch's bottom gravity
            // overrides whatever location was chosen.
            switch (locationView){
                case TOP:
                    w.setGravity(Gravity.TOP);
                    break;
                case BOTTOM:
                    w.setGravity(Gravity.BOTTOM);
                    break;
                case CENTER:
                    w.setGravity(Gravity.CENTER);
                    break;
            }
            // Height is wrap content in all three branches, and the fixed widths are raw pixels,
            // not density-scaled.
            if(isMatchWidth==1){
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.width=600;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                w.setAttributes(lp);}
            else if(isMatchWidth==3){
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.width=960;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                w.setAttributes(lp);
            }else{
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.width=WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                w.setAttributes(lp);
                w.setGravity(Gravity.BOTTOM);
            }
            // The view must contain views with ids tv_cancel and tv_confirm, or findViewById
            // returns null here. Clicks do not dismiss the dialog, so the callback has to, and
            // with no callback set a click does nothing.
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack!=null){
                        callBack.cancel();
                    }
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callBack!=null){
                        callBack.confirm();
                    }
                }
            });
        }

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    // Only stores the flag; it is applied in onCreate
    @Override
    public void setCancelable(boolean flag) {
        this.isCancelable=flag;
    }

    // Only stores the flag; it is applied in onCreate
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.isCanceledOnTouchOutside=cancel;
    }

    /**
     * Receives the two button clicks; implementations decide whether to dismiss.
     */
    public interface CallBack{
        void confirm();
        void cancel();
    }
    public enum LocationView{
        CENTER,TOP,BOTTOM
    }
}
