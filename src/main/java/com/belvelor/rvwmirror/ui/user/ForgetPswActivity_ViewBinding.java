/*
 * Binds the forgot-password screen's views to ForgetPswActivity. The constructor looks up each
 * required view in the source hierarchy and assigns it to the matching activity field. For the
 * back, confirm and get-code views it also installs a click listener that forwards to the
 * activity's onClick. Those three clickable views are kept here so unbind can remove their
 * listeners. unbind clears every activity field and listener, and a second call throws.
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

public class ForgetPswActivity_ViewBinding implements Unbinder {
  private ForgetPswActivity target;

  /**
   * Held so unbind can detach the back view's listener; the other two view fields do the same for
   * the confirm and get-code views.
   */
  private View view7f08022b;

  private View view7f080498;

  private View view7f0804ae;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs, or the required lookups throw.
   */
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08022b = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so onClick sees one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.etConfirmNewPsw = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_psw, "field 'etConfirmNewPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f080498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_origin_phone = Utils.findRequiredViewAsType(source, R.id.et_origin_phone, "field 'et_origin_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'tv_get_verify' and method 'onClick'");
    target.tv_get_verify = Utils.castView(view, R.id.tv_get_verify, "field 'tv_get_verify'", TextView.class);
    view7f0804ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswActivity target = this.target;
    // The target is read into a local and the field is nulled first, so a repeated unbind fails
    // fast here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.et_verify = null;
    target.etNewPsw = null;
    target.etConfirmNewPsw = null;
    target.tvConfirm = null;
    target.et_origin_phone = null;
    target.tv_get_verify = null;

    // Listeners are removed as well as the references, so a view that outlives the activity no
    // longer calls back into it.
    view7f08022b.setOnClickListener(null);
    view7f08022b = null;
    view7f080498.setOnClickListener(null);
    view7f080498 = null;
    view7f0804ae.setOnClickListener(null);
    view7f0804ae = null;
  }
}
