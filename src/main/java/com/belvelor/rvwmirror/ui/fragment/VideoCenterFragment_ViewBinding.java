/*
 * Binds the five view fields of VideoCenterFragment by layout id and clears them again on unbind.
 */
package com.belvelor.rvwmirror.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

public class VideoCenterFragment_ViewBinding implements Unbinder {
  private VideoCenterFragment target;

  public VideoCenterFragment_ViewBinding(VideoCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rvVideoList'", ListView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_disk_free = Utils.findRequiredViewAsType(source, R.id.tv_disk_free, "field 'tv_disk_free'", TextView.class);
    target.tv_disk_all = Utils.findRequiredViewAsType(source, R.id.tv_disk_all, "field 'tv_disk_all'", TextView.class);
    target.tv_current_date = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tv_current_date'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoCenterFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideoList = null;
    target.ll_nodata = null;
    target.tv_disk_free = null;
    target.tv_disk_all = null;
    target.tv_current_date = null;
  }
}
