/*
 * Binds UserInfoActivity's title, round head image, nickname and phone text views, and makes four
 * rows clickable: back, head-icon picker, nickname edit and phone edit. Display views are found
 * and cast in one step and assigned to activity fields. The clickable rows are kept only on this
 * binding, and each gets a debouncing listener that forwards to the activity's single onClick.
 * unbind reverses both steps: it nulls the activity fields, then clears and drops each clickable
 * view's listener.
 */
package com.garderio.repairclient.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garderio.repairclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;
    private View view2131297029;
    private View view2131297106;
    private View view2131297107;
    private View view2131297196;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity userInfoActivity) {
        // The decor view is the root, so setContentView must already have run when this binding is
        // created.
        this(userInfoActivity, userInfoActivity.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity userInfoActivity, View view) {
        this.target = userInfoActivity;
        // findRequiredViewAsType combines the lookup and the cast. A missing id or a wrong type
        // throws, and any fields assigned before the failing lookup stay set on the activity.
        userInfoActivity.sameTopTitle = Utils.findRequiredViewAsType(view, R.id.same_top_title, "field 'sameTopTitle'", TextView.class);
        userInfoActivity.mHeadIcon = Utils.findRequiredViewAsType(view, R.id.user_info_head, "field 'mHeadIcon'", CircleImageView.class);
        userInfoActivity.mNickInfo = Utils.findRequiredViewAsType(view, R.id.user_nick_info, "field 'mNickInfo'", TextView.class);
        userInfoActivity.mPhoneInfo = Utils.findRequiredViewAsType(view, R.id.user_phone_info, "field 'mPhoneInfo'", TextView.class);
        // A click-only binding: this view is stored here so that unbind can detach it, not on the
        // activity. All four rows call the same onClick with the clicked view, so the activity
        // must tell them apart by that view.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_back, "method 'onClick'");
        this.view2131297029 = findRequiredView;
        // Butter Knife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
        // so a double tap reaches onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onClick(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.select_header_icon, "method 'onClick'");
        this.view2131297196 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onClick(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.modify_user_nickname, "method 'onClick'");
        this.view2131297106 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onClick(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.modify_user_phone, "method 'onClick'");
        this.view2131297107 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userInfoActivity.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity userInfoActivity = this.target;
        // target serves as the bound flag: it is non-null from construction until the first
        // unbind.
        if (userInfoActivity != null) {
            this.target = null;
            userInfoActivity.sameTopTitle = null;
            userInfoActivity.mHeadIcon = null;
            userInfoActivity.mNickInfo = null;
            userInfoActivity.mPhoneInfo = null;
            this.view2131297029.setOnClickListener(null);
            this.view2131297029 = null;
            this.view2131297196.setOnClickListener(null);
            this.view2131297196 = null;
            this.view2131297106.setOnClickListener(null);
            this.view2131297106 = null;
            this.view2131297107.setOnClickListener(null);
            this.view2131297107 = null;
            return;
        }
        // Calling unbind twice ends here, because target was nulled on the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
