/*
 * Binds SettingActivity's views and click handling, then undoes both in unbind. The constructor
 * looks up each required view under the given source and stores it in the activity's field, cast
 * to its declared type. For clickable views it also keeps a private reference and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. unbind can run once: it clears the
 * target's fields and removes the listeners it attached.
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

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private SettingActivity target;

    /**
     * Views that got a click listener, kept so unbind can remove exactly those listeners after the
     * target's fields are cleared.
     */
    private View ivBackView;
    private View llPswView;
    private View tvLogoutView;
    private View llYszcView;
    private View llYhxyView;
    private View llYhzxView;

    private View llPhoneView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the activity window's decor view as the root, so each id is searched across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing. The same view
        // then serves as both the ivBack field and a click source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_psw, "field 'llPsw' and method 'onClick'");
        target.llPsw = Utils.castView(view, R.id.ll_psw, "field 'llPsw'", LinearLayout.class);
        llPswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvUserPhone and rootView are only stored, with no listener, so they have no saved-view
        // field.
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
        target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
        llPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_yszc, "field 'll_yszc' and method 'onClick'");
        target.ll_yszc = Utils.castView(view, R.id.ll_yszc, "field 'll_yszc'", LinearLayout.class);
        llYszcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yhxy, "field 'll_yhxy' and method 'onClick'");
        target.ll_yhxy = Utils.castView(view, R.id.ll_yhxy, "field 'll_yhxy'", LinearLayout.class);
        llYhxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_yhzx gets a listener but no field on the target, so unbind clears only its saved
        // view.
        view = Utils.findRequiredView(source, R.id.ll_yhzx, "method 'onClick'");
        llYhzxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.llPsw = null;
        target.tvUserPhone = null;
        target.llPhone = null;
        target.tvLogout = null;
        target.rootView = null;
        target.ll_yszc = null;
        target.ll_yhxy = null;

        // Listeners are removed through the saved views rather than the target fields, because
        // those fields were just nulled.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llPswView.setOnClickListener(null);
        llPswView = null;
        llPhoneView.setOnClickListener(null);
        llPhoneView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
        llYszcView.setOnClickListener(null);
        llYszcView = null;
        llYhxyView.setOnClickListener(null);
        llYhxyView = null;
        llYhzxView.setOnClickListener(null);
        llYhzxView = null;
    }
}
