/*
 * Joins all segments into one TextView text and colors only the first two, giving each the
 * matching entry of resColors as its ForegroundColorSpan color.
 */
package cn.eldario.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** 对TextView多文本设置颜色 */
public final class TextColorUtil {

    /** 设置TextView多文本颜色，只为前两段文本着色 */
    public static void setSegmentColors(String[] texts, TextView textView, int[] resColors) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            sb.append(texts[i]);
        }
        SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
        int start = 0;
        int end = 0;
        // Needs at least two texts and two colors; e.g. {"Hi ","you","!"} colors [0,3) and [3,6)
        // and leaves "!" in the default color.
        for (int i = 0; i < 2; i++) {
            end = start + texts[i].length();
            style.setSpan(new ForegroundColorSpan(resColors[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = end;
        }
        textView.setText(style);
    }

}
