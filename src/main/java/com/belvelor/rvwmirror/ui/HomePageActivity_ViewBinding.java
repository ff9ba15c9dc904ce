/*
 * Looks up each of the activity's eleven views by id, casts it to the field's type and writes it
 * into the activity's field, so the activity can use the views as soon as the constructor returns.
 * The three tab rows also get debounced click listeners, and each of them calls the same
 * target.onClick with the clicked view as its argument. Each clickable view is also kept in a
 * field of this binding, because unbind still needs it to detach the listener after the activity's
 * fields are nulled. A missing id, or a view of another type, makes the constructor throw with the
 * field named in the message.
 */
package com.belvelor.rvwmirror.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

/**
 * Binds the pager and the bottom bar of HomePageActivity and routes the three tab clicks to its
 * onClick. unbind reverses both and may run only once.
 */
public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind call throw.
   */
  private HomePageActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View llHomeClickView;

  private View llVideoClickView;

  private View llMineClickView;

  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // The activity form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if R.id.view_pager is absent under
    // source or is not a ViewPager2; the quoted text is used in that message to name the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.llAllView = Utils.findRequiredViewAsType(source, R.id.ll_all_view, "field 'llAllView'", FrameLayout.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    // Each clickable row is fetched as a plain View first, so the same object can be cast for the
    // field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeClickView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous debounced tap has
    // been handled on the main thread, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'onClick'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    llVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onClick'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the activity's views can still be
    // nulled after this.target is already null.
    HomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llAllView = null;
    target.ivHome = null;
    target.tvHome = null;
    target.llHome = null;
    target.ivVideo = null;
    target.tvVideo = null;
    target.llVideo = null;
    target.ivMine = null;
    target.tvMine = null;
    target.llMine = null;

    // Removing the listeners stops these views from keeping the listener, and through it the
    // activity, reachable after unbind.
    llHomeClickView.setOnClickListener(null);
    llHomeClickView = null;
    llVideoClickView.setOnClickListener(null);
    llVideoClickView = null;
    llMineClickView.setOnClickListener(null);
    llMineClickView = null;
  }
}
