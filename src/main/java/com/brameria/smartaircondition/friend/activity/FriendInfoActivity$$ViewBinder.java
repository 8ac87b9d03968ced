/*
 * Binds FriendInfoActivity's annotated views for ButterKnife. After the parent binder runs, bind
 * finds four required views by id, casts them into the activity's fields and wires tv_send to a
 * FriendInfoSendClickListener. unbind clears the same four fields after the parent's unbind.
 */
package com.brameria.smartaircondition.friend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

public class FriendInfoActivity$$ViewBinder<T extends FriendInfoActivity> extends LvBaseActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The parent runs first, so the base activity's own bindings exist before these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is missing from the layout, and the string only names the
    // target in that error. The id tv_kongkonghao feeds the field tv_kongkong.
    view = finder.findRequiredView(source, R.id.tv_kongkonghao, "field 'tv_kongkong'");
    target.tv_kongkong = finder.castView(view, R.id.tv_kongkonghao, "field 'tv_kongkong'");
    view = finder.findRequiredView(source, R.id.tv_friend_nickname, "field 'tv_friend_nickname'");
    target.tv_friend_nickname = finder.castView(view, R.id.tv_friend_nickname, "field 'tv_friend_nickname'");
    view = finder.findRequiredView(source, R.id.tv_friend_desc, "field 'tv_friend_desc'");
    target.tv_friend_desc = finder.castView(view, R.id.tv_friend_desc, "field 'tv_friend_desc'");
    view = finder.findRequiredView(source, R.id.friendinfo_photo, "field 'friendinfo_photo'");
    target.friendinfo_photo = finder.castView(view, R.id.friendinfo_photo, "field 'friendinfo_photo'");
    view = finder.findRequiredView(source, R.id.tv_send, "method 'clickSend'");
    view.setOnClickListener(
      new FriendInfoSendClickListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are set to null; the click listener on tv_send stays on its view.
    target.tv_kongkong = null;
    target.tv_friend_nickname = null;
    target.tv_friend_desc = null;
    target.friendinfo_photo = null;
  }
}
