/*
 * Base for chart list rows, each reporting a view type and building its row view.
 */
package com.brameria.smartaircondition.home.chart;

import android.content.Context;
import android.view.View;

public abstract class ChartItem {

	public abstract int getViewType();

	public abstract View getView(View convertView, Context c);
}
