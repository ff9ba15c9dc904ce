/*
 * Connects AllFullViewActivity's annotated fields to views in its layout, routes clicks on seven
 * views to its onClick, and undoes both in unbind. The constructor runs once per bind: it looks up
 * each view by id and casts it to the field's type. It keeps the click views in fields so unbind
 * can detach their listeners. unbind clears the target's fields and listeners and may be called
 * only once; a second call throws IllegalStateException.
 */
package com.belvelor.rvwmirror.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

import ipcam.demo.utils.LiveStreamVideoView;

public class AllFullViewActivity_ViewBinding implements Unbinder {
  private AllFullViewActivity target;

  /**
   * Views whose listeners unbind must remove; iv_lr, iv_tp, iv_bhd and iv_ld are held only here,
   * since the activity has no fields for them.
   */
  private View cancelFullViewClick;

  private View backClick;

  private View videoPauseClick;

  private View lrClick;

  private View tpClick;

  private View bhdClick;

  private View ldClick;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public AllFullViewActivity_ViewBinding(AllFullViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllFullViewActivity_ViewBinding(final AllFullViewActivity target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has the wrong type, findRequiredViewAsType
    // throws an exception naming the field instead of leaving it null.
    target.tv_full = Utils.findRequiredViewAsType(source, R.id.full, "field 'tv_full'", LiveStreamVideoView.class);
    target.tv_time_full = Utils.findRequiredViewAsType(source, R.id.tv_time_full, "field 'tv_time_full'", TextView.class);
    target.tv_full_current_speed = Utils.findRequiredViewAsType(source, R.id.tv_full_current_speed, "field 'tv_full_current_speed'", TextView.class);
    target.tv_full_current_avg_speed = Utils.findRequiredViewAsType(source, R.id.tv_full_current_avg_speed, "field 'tv_full_current_avg_speed'", TextView.class);
    target.tv_full_current_distance = Utils.findRequiredViewAsType(source, R.id.tv_full_current_distance, "field 'tv_full_current_distance'", TextView.class);
    View view;
    // For views that are both a field and a click target, one lookup is followed by a cast, so the
    // field and the listener share the same View.
    view = Utils.findRequiredView(source, R.id.icon_cancel_full_view, "field 'iconCancelFullView' and method 'onClick'");
    target.iconCancelFullView = Utils.castView(view, R.id.icon_cancel_full_view, "field 'iconCancelFullView'", ImageView.class);
    cancelFullViewClick = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'iconBack' and method 'onClick'");
    target.iconBack = Utils.castView(view, R.id.icon_back, "field 'iconBack'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_pause, "field 'videoPause' and method 'onClick'");
    target.videoPause = Utils.castView(view, R.id.video_pause, "field 'videoPause'", ImageView.class);
    videoPauseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bhd_seekbar = Utils.findRequiredViewAsType(source, R.id.bhd_seekbar, "field 'bhd_seekbar'", SeekBar.class);
    target.ivDianliang = Utils.findRequiredViewAsType(source, R.id.iv_dianliang, "field 'ivDianliang'", TextView.class);
    target.tv_full_current_time = Utils.findRequiredViewAsType(source, R.id.tv_full_current_time, "field 'tv_full_current_time'", TextView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.iv_ap = Utils.findRequiredViewAsType(source, R.id.iv_ap, "field 'iv_ap'", ImageView.class);
    // These ids have no field; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_lr, "method 'onClick'");
    lrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tp, "method 'onClick'");
    tpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bhd, "method 'onClick'");
    bhdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ld, "method 'onClick'");
    ldClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllFullViewActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views; any code that uses them after
    // unbinding gets null.
    target.tv_full = null;
    target.tv_time_full = null;
    target.tv_full_current_speed = null;
    target.tv_full_current_avg_speed = null;
    target.tv_full_current_distance = null;
    target.iconCancelFullView = null;
    target.iconBack = null;
    target.videoPause = null;
    target.bhd_seekbar = null;
    target.ivDianliang = null;
    target.tv_full_current_time = null;
    target.ivWifi = null;
    target.iv_ap = null;

    // Each listener is removed before its holder is nulled, so the views stop calling into the
    // activity.
    cancelFullViewClick.setOnClickListener(null);
    cancelFullViewClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
    videoPauseClick.setOnClickListener(null);
    videoPauseClick = null;
    lrClick.setOnClickListener(null);
    lrClick = null;
    tpClick.setOnClickListener(null);
    tpClick = null;
    bhdClick.setOnClickListener(null);
    bhdClick = null;
    ldClick.setOnClickListener(null);
    ldClick = null;
  }
}
