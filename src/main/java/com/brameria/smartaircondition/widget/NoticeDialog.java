/*
 * A dialog that gets its content in one of three ways. It can show a layout resource with an
 * explicit window size and style, a layout with the LvDialog style and default size, or a notice
 * built in code at a given width. setSize writes the size and centre gravity into the window's
 * attributes. The built notice gives its views the ids tv_content, tv_false and tv_yes so callers
 * can find them with findViewById. Only the two button labels are set here.
 */
package com.brameria.smartaircondition.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;

/**
 * A frameless dialog of a given width (and height, -1 for match parent) showing a layout. Without
 * a layout it shows the notice built below: a text (R.id.tv_content) over a "no" (R.id.tv_false)
 * and a "yes" (R.id.tv_yes) button; the caller sets their texts and listeners.
 */
public class NoticeDialog extends Dialog {

	public NoticeDialog(Context context, int width, int height, int layoutRes, int styleRes) {
		super(context, styleRes);
		setContentView(layoutRes);
		// height may be -1 (MATCH_PARENT) or -2 (WRAP_CONTENT) as well as a pixel count.
		setSize(width, height);
	}

	public NoticeDialog(Context context, int layoutRes) {
		super(context, R.style.LvDialog);
		setContentView(layoutRes);
	}

	/**
	 * The built-in notice, width pixels wide. The byte only selects this constructor.
	 */
	public NoticeDialog(Context context, int width, byte unused) {
		super(context, R.style.LvDialog);
		setContentView(buildNoticeView(context));
		// The height wraps the built content.
		setSize(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void setSize(int width, int height) {
		Window window = getWindow();
		// Changes the window's current attributes and writes them back; CENTER gravity keeps the
		// dialog in the middle of the screen.
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = height;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	private static View buildNoticeView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp in pixels, e.g. 32 at density 2. The text gets twice that above and below.
		int padding = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		TextView content = new TextView(context);
		content.setId(R.id.tv_content);
		content.setGravity(Gravity.CENTER);
		content.setTextColor(Color.BLACK);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		content.setPadding(padding, padding * 2, padding, padding * 2);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		View divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		// One pixel high at any density.
		root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Width 0 with weight 1 splits the row evenly between the buttons, with "取消" on the left
		// and "确定" on the right.
		buttons.addView(buildButton(context, R.id.tv_false, "取消", padding),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(buildButton(context, R.id.tv_yes, "确定", padding),
				new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private static TextView buildButton(Context context, int id, String text, int padding) {
		TextView button = new TextView(context);
		button.setId(id);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.BLACK);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setPadding(padding, padding, padding, padding);
		// Clickable even before the caller sets a listener.
		button.setClickable(true);
		return button;
	}
}
