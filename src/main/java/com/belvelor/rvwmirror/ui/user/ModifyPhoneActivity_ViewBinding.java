/*
 * Binds the modify-phone screen's views to ModifyPhoneActivity. The constructor finds each
 * required view in the source hierarchy and stores it in the activity's field. For the back, the
 * two get-code and the confirm views it also installs a debouncing click listener that calls the
 * activity's onClick. Those four views are kept here so unbind can detach their listeners. unbind
 * nulls every activity field and listener, and throws if called again.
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

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Held so unbind can detach the back view's listener; the other three view fields do the same
   * for the get-code and confirm views.
   */
  private View view7f08022b;

  private View view7f0804ad;

  private View view7f0804ac;

  private View view7f080498;

  /**
   * The decor view serves as the root, so the activity's layout must be set before this
   * constructor runs, or the required lookups throw.
   */
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f08022b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOriginPhone = Utils.findRequiredViewAsType(source, R.id.tv_origin_phone, "field 'tvOriginPhone'", TextView.class);
    target.etOriginPhoneVerify = Utils.findRequiredViewAsType(source, R.id.et_origin_phone_verify, "field 'etOriginPhoneVerify'", EditText.class);
    // Both get-code views and confirm route to the same onClick, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_get_origin_verify, "field 'tvGetOriginVerify' and method 'onClick'");
    target.tvGetOriginVerify = Utils.castView(view, R.id.tv_get_origin_verify, "field 'tvGetOriginVerify'", TextView.class);
    view7f0804ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    target.etNewPhoneVerify = Utils.findRequiredViewAsType(source, R.id.et_new_phone_verify, "field 'etNewPhoneVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_new_phone_verify, "field 'tvGetNewPhoneVerify' and method 'onClick'");
    target.tvGetNewPhoneVerify = Utils.castView(view, R.id.tv_get_new_phone_verify, "field 'tvGetNewPhoneVerify'", TextView.class);
    view7f0804ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f080498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Nulling the target before clearing means a second unbind throws here rather than clearing
    // the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvOriginPhone = null;
    target.etOriginPhoneVerify = null;
    target.tvGetOriginVerify = null;
    target.etNewPhone = null;
    target.etNewPhoneVerify = null;
    target.tvGetNewPhoneVerify = null;
    target.tvConfirm = null;

    // Removing the listeners stops a view that outlives the activity from calling its onClick.
    view7f08022b.setOnClickListener(null);
    view7f08022b = null;
    view7f0804ad.setOnClickListener(null);
    view7f0804ad = null;
    view7f0804ac.setOnClickListener(null);
    view7f0804ac = null;
    view7f080498.setOnClickListener(null);
    view7f080498 = null;
  }
}
