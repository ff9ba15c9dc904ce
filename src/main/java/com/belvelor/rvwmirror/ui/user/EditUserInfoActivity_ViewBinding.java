/*
 * Finds twelve of EditUserInfoActivity's views by id, writes each into the matching activity
 * field, and attaches debounced listeners to six of them. All six listeners forward the clicked
 * view to the same onClick. A view that needs a listener is found as a plain View first, cast for
 * the field, then kept in a ClickView field of this binding. unbind relies on those six fields: it
 * clears the activity's references, removes each listener, and throws if called a second time. Any
 * missing id or mismatched view type stops construction with IllegalStateException.
 */
package com.belvelor.rvwmirror.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.rvwmirror.R;

/**
 * Binds EditUserInfoActivity's views and routes the clickable rows to its onClick. The address row
 * is bound as a field only; the activity sets its listener itself.
 */
public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes unbind a one-time call.
   */
  private EditUserInfoActivity target;

  /**
   * The six click views are held so that unbind can clear exactly the listeners this binding set.
   */
  private View ivBackClickView;

  private View ivUserHeadClickView;

  private View tvUsernameClickView;

  private View llBirthdayClickView;

  private View llHeightClickView;

  private View llSexClickView;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // The activity form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    ivUserHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the username text itself is the click target, not a surrounding row as with birthday,
    // height and sex.
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'onClick'");
    target.tv_username = Utils.castView(view, R.id.tv_username, "field 'tv_username'", TextView.class);
    tvUsernameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four labels are looked up with their type checked, and get no listener here.
    target.tvUsersex = Utils.findRequiredViewAsType(source, R.id.tv_usersex, "field 'tvUsersex'", TextView.class);
    target.tvUserBir = Utils.findRequiredViewAsType(source, R.id.tv_user_bir, "field 'tvUserBir'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onClick'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    llBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onClick'");
    target.llHeight = Utils.castView(view, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    llHeightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    // No listener is added to this row here, so unbind has nothing to detach for it.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onClick'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexClickView = view;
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
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivUserHead = null;
    target.tv_username = null;
    target.tvUsersex = null;
    target.tvUserBir = null;
    target.tvUserPhone = null;
    target.tvUserHeight = null;
    target.llBirthday = null;
    target.llHeight = null;
    target.tv_user_address = null;
    target.llAddress = null;
    target.llSex = null;

    // Listeners are removed after the fields are nulled; the ClickView fields still hold the views
    // at this point.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivUserHeadClickView.setOnClickListener(null);
    ivUserHeadClickView = null;
    tvUsernameClickView.setOnClickListener(null);
    tvUsernameClickView = null;
    llBirthdayClickView.setOnClickListener(null);
    llBirthdayClickView = null;
    llHeightClickView.setOnClickListener(null);
    llHeightClickView = null;
    llSexClickView.setOnClickListener(null);
    llSexClickView = null;
  }
}
