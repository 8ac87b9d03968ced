/*
 * Panel with top, center and bottom labels that shows a cost figure. setUsage puts its title into
 * the top and bottom labels and writes usage times cost into the center, as two decimals followed
 * by a currency sign, with a large number and a normal-sized sign. showLastMonthUsage switches the
 * panel to a white background with gray text and a fixed top title. The labels are looked up in
 * onFinishInflate, so both methods need inflation to be finished first.
 */
package com.brameria.smartaircondition.newhome.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

public class HomePowerUpView extends LinearLayout {
    private TextView centerText;
    private TextView bottomText;
    private TextView topText;

    public HomePowerUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A later setUsage call replaces this top title with its own, so the order of the two calls
     * decides which title stays.
     */
    public final void showLastMonthUsage() {
        this.setBackgroundColor(Color.WHITE);
        int color = this.getResources().getColor(R.color.text_color_gray);
        this.topText.setTextColor(color);
        this.centerText.setTextColor(color);
        this.bottomText.setTextColor(color);
        this.topText.setText("上月用电");
    }

    /**
     * usage must parse as a float, and a null or non-numeric string throws from Float.parseFloat.
     * For example, usage "12.5" with cost 0.6 gives 7.5, which is formatted as "7.50" and then
     * becomes "7.50元".
     */
    public final void setUsage(String usage, float cost, String title) {
        this.topText.setText(title);
        this.bottomText.setText(title);
        String price = String.format("%.2f", new Object[]{Float.valueOf(Float.parseFloat(usage) * cost)});
        price = price + "元";
        // large font for the amount, normal font for the trailing currency sign
        SpannableStringBuilder spanString = new SpannableStringBuilder(price);
        // For "7.50元" (length 5), characters 0 to 4 take the image_height40 size and 4 to 5 take
        // font_normal; the split relies on the sign being exactly one character.
        spanString.setSpan(new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.image_height40)), 0, price.length() - 1, 33);
        spanString.setSpan(new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.font_normal)), price.length() - 1, price.length(), 33);
        this.centerText.setText(spanString);
    }

    /**
     * The three labels are found here, once the layout's children exist; until then they are null.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.centerText = (TextView)this.findViewById(R.id.tv_center);
        this.bottomText = (TextView)this.findViewById(R.id.tv_bottom);
        this.topText = (TextView)this.findViewById(R.id.tv_top);
    }
}
