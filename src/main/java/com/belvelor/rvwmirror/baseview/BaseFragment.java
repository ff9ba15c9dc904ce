/*
 * Base for fragments: onCreateView inflates the layout from initViewId and binds it with
 * ButterKnife, onViewCreated then calls initView, and onDestroyView unbinds. One loading dialog,
 * made on first use, is shared by the cancelable and blocking show methods.
 */
package com.belvelor.rvwmirror.baseview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvelor.rvwmirror.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    protected Unbinder unbinder;
    private LoadingDialog loadingDialog;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(initViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding in onCreateView, so bound view fields are already set when initView
        // uses them.
        initView();
    }

    /**
     * 初始化数据
     */
    public abstract void initView();

    /**
     * 初始化界面的id
     * @return
     */
    public abstract int initViewId();

    /**
     *  可取消的加载框
     */
    public void showLoading() {
        if(loadingDialog != null){
            //可以取消的窗口
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }else{
            // getActivity() is the dialog's context, so this must only be called while the
            // fragment is attached.
            loadingDialog = new LoadingDialog(getActivity(), "");
            //可以取消的窗口
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }

    }

    /**
     * 阻塞型不可取消加载框
     */
    public void showCanCelNoLoading(String msg){
        // Reuses the dialog from showLoading; showLoading later sets cancelable back to true but
        // leaves the touch-outside setting as set here.
        if(loadingDialog != null){
            //不可以取消的窗口
            loadingDialog.setCancelable(false);
            //点击周围时，是否能触发对话框消失的事件
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }else{
            loadingDialog = new LoadingDialog(getActivity(), "");
            //不可以取消的窗口
            loadingDialog.setCancelable(false);
            //点击周围时，是否能触发对话框消失的事件
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    /**
     * 消失加载框
     */
    public void dismissionDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the view references bound in onCreateView, each time that view goes.
        if (unbinder != null) unbinder.unbind();

        super.onDestroyView();
    }
}
