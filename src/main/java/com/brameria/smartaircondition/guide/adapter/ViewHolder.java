/*
 * Holds a guide row's title, content and checkbox views so GuideAdapter can reuse them through the
 * view tag.
 */
package com.brameria.smartaircondition.guide.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class ViewHolder
{
	TextView	contentView;
	final GuideAdapter	adapter;
	CheckBox	checkBox;
	TextView	titleView;

	ViewHolder(GuideAdapter paramPlaceAdapter)
	{
		this.adapter = paramPlaceAdapter;
	}
}
