/*
 * onFinishInflate hooks the send button watcher to the edit text. When faces exist, addFacePanel
 * builds the whole panel in code and hangs it under the layout's first child. Pager positions and
 * pointViews line up one to one, blank end pages included, so drawPoint and the page listener use
 * the same index. The face button and closeFacePanel share facePanel and the callback: the button
 * opens the panel only when closeFacePanel found it closed. Without an edit text or faces nothing
 * is built, and closeFacePanel then always returns false.
 */
package com.brameria.smartaircondition.chat.deviceface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.eldario.common.bean.ChatEmoji;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.adapter.FaceAdapter;
import com.brameria.smartaircondition.chat.adapter.ViewPagerAdapter;
import com.brameria.smartaircondition.chat.view.ControllerPanelCallback;
import com.brameria.smartaircondition.widget.FButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar of the device chat (ChatDeviceActivity) with its panel of device faces. The layout
 * gives the bar (R.id.et_sendmessage and the send button R.id.btn_send among its children); the
 * send button is enabled only while there is text. When the face book (EmojiManager, loaded by
 * the home screen) has faces, a face button before the edit text opens a pager of face grids
 * below the bar, with a blank page at each end that bounces back and a row of dots; a tapped face
 * goes into the edit text at the cursor. The callback hears when the panel opens (true) or closes
 * (false).
 */
public class DeviceFaceRelativeLayout extends RelativeLayout {

	/**
	 * Found in onFinishInflate. When the layout has none, the view gets neither the watcher nor
	 * the panel.
	 */
	EditText editText;
	/** The send button shows the disabled look. */
	boolean inputEmpty;
	/**
	 * Stays null unless addFacePanel ran.
	 */
	ViewPager viewPager;
	/** The dots, one per pager position. */
	List<View> pointViews = new ArrayList<View>();
	/** Index of the shown face page, the pager position minus the leading blank page. */
	int currentPage;
	/**
	 * Null until addFacePanel finishes; closeFacePanel counts null as closed.
	 */
	private View facePanel;
	/**
	 * May stay null; every use checks it first.
	 */
	private ControllerPanelCallback callback;

	public DeviceFaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		editText = (EditText) findViewById(R.id.et_sendmessage);
		View send = findViewById(R.id.btn_send);
		if (editText == null) {
			return;
		}
		// The watcher is added only for an FButton, so a send button of another kind is not
		// enabled or disabled by the text.
		if (send instanceof FButton) {
			editText.addTextChangedListener(new SendButtonWatcher(this, (FButton) send));
		}
		List<List<ChatEmoji>> pages = EmojiManager.getInstance().pages;
		// The face button's icon is the first face of the first page, so the panel is built only
		// when that face exists.
		if (!pages.isEmpty() && !pages.get(0).isEmpty()) {
			addFacePanel(pages);
		}
	}

	public void setInputCallback(ControllerPanelCallback callback) {
		this.callback = callback;
	}

	/** Closes the face panel; true when it was open, so Back is used up by closing it. */
	public boolean closeFacePanel() {
		if (facePanel != null && facePanel.getVisibility() == View.VISIBLE) {
			facePanel.setVisibility(View.GONE);
			if (callback != null) {
				callback.onNetworkToggle(false);
			}
			return true;
		}
		return false;
	}

	/** Marks the dot of the pager position. */
	final void drawPoint(int index) {
		// Every dot but the picked one gets a fresh grey oval, so the previous pick is cleared
		// without being remembered.
		for (int i = 0; i < pointViews.size(); i++) {
			if (i == index) {
				pointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				GradientDrawable normal = new GradientDrawable();
				normal.setShape(GradientDrawable.OVAL);
				normal.setColor(Color.LTGRAY);
				pointViews.get(i).setBackgroundDrawable(normal);
			}
		}
	}

	private void addFacePanel(List<List<ChatEmoji>> pages) {
		Context context = getContext();
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setVisibility(View.GONE);
		List<View> pageViews = new ArrayList<View>();
		// Blank page at position 0, so the real pages start at 1 and face page n sits at pager
		// position n + 1.
		pageViews.add(new View(context));
		for (final List<ChatEmoji> page : pages) {
			GridView grid = new GridView(context);
			grid.setNumColumns(4);
			grid.setAdapter(new FaceAdapter(context, page));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// getSelectionStart gives -1 when the edit text has no cursor; the face then
					// goes to the start of the text.
					int cursor = Math.max(editText.getSelectionStart(), 0);
					editText.getText().insert(cursor, page.get(position).getCharacter());
				}
			});
			pageViews.add(grid);
		}
		pageViews.add(new View(context));
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		float dp = getResources().getDisplayMetrics().density;
		// Sizes are dp times density, cut down to whole pixels: at density 2.625 the pager is 472
		// pixels high.
		panel.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * dp)));
		LinearLayout dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (8 * dp), (int) (8 * dp));
			params.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
			// the blank end pages have no dot to show
			dot.setVisibility(i == 0 || i == pageViews.size() - 1 ? View.GONE : View.VISIBLE);
			dots.addView(dot, params);
			pointViews.add(dot);
		}
		panel.addView(dots, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * dp)));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		// Starts on the first face page rather than the leading blank one, and marks that page's
		// dot to match.
		viewPager.setCurrentItem(1);
		drawPoint(1);

		ImageView faceButton = new ImageView(context);
		faceButton.setImageResource(pages.get(0).get(0).getId());
		faceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!closeFacePanel()) {
					facePanel.setVisibility(View.VISIBLE);
					if (callback != null) {
						callback.onNetworkToggle(true);
					}
				}
			}
		});
		ViewGroup bar = (ViewGroup) editText.getParent();
		// Inserted at the edit text's own index, so the button sits just before it and the edit
		// text moves one place on.
		bar.addView(faceButton, bar.indexOfChild(editText), new ViewGroup.LayoutParams((int) (32 * dp), (int) (32 * dp)));

		// the panel goes below the bar the layout gave
		View first = getChildAt(0);
		// The BELOW rule refers to an id, so a first child without one is given a generated id.
		if (first.getId() == View.NO_ID) {
			first.setId(View.generateViewId());
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, first.getId());
		addView(panel, params);
		// Set only after the panel is in place; until then closeFacePanel sees null and returns
		// false.
		facePanel = panel;
	}
}
