/*
 * Formats bar chart values with the DecimalFormat pattern given to BarChartHelper.configure,
 * building a new DecimalFormat on every call, so an invalid pattern throws when the first value is
 * formatted.
 */
package com.brameria.smartaircondition.chat.chart;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

final class BarValueFormatter implements ValueFormatter {

    final BarChartHelper owner;
    final String pattern ;
    
    BarValueFormatter(BarChartHelper helper,String pattern){
    	this.owner = helper;
    	this.pattern = pattern;
    }
	
	@Override
	public String getFormattedValue(float value) {
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(value);
	}
	
}
