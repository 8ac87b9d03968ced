/* Stand-in for the MPAndroidChart SDK (not served by any registry): turns a chart value into the text drawn for it. */
package com.github.mikephil.charting.utils;

/**
 * Formats the values a chart draws as text.
 */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
