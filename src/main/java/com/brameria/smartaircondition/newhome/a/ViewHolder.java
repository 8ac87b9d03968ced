/*
 * Holds the row views that SystemMsgAdapter looks up once per inflated row, plus a reference to
 * the adapter that created it.
 */
package com.brameria.smartaircondition.newhome.a;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	/** 系统消息内容 **/
	TextView content;
	/** 系统消息时间 **/
	TextView time;
	/** 系统消息查看详情文本 **/
	TextView detail;
	/** 查看详情图标 **/
	ImageView detailIcon;
	/** 适配器引用 **/
	final SystemMsgAdapter adapter;

	ViewHolder(SystemMsgAdapter adapter) {
		this.adapter = adapter;
	}
}
