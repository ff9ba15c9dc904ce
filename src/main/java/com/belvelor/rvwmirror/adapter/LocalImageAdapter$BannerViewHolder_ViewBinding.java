/*
 * Wires a LocalImageAdapter view holder's two image fields to views found by id in the item view,
 * and nulls them again on unbind.
 */
package com.belvelor.rvwmirror.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

public class LocalImageAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private LocalImageAdapter.BannerViewHolder target;

  public LocalImageAdapter$BannerViewHolder_ViewBinding(LocalImageAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView; the quoted field name only appears in
    // that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'imageView'", ImageView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocalImageAdapter.BannerViewHolder target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_selected = null;
  }
}
