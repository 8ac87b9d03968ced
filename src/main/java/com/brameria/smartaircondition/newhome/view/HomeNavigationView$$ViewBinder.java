/*
 * ButterKnife binder for HomeNavigationView. bind looks up sixteen views by id, a container, icon,
 * label and dot for each of the talk, list, power and mime tabs, and stores each one in its
 * package-private field; unbind clears the same fields. The ids and the field names quoted in the
 * strings must match the @Bind fields. findRequiredView reports an error naming that field when a
 * view is missing, and castView does the same when the view is not of the field's type.
 */
package com.brameria.smartaircondition.newhome.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.brameria.smartaircondition.R;

public class HomeNavigationView$$ViewBinder<T extends HomeNavigationView> implements ViewBinder<T> {

    /**
     * Each lookup must succeed, so a layout without any one of these ids fails here, before
     * HomeNavigationView attaches its click listeners.
     */
    public void bind(Finder finder, final T target, Object resource) {
        // Each pair of lines finds a view and then casts it into its field; the local view is
        // reused for every lookup.
        View view = (View)finder.findRequiredView(resource, R.id.rl_talk, "field \'rlTalk\'");
        target.rlTalk = (RelativeLayout)finder.castView(view, R.id.rl_talk, "field \'rlTalk\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_talk, "field \'ivTalk\'");
        target.ivTalk = (ImageView)finder.castView(view, R.id.iv_talk, "field \'ivTalk\'");
        view = (View)finder.findRequiredView(resource, R.id.tv_talk, "field \'tvTalk\'");
        target.tvTalk = (TextView)finder.castView(view, R.id.tv_talk, "field \'tvTalk\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_talk_dot, "field \'ivTalkDot\'");
        target.ivTalkDot = (ImageView)finder.castView(view, R.id.iv_talk_dot, "field \'ivTalkDot\'");
        view = (View)finder.findRequiredView(resource, R.id.rl_list, "field \'rlList\'");
        target.rlList = (RelativeLayout)finder.castView(view, R.id.rl_list, "field \'rlList\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_list, "field \'ivList\'");
        target.ivList = (ImageView)finder.castView(view, R.id.iv_list, "field \'ivList\'");
        view = (View)finder.findRequiredView(resource, R.id.tv_list, "field \'tvList\'");
        target.tvList = (TextView)finder.castView(view, R.id.tv_list, "field \'tvList\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_list_dot, "field \'ivListDot\'");
        target.ivListDot = (ImageView)finder.castView(view, R.id.iv_list_dot, "field \'ivListDot\'");
        view = (View)finder.findRequiredView(resource, R.id.rl_power, "field \'rlPower\'");
        target.rlPower = (RelativeLayout)finder.castView(view, R.id.rl_power, "field \'rlPower\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_power, "field \'ivPower\'");
        target.ivPower = (ImageView)finder.castView(view, R.id.iv_power, "field \'ivPower\'");
        view = (View)finder.findRequiredView(resource, R.id.tv_power, "field \'tvPower\'");
        target.tvPower = (TextView)finder.castView(view, R.id.tv_power, "field \'tvPower\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_power_dot, "field \'ivPowerDot\'");
        target.ivPowerDot = (ImageView)finder.castView(view, R.id.iv_power_dot, "field \'ivPowerDot\'");
        view = (View)finder.findRequiredView(resource, R.id.rl_mime, "field \'rl_mime\'");
        target.rl_mime = (RelativeLayout)finder.castView(view, R.id.rl_mime, "field \'rl_mime\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_mime, "field \'ivMime\'");
        target.ivMime = (ImageView)finder.castView(view, R.id.iv_mime, "field \'ivMime\'");
        view = (View)finder.findRequiredView(resource, R.id.tv_mime, "field \'tvMime\'");
        target.tvMime = (TextView)finder.castView(view, R.id.tv_mime, "field \'tvMime\'");
        view = (View)finder.findRequiredView(resource, R.id.iv_mime_dot, "field \'ivMimeDot\'");
        target.ivMimeDot = (ImageView)finder.castView(view, R.id.iv_mime_dot, "field \'ivMimeDot\'");
    }

    /**
     * Once these fields are null, the dot show and hide methods of HomeNavigationView do nothing,
     * because they check for null first.
     */
    public void unbind(T target) {
        target.rlTalk = null;
        target.ivTalk = null;
        target.tvTalk = null;
        target.ivTalkDot = null;
        target.rlList = null;
        target.ivList = null;
        target.tvList = null;
        target.ivListDot = null;
        target.rlPower = null;
        target.ivPower = null;
        target.tvPower = null;
        target.ivPowerDot = null;
        target.rl_mime = null;
        target.ivMime = null;
        target.tvMime = null;
        target.ivMimeDot = null;
    }
}
