/*
 * Connects `LoginActivity`'s view fields and click handler to the inflated layout. The constructor
 * looks up each view by id and stores it in the activity's field. For the seven clickable views it
 * also attaches a debouncing listener that forwards the click to `LoginActivity.onClick`. Those
 * clickable views are kept in fields so that `unbind` can detach their listeners. `unbind` then
 * clears the activity fields and these references, and a second call throws.
 */
package com.belvelor.rvwmirror.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until `unbind`; null afterwards marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * One reference per clickable view, kept only so `unbind` can remove its listener.
   */
  private View operateClickView;
  private View getVerifyClickView;
  private View forgetPswClickView;
  private View loginClickView;
  private View useYzcodeClickView;
  private View proxyClickView;
  private View privateClickView;

  /**
   * Uses the window's decor view as the search root, which requires the content view to be set
   * already.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws `IllegalStateException` naming the field when the id is
    // missing or the view has another type.
    target.tvTitleLabel = Utils.findRequiredViewAsType(source, R.id.tv_title_label, "field 'tvTitleLabel'", TextView.class);
    // Clickable views are first looked up as plain views, then cast, because the same view also
    // needs a listener.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'onClick'");
    target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    operateClickView = view;
    // `DebouncingOnClickListener` drops rapid repeated clicks before calling `doClick`, so one tap
    // reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.llPswLogin = Utils.findRequiredViewAsType(source, R.id.ll_psw_login, "field 'llPswLogin'", LinearLayout.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerify' and method 'onClick'");
    target.tvGetVerify = Utils.castView(view, R.id.tv_get_verify, "field 'tvGetVerify'", TextView.class);
    getVerifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVerifyLogin = Utils.findRequiredViewAsType(source, R.id.ll_verify_login, "field 'llVerifyLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'onClick'");
    target.tvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
    forgetPswClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_yzcode, "field 'tvUseYzcode' and method 'onClick'");
    target.tvUseYzcode = Utils.castView(view, R.id.tv_use_yzcode, "field 'tvUseYzcode'", TextView.class);
    useYzcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ckCheck = Utils.findRequiredViewAsType(source, R.id.ck_check, "field 'ckCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_proxy, "field 'tvProxy' and method 'onClick'");
    target.tvProxy = Utils.castView(view, R.id.tv_proxy, "field 'tvProxy'", TextView.class);
    proxyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tvPrivate' and method 'onClick'");
    target.tvPrivate = Utils.castView(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    privateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password-visibility checkbox gets only its field here; its listener is attached in
    // `LoginActivity.onCreate`.
    target.cb_hint_password = Utils.findRequiredViewAsType(source, R.id.cb_hint_password, "field 'cb_hint_password'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared before any field, so a second `unbind` fails here instead of running
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets `LoginActivity`'s null checks on `tvGetVerify` detect
    // that the views are gone.
    target.tvTitleLabel = null;
    target.tvOperate = null;
    target.etAccount = null;
    target.etPsw = null;
    target.llPswLogin = null;
    target.etVerify = null;
    target.tvGetVerify = null;
    target.llVerifyLogin = null;
    target.tvForgetPsw = null;
    target.tvLogin = null;
    target.tvUseYzcode = null;
    target.ckCheck = null;
    target.tvProxy = null;
    target.tvPrivate = null;
    target.cb_hint_password = null;

    // Detaching each listener breaks the link from the views back to the activity before the
    // references are dropped.
    operateClickView.setOnClickListener(null);
    operateClickView = null;
    getVerifyClickView.setOnClickListener(null);
    getVerifyClickView = null;
    forgetPswClickView.setOnClickListener(null);
    forgetPswClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    useYzcodeClickView.setOnClickListener(null);
    useYzcodeClickView = null;
    proxyClickView.setOnClickListener(null);
    proxyClickView = null;
    privateClickView.setOnClickListener(null);
    privateClickView = null;
  }
}
