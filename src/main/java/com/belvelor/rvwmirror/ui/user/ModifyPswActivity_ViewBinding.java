/*
 * Binds ModifyPswActivity's back icon, three password EditTexts and confirm text, writing each one
 * into the activity's field. Only the back icon and the confirm text get listeners, which are
 * debounced and forward the clicked view to onClick. unbind nulls all five fields and removes the
 * two listeners, and may run only once.
 */
package com.belvelor.rvwmirror.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

/**
 * Binds ModifyPswActivity's views and routes the back icon and the confirm button to its onClick.
 */
public class ModifyPswActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind call throw.
   */
  private ModifyPswActivity target;

  /**
   * Kept so unbind can remove the back icon's listener.
   */
  private View ivBackClickView;

  private View tvConfirmClickView;

  public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
    // The activity form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached to the password boxes, so their text is reached only through the
    // activity's fields.
    target.etOriginPsw = Utils.findRequiredViewAsType(source, R.id.et_origin_psw, "field 'etOriginPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.etConfirmNewPsw = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_psw, "field 'etConfirmNewPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPswActivity target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etOriginPsw = null;
    target.etNewPsw = null;
    target.etConfirmNewPsw = null;
    target.tvConfirm = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
