/*
 * Binds the views of an inflated layout into a HomeCenterFragment's fields and sends clicks on
 * twelve of those views to the fragment's single onClick(View). The constructor looks up each view
 * by id in source and casts it to the field's type before storing it in the target. For each
 * clickable view, it also keeps the view in a private field and installs a debouncing listener.
 * unbind() undoes all of this by clearing the target's view fields, detaching every listener and
 * dropping the stored views. It can succeed only once per binding.
 */
package com.belvelor.rvwmirror.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

/**
 * Holds what the constructor wired up, so unbind() can undo exactly that set of fields and
 * listeners.
 */
public class HomeCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() sets it to null, and that null is what makes a
   * second unbind() throw.
   */
  private HomeCenterFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind() can remove
   * their listeners; iv_lr and iv_tp have no fragment field at all.
   */
  private View ivSwichVideoClickView;

  private View ivRecordVideoClickView;

  private View ivSetClickView;

  private View flShowimageClickView;

  private View llInfoTestClickView;

  private View ivFullViewClickView;

  private View ivDeviceLightClickView;

  private View ivApClickView;

  private View tvConfirmClickView;

  private View ivWifiClickView;

  private View ivLrClickView;

  private View ivTpClickView;

  /**
   * source must contain every id used below, because each required lookup throws when its id is
   * absent. The quoted description string is what appears in that error message.
   */
  public HomeCenterFragment_ViewBinding(final HomeCenterFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view; the same instance gets cast into
    // the fragment field, stored for unbind() and given the listener.
    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvTripDis = Utils.findRequiredViewAsType(source, R.id.tv_trip_dis, "field 'tvTripDis'", TextView.class);
    target.tvDeviceName2 = Utils.findRequiredViewAsType(source, R.id.tv_device_name_2, "field 'tvDeviceName2'", TextView.class);
    target.ivDevicePreview = Utils.findRequiredViewAsType(source, R.id.iv_device_preview, "field 'ivDevicePreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_swich_video, "field 'ivSwichVideo' and method 'onClick'");
    target.ivSwichVideo = Utils.castView(view, R.id.iv_swich_video, "field 'ivSwichVideo'", ImageView.class);
    ivSwichVideoClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // reset has run, which damps rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so the fragment has to tell the views apart
        // by their id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'ivRecordVideo' and method 'onClick'");
    target.ivRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'ivRecordVideo'", ImageView.class);
    ivRecordVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'onClick'");
    target.iv_set = Utils.castView(view, R.id.iv_set, "field 'iv_set'", ImageView.class);
    ivSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_showimage, "field 'fl_showimage' and method 'onClick'");
    target.fl_showimage = Utils.castView(view, R.id.fl_showimage, "field 'fl_showimage'", FrameLayout.class);
    flShowimageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_info_test, "field 'll_info_test' and method 'onClick'");
    target.ll_info_test = Utils.castView(view, R.id.ll_info_test, "field 'll_info_test'", LinearLayout.class);
    llInfoTestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_view, "field 'ivFullView' and method 'onClick'");
    target.ivFullView = Utils.castView(view, R.id.iv_full_view, "field 'ivFullView'", ImageView.class);
    ivFullViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGpsState = Utils.findRequiredViewAsType(source, R.id.tv_gps_state, "field 'tvGpsState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_device_light, "field 'iv_device_light' and method 'onClick'");
    target.iv_device_light = Utils.castView(view, R.id.iv_device_light, "field 'iv_device_light'", ImageView.class);
    ivDeviceLightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ap, "field 'iv_ap' and method 'onClick'");
    target.iv_ap = Utils.castView(view, R.id.iv_ap, "field 'iv_ap'", ImageView.class);
    ivApClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.et_ap_name = Utils.findRequiredViewAsType(source, R.id.et_ap_name, "field 'et_ap_name'", EditText.class);
    target.et_ap_psw = Utils.findRequiredViewAsType(source, R.id.et_ap_psw, "field 'et_ap_psw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_config_wifi = Utils.findRequiredViewAsType(source, R.id.ll_config_wifi, "field 'll_config_wifi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi' and method 'onClick'");
    target.ivWifi = Utils.castView(view, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    ivWifiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click is wired here; the fragment keeps no field for this view, so it is reachable
    // only through ivLrClickView.
    view = Utils.findRequiredView(source, R.id.iv_lr, "method 'onClick'");
    ivLrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tp, "method 'onClick'");
    ivTpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once; calling it again after the bindings are cleared throws
   * IllegalStateException instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so the
    // cleared state is recorded even if a later step throws.
    HomeCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means it keeps no references to the views once they are
    // unbound.
    target.tvDeviceName = null;
    target.tvTripDis = null;
    target.tvDeviceName2 = null;
    target.ivDevicePreview = null;
    target.ivSwichVideo = null;
    target.ivRecordVideo = null;
    target.iv_set = null;
    target.fl_showimage = null;
    target.tvState = null;
    target.ll_info_test = null;
    target.ivFullView = null;
    target.tvGpsState = null;
    target.iv_device_light = null;
    target.iv_ap = null;
    target.tv_time = null;
    target.et_ap_name = null;
    target.et_ap_psw = null;
    target.tv_confirm = null;
    target.ll_config_wifi = null;
    target.ivWifi = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // captures target; the stored view is then dropped.
    ivSwichVideoClickView.setOnClickListener(null);
    ivSwichVideoClickView = null;
    ivRecordVideoClickView.setOnClickListener(null);
    ivRecordVideoClickView = null;
    ivSetClickView.setOnClickListener(null);
    ivSetClickView = null;
    flShowimageClickView.setOnClickListener(null);
    flShowimageClickView = null;
    llInfoTestClickView.setOnClickListener(null);
    llInfoTestClickView = null;
    ivFullViewClickView.setOnClickListener(null);
    ivFullViewClickView = null;
    ivDeviceLightClickView.setOnClickListener(null);
    ivDeviceLightClickView = null;
    ivApClickView.setOnClickListener(null);
    ivApClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
    ivWifiClickView.setOnClickListener(null);
    ivWifiClickView = null;
    ivLrClickView.setOnClickListener(null);
    ivLrClickView = null;
    ivTpClickView.setOnClickListener(null);
    ivTpClickView = null;
  }
}
