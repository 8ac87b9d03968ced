/* Stand-in for the MPAndroidChart SDK (not served by any registry): legend settings of a chart. */
package com.github.mikephil.charting.utils;

/**
 * How the legend marks each data set.
 */
public class Legend {

    /** Shape drawn next to each legend label. */
    public enum LegendForm {
        CIRCLE
    }

    /** The stand-in draws the legend without it. */
    public void setForm(LegendForm form) {
    }

}
