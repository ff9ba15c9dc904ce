/*
 * Finds SelectHeadActivity's back icon, confirm text and head list by id and stores them in the
 * activity's fields. The back icon and the confirm text get debounced listeners that forward the
 * clicked view to onClick, while the RecyclerView gets no listener. unbind clears the three fields
 * and both listeners, and throws if it is called again.
 */
package com.belvelor.rvwmirror.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

/**
 * Binds SelectHeadActivity's views and routes the back icon and the confirm text to its onClick.
 */
public class SelectHeadActivity_ViewBinding implements Unbinder {
  private SelectHeadActivity target;

  private View ivBackClickView;

  /**
   * Kept so unbind can remove the confirm text's listener.
   */
  private View tvSelectHeadClickView;

  public SelectHeadActivity_ViewBinding(SelectHeadActivity target) {
    // The activity form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectHeadActivity_ViewBinding(final SelectHeadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_head, "field 'tv_select_head' and method 'onClick'");
    target.tv_select_head = Utils.castView(view, R.id.tv_select_head, "field 'tv_select_head'", TextView.class);
    tvSelectHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found with its type checked as a RecyclerView and given no listener, so unbind only nulls
    // its field.
    target.rev_head_list = Utils.findRequiredViewAsType(source, R.id.rev_head_list, "field 'rev_head_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectHeadActivity target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_select_head = null;
    target.rev_head_list = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvSelectHeadClickView.setOnClickListener(null);
    tvSelectHeadClickView = null;
  }
}
