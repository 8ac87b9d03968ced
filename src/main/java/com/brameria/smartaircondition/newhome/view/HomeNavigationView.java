/*
 * Tab bar with four tabs, talk, list, power and mime, each made of a container, icon, label and
 * dot that ButterKnife binds once inflation finishes. Clicking a container or calling select
 * highlights that tab: its icon is set selected and its label takes the selected color, only the
 * previously highlighted tab is cleared, and the NavigationListener is told. selectDefault
 * highlights the first tab without telling anyone. Separate methods show or hide the dots of the
 * list, power and mime tabs. The view must be inflated before any selection call, because the
 * fields and both colors are set in onFinishInflate.
 */
package com.brameria.smartaircondition.newhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;

public class HomeNavigationView extends LinearLayout implements View.OnClickListener {
    @Bind({R.id.rl_talk})
    RelativeLayout rlTalk;
    @Bind({R.id.iv_talk})
    ImageView ivTalk;
    @Bind({R.id.tv_talk})
    TextView tvTalk;
    @Bind({R.id.iv_talk_dot})
    ImageView ivTalkDot;
    @Bind({R.id.rl_list})
    RelativeLayout rlList;
    @Bind({R.id.iv_list})
    ImageView ivList;
    @Bind({R.id.tv_list})
    TextView tvList;
    @Bind({R.id.iv_list_dot})
    ImageView ivListDot;
    @Bind({R.id.rl_power})
    RelativeLayout rlPower;
    @Bind({R.id.iv_power})
    ImageView ivPower;
    @Bind({R.id.tv_power})
    TextView tvPower;
    @Bind({R.id.iv_power_dot})
    ImageView ivPowerDot;
    @Bind({R.id.rl_mime})
    RelativeLayout rl_mime;
    @Bind({R.id.iv_mime})
    ImageView ivMime;
    @Bind({R.id.tv_mime})
    TextView tvMime;
    @Bind({R.id.iv_mime_dot})
    ImageView ivMimeDot;
    /**
     * Icon and label of the tab highlighted now, kept so the next selection clears just that tab.
     */
    private ImageView selectedIcon;
    private TextView selectedText;
    /**
     * Index 0 to 3 of the highlighted tab, or -1 before the first selection, which makes selectTab
     * reset all four tabs.
     */
    private int selectedIndex = -1;
    /**
     * Gets onTabSelected for clicks and select calls; while it is null, nothing is notified.
     */
    private NavigationListener listener;
    /**
     * Label colors read from resources in onFinishInflate; both are 0 until then.
     */
    private int selectedColor;
    private int normalColor;

    public HomeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the old highlight, then highlights the tab at index and records it, then notifies
     * when asked. For example, with tab 2 highlighted, select(0) clears ivPower and tvPower, sets
     * ivTalk selected and tvTalk to the selected color, stores 0 and calls onTabSelected(0).
     */
    private void selectTab(int index, boolean notify) {
        // Before any tab is recorded, the starting look of the tabs is unknown, so all four are
        // reset; after that, only the recorded tab needs clearing.
        if(this.selectedIndex == -1) {
            this.ivTalk.setSelected(false);
            this.tvTalk.setTextColor(this.normalColor);
            this.ivList.setSelected(false);
            this.tvList.setTextColor(this.normalColor);
            this.ivPower.setSelected(false);
            this.tvPower.setTextColor(this.normalColor);
            this.ivMime.setSelected(false);
            this.tvMime.setTextColor(this.normalColor);
        } else {
            this.selectedIcon.setSelected(false);
            this.selectedText.setTextColor(this.normalColor);
        }

        if(index == 0) {
            this.selectedIndex = 0;
            this.ivTalk.setSelected(true);
            this.tvTalk.setTextColor(this.selectedColor);
            this.selectedIcon = this.ivTalk;
            this.selectedText = this.tvTalk;
        } else if(index == 1) {
            this.selectedIndex = 1;
            this.ivList.setSelected(true);
            this.tvList.setTextColor(this.selectedColor);
            this.selectedIcon = this.ivList;
            this.selectedText = this.tvList;
        } else if(index == 2) {
            this.selectedIndex = 2;
            this.ivPower.setSelected(true);
            this.tvPower.setTextColor(this.selectedColor);
            this.selectedIcon = this.ivPower;
            this.selectedText = this.tvPower;
        } else if (index == 3) {
            this.selectedIndex = 3;
            this.ivMime.setSelected(true);
            this.tvMime.setTextColor(this.selectedColor);
            this.selectedIcon = this.ivMime;
            this.selectedText = this.tvMime;
        } else {
            new IllegalArgumentException("传的啥?");
        }
        // Picking the tab that is already highlighted redoes the work and notifies the listener
        // again.
        if(notify && this.listener != null) {
            this.listener.onTabSelected(index);
        }
    }

    /**
     * Sets the starting state: highlights the first tab and fires no listener.
     */
    public final void selectDefault() {
        this.selectTab(0, false);
    }

    /**
     * Selects a tab from code and notifies the listener, just as a click would.
     */
    public final void select(int index) {
        this.selectTab(index, true);
    }

    public final void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * The hide methods use INVISIBLE rather than GONE, so a dot keeps its space and the tab does
     * not shift; the null checks let these methods run before binding or after unbind without
     * effect.
     */
    public final void showListDot() {
        if(this.ivListDot != null) {
            this.ivListDot.setVisibility(View.VISIBLE);
        }

    }

    public final void hideListDot() {
        if(this.ivListDot != null) {
            this.ivListDot.setVisibility(View.INVISIBLE);
        }

    }

    public final void showPowerDot() {
        if(this.ivPowerDot != null) {
            this.ivPowerDot.setVisibility(View.VISIBLE);
        }

    }

    public final void hidePowerDot() {
        if(this.ivPowerDot != null) {
            this.ivPowerDot.setVisibility(View.INVISIBLE);
        }

    }

    public final void showMimeDot() {
        if(this.ivMimeDot != null) {
            this.ivMimeDot.setVisibility(View.VISIBLE);
        }

    }

    public final void hideMimeDot() {
        if(this.ivMimeDot != null) {
            this.ivMimeDot.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Maps the id of a tapped container to its tab index; clicks from any other id are ignored.
     */
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_talk:
                this.selectTab(0, true);
                break;
            case R.id.rl_list:
                this.selectTab(1, true);
                break;
            case R.id.rl_power:
                this.selectTab(2, true);
                break;
            case R.id.rl_mime:
                this.selectTab(3, true);
                break;
        }

    }

    /**
     * Binding has to happen here, once the children exist and before the click listeners are set,
     * because those calls use the bound container fields.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        this.selectedColor = this.getResources().getColor(R.color.primary_green);
        this.normalColor = this.getResources().getColor(R.color.home_bottom_text_color);
        this.rlTalk.setOnClickListener(this);
        this.rlList.setOnClickListener(this);
        this.rlPower.setOnClickListener(this);
        this.rl_mime.setOnClickListener(this);
    }
}
