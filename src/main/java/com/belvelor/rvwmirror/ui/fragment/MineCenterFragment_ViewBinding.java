/*
 * Finds ten of a MineCenterFragment's views under a given root and writes them into the fragment's
 * fields. It also attaches debounced listeners to four views, and each listener passes the clicked
 * view to the fragment's onClick. Construction fails with IllegalStateException if any id is
 * missing or belongs to a view of another type. Each clickable view is also kept in this binding,
 * and that is how unbind later reaches the device row, which has no field in the fragment. unbind
 * must follow construction and may run only once; it nulls the fragment's fields and detaches all
 * four listeners.
 */
package com.belvelor.rvwmirror.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

/**
 * Binds the views of a MineCenterFragment and routes clicks on the settings icon, the head, the
 * user info and the device row to its onClick.
 */
public class MineCenterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind call finds null here and throws.
   */
  private MineCenterFragment target;

  private View ivSettingClickView;

  private View ivUserHeadClickView;

  private View llUserInfoClickView;

  /**
   * The only reference this binding keeps to ll_dev_info, and it is needed to remove that view's
   * listener.
   */
  private View llDevInfoClickView;

  /**
   * Only this form exists, so the caller passes in the root view to search.
   */
  public MineCenterFragment_ViewBinding(final MineCenterFragment target, View source) {
    this.target = target;

    View view;
    // The settings icon is both a field and a click source, so it is found as a plain View, then
    // cast, saved and given its listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivDevicePreview = Utils.findRequiredViewAsType(source, R.id.iv_device_preview, "field 'ivDevicePreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    ivUserHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_other_info, "field 'tvUserOtherInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onClick'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    llUserInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are found and cast in one step.
    target.tv_line_data = Utils.findRequiredViewAsType(source, R.id.tv_line_data, "field 'tv_line_data'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    // ll_dev_info has a click binding only, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_dev_info, "method 'onClick'");
    llDevInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the fields be cleared after this.target has been nulled.
    MineCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.tvDeviceName = null;
    target.ivDevicePreview = null;
    target.ivUserHead = null;
    target.tvUserPhone = null;
    target.tvUserName = null;
    target.tvUserOtherInfo = null;
    target.llUserInfo = null;
    target.tv_line_data = null;
    target.tvLine = null;

    // Detaching the listeners keeps the views from holding on to the fragment after unbind.
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    ivUserHeadClickView.setOnClickListener(null);
    ivUserHeadClickView = null;
    llUserInfoClickView.setOnClickListener(null);
    llUserInfoClickView = null;
    llDevInfoClickView.setOnClickListener(null);
    llDevInfoClickView = null;
  }
}
