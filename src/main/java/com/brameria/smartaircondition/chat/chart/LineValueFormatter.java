/*
 * Formats line chart values with the DecimalFormat pattern given to LineChartHelper.configure; a
 * new DecimalFormat is built for each value, so an invalid pattern throws when the first value is
 * formatted.
 */
package com.brameria.smartaircondition.chat.chart;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

final class LineValueFormatter implements ValueFormatter {
	

    final LineChartHelper owner ;
    final String pattern ;
    LineValueFormatter(LineChartHelper owner,String strPattern){
    	this.owner = owner;
    	this.pattern = strPattern;
    }
    
	@Override
	public String getFormattedValue(float value) {

        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }


}
