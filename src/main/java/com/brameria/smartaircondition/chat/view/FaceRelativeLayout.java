/*
 * onFinishInflate checks for an edit text, a child to sit under and a first emoji with a code,
 * then builds the panel and the button in code. The button and Back both go through hideFaceView,
 * which closes an open panel and tells the callback; toggleFaceView opens the panel only when that
 * call found it closed. Pager positions and dotViews share indexes, blank ends included, and the
 * page listener is handed this view to keep currentPage and the dots in step. Taps on the grids
 * reach onEmojiClick, which inserts the emoji as a span or deletes backwards.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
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
import com.brameria.smartaircondition.chat.chart.EmojiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar of the chat screens with its emoji panel. The layout gives the bar (an
 * R.id.et_sendmessage edit text among its children); this view adds a face button in front of the
 * edit text and, below the bar, the panel: a pager of emoji grids (the pages of EmojiManager) with
 * a row of dots. The pager has a blank page at each end that bounces back to its neighbour. A
 * tapped emoji is put into the edit text at the cursor, the delete icon removes the emoji or
 * character before it. The callback hears when the panel opens (true) or closes (false).
 */
public class FaceRelativeLayout extends RelativeLayout {

	/**
	 * Emoji per grid row.
	 */
	private static final int COLUMNS = 7;

	private EditText editText;
	private View facePanel;
	/**
	 * Stays null unless the panel was built.
	 */
	ViewPager facePager;
	/**
	 * One dot per pager position, blank ends included, so drawDots takes a pager position.
	 */
	List<View> dotViews = new ArrayList<View>();
	/**
	 * Index of the shown emoji page, the pager position minus the leading blank page.
	 */
	int currentPage;
	/**
	 * Set by any of the three setters below, so the last call wins; null is allowed and every use
	 * checks it.
	 */
	private ControllerPanelCallback callback;

	public FaceRelativeLayout(Context context) {
		super(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		editText = (EditText) findViewById(R.id.et_sendmessage);
		// The faces are loaded once by the home screen. Without them there is nothing to pick, so
		// neither the button nor the panel is added.
		EmojiManager emojiManager = EmojiManager.getInstance();
		if (editText == null || getChildCount() == 0 || emojiManager.pages.isEmpty()
				|| emojiManager.pages.get(0).get(0).getCharacter() == null) {
			return;
		}
		addFacePanel(emojiManager.pages);
		addFaceButton(emojiManager.pages.get(0).get(0));
	}

	public void setChatInputCallback(ControllerPanelCallback callback) {
		this.callback = callback;
	}

	public void setInputListener(ControllerPanelCallback callback) {
		this.callback = callback;
	}

	public void setFaceListener(ControllerPanelCallback callback) {
		this.callback = callback;
	}

	/**
	 * Closes the emoji panel; true when it was open, so Back is used up by closing it.
	 */
	public boolean hideFaceView() {
		if (facePanel != null && facePanel.getVisibility() == View.VISIBLE) {
			facePanel.setVisibility(View.GONE);
			if (callback != null) {
				callback.onNetworkToggle(false);
			}
			return true;
		}
		return false;
	}

	public boolean handleBackPressed() {
		return hideFaceView();
	}

	final void toggleFaceView() {
		if (!hideFaceView()) {
			// facePanel is not null here: this runs only from the face button, which is added
			// after the panel.
			facePanel.setVisibility(View.VISIBLE);
			if (callback != null) {
				callback.onNetworkToggle(true);
			}
		}
	}

	/**
	 * Marks the dot of pager position selected; the dots of the blank end pages stay hidden.
	 */
	final void drawDots(int selected) {
		for (int i = 0; i < dotViews.size(); i++) {
			View dot = dotViews.get(i);
			if (i == selected) {
				// Each call gives the other dots a fresh grey oval, so the previous pick needs no
				// tracking.
				dot.setBackgroundResource(R.drawable.d2);
			} else {
				GradientDrawable normal = new GradientDrawable();
				normal.setShape(GradientDrawable.OVAL);
				normal.setColor(Color.LTGRAY);
				dot.setBackgroundDrawable(normal);
			}
		}
	}

	private void addFaceButton(ChatEmoji icon) {
		ImageView faceButton = new ImageView(getContext());
		faceButton.setImageResource(icon.getId());
		// A 32 dp square with 4 dp padding on every side leaves 24 dp for the icon.
		int size = dp(32);
		int padding = dp(4);
		faceButton.setPadding(padding, padding, padding, padding);
		faceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFaceView();
			}
		});
		ViewGroup bar = (ViewGroup) editText.getParent();
		// Inserted at the edit text's own index, which puts the button just before it.
		bar.addView(faceButton, bar.indexOfChild(editText), new ViewGroup.LayoutParams(size, size));
	}

	private void addFacePanel(List<List<ChatEmoji>> pages) {
		Context context = getContext();
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setVisibility(View.GONE);

		// Final so the anonymous adapter can read it; the list is never changed after this method.
		final List<View> pageViews = new ArrayList<View>();
		pageViews.add(new View(context));
		for (List<ChatEmoji> page : pages) {
			pageViews.add(buildGrid(page));
		}
		pageViews.add(new View(context));

		facePager = new ViewPager(context);
		facePager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same view objects are added and removed again as the pager pages.
				// instantiateItem returns the view itself, which isViewFromObject then compares by
				// identity.
				View view = pageViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		panel.addView(facePager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));

		LinearLayout dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
			params.leftMargin = dp(4);
			params.rightMargin = dp(4);
			dots.addView(dot, params);
			if (i == 0 || i == pageViews.size() - 1) {
				dot.setVisibility(View.GONE);
			}
			dotViews.add(dot);
		}
		panel.addView(dots, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(20)));

		facePager.setOnPageChangeListener(new ControllerPanelPageChangeListener(this));
		// Opens on the first emoji page; currentPage 0 and dot 1 are set here to match position 1.
		facePager.setCurrentItem(1);
		currentPage = 0;
		drawDots(1);

		// The panel goes below the bar the layout gave.
		View bar = getChildAt(0);
		if (bar.getId() == View.NO_ID) {
			// The BELOW rule needs an id, so a first child without one gets a generated id.
			bar.setId(View.generateViewId());
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, bar.getId());
		addView(panel, params);
		facePanel = panel;
	}

	private GridView buildGrid(final List<ChatEmoji> page) {
		GridView grid = new GridView(getContext());
		grid.setNumColumns(COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new FaceAdapter(getContext(), page));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onEmojiClick(page.get(position));
			}
		});
		return grid;
	}

	final void onEmojiClick(ChatEmoji emoji) {
		// getSelectionStart is -1 when there is no cursor: nothing is deleted then, and an emoji
		// goes to the start.
		int cursor = editText.getSelectionStart();
		Editable text = editText.getText();
		// The delete key is told apart from the emoji by its drawable id.
		if (emoji.getId() == R.drawable.face_del_icon) {
			if (cursor > 0) {
				// An emoji code ends in "]", so everything back to its "[" goes at once.
				String before = text.subSequence(0, cursor).toString();
				int start = cursor - 1;
				// Example: "ab[x]" with the cursor at 5 finds "[" at 2 and deletes "[x]"; "abc"
				// with the cursor at 3 deletes only "c".
				if (before.endsWith("]") && before.lastIndexOf('[') >= 0) {
					start = before.lastIndexOf('[');
				}
				text.delete(start, cursor);
			}
		} else if (emoji.getCharacter() != null && emoji.getCharacter().length() > 0) {
			// The code becomes a span sized by the edit text's text size, so the emoji matches the
			// typed text.
			SpannableString span = EmojiManager.getInstance().toSpannable(getContext(), emoji.getCharacter(),
					(int) editText.getTextSize());
			text.insert(Math.max(cursor, 0), span);
		}
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: at density 2.625, 180 dp gives 473 and 8 dp gives 21.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
	}
}
