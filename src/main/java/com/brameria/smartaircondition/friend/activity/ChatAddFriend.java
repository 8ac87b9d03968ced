/*
 * Shows a contact picker: a horizontal strip of contacts above an alphabetically grouped list with
 * a side letter bar and a floating letter overlay. initEvents fills the list with fixed sample
 * contacts and sorts them with ContactSorter. It then builds letterIndex and sections, which map
 * each first letter to its list row so the letter-bar listener can jump to it. The "isFromHome"
 * extra read in initData adds a "↑" entry and an extra header row titled "选择一个群", and makes item
 * clicks open ChatAddGroup. The overlay TextView is added directly to the WindowManager and is
 * removed in onDestroy.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ScreenUtil;
import com.brameria.smartaircondition.home.bean.ContactModel;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.adapter.HorizontalContactAdapter;
import com.brameria.smartaircondition.friend.adapter.SortedContactAdapter;
import com.brameria.smartaircondition.home.sort.ContactSorter;
import com.brameria.smartaircondition.home.sort.MyLetterListView;
import com.brameria.smartaircondition.widget.HorizontalListView;
import com.brameria.smartaircondition.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatAddFriend extends BaseActivity implements OnItemClickListener {

	private HorizontalListView horizontalList;
	private MyLetterListView letterList;
	XListView contactList;
	private boolean fromHome;

	private List<ContactModel> contacts;
	/**
	 * Maps each group letter to the row of its first contact, counting rows as the list does;
	 * filled by buildLetterIndex.
	 */
	HashMap<String, Integer> letterIndex;
	/**
	 * Indexed by row, not by letter: only rows that start a group hold a value, and the rest stay
	 * null.
	 */
	String[] sections;// 存放存在的汉语拼音首字母

	Handler handler12;
	HideOverlayTask overlayUpdater;
	TextView overlayView;

	/**
	 * For each run of equal sortChar values in the sorted contacts, records the row of the run's
	 * first member. Rows are shifted by one, or by two when fromHome, to match the extra header
	 * row added in that case. Example without fromHome and sortChars A, A, B: i=0 gives A→1 and
	 * sections[1]="A"; i=1 matches the previous entry and is skipped; i=2 gives B→3. letterIndex
	 * and sections must be allocated first, and every contact needs a non-null sortChar.
	 */
	private void buildLetterIndex() {
		AppLog.info("aaaaaaaaaaaa");
		if (fromHome){//表示来自首页
			// The arrow maps to row 0, the top of the list.
			letterIndex.put("↑", 0);
			sections[0] = "↑";
		}

		for (int i = 0; i < contacts.size(); i++) {
			String sort = contacts.get(i).sortChar;
			// The first contact is compared with a single space, so it always starts a group
			// unless its sortChar is itself a space.
			String lastSort = (i - 1 < 0) ? " " : contacts.get(i - 1).sortChar;
			if (!lastSort.equals(sort)) {
				if (fromHome){//表示来自首页
					letterIndex.put(contacts.get(i).sortChar, i + 2);
					sections[i+2] = contacts.get(i).sortChar;
				} else {
					letterIndex.put(contacts.get(i).sortChar, i + 1);
					sections[i+1] = contacts.get(i).sortChar;
				}
			}
		}
	}

	@Override
	public final void initView() {
		setContentView(R.layout.layout_chat_add);
	}

	@Override
	public final void initData() {
		// Defaults to false, so callers that omit the extra, such as ChatDetail, get the plain
		// list.
		fromHome = getIntent().getBooleanExtra("isFromHome", false);
	}

	@Override
	public final void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);

		horizontalList = (HorizontalListView) findViewById(R.id.horizontallistview);
		letterList = (MyLetterListView) findViewById(R.id.letter_listview);
		contactList = (XListView) findViewById(R.id.home_sec3_listview);

		// Reads fromHome, so initData must have run before this.
		if (fromHome){
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			View headerView = inflater.inflate(R.layout.item_home_contact_header, null);
			// The avatar is hidden, so the reused contact row shows only the text.
			headerView.findViewById(R.id.iv_header).setVisibility(View.GONE);
			TextView txtName = (TextView) headerView.findViewById(R.id.tv_name);
			txtName.setText("选择一个群");
			
			contactList.addHeaderView(headerView);
		}
		
		contactList.setOnItemClickListener(this);
	}

	@Override
	public final void initEvents() {
		// 假数据
		HorizontalContactAdapter horizontalContactAdapter = new HorizontalContactAdapter(
				getApplicationContext());

		horizontalList.setAdapter(horizontalContactAdapter);

		contacts = new ArrayList<ContactModel>();
		ContactModel model1 = new ContactModel();
		model1.name = "、Nova";
		contacts.add(model1);
		ContactModel model2 = new ContactModel();
		model2.name = "春风*";
		contacts.add(model2);
		ContactModel model3 = new ContactModel();
		model3.name = "张三";
		contacts.add(model3);
		ContactModel model4 = new ContactModel();
		model4.name = "李四";
		contacts.add(model4);
		ContactModel model5 = new ContactModel();
		model5.name = "王五";
		contacts.add(model5);
		ContactModel model6 = new ContactModel();
		model6.name = "周八";
		contacts.add(model6);
		ContactModel model7 = new ContactModel();
		model7.name = "孙七";
		contacts.add(model7);
		ContactModel model8 = new ContactModel();
		model8.name = "吴九";
		contacts.add(model8);
		ContactModel model9 = new ContactModel();
		model9.name = "郑十";
		contacts.add(model9);

		// 对contacts进行排序
		contacts = new ContactSorter().sort(contacts);

		// 构建索引
		if (fromHome){
			// One slot per contact plus the offset, so the highest index buildLetterIndex can
			// write (size+1 with fromHome, size without) fits.
			sections = new String[contacts.size() + 2];
		} else {
			sections = new String[contacts.size() + 1];
		}
		letterIndex = new HashMap<String, Integer>();
		buildLetterIndex();

		// Both are stopped right away; nothing on this screen fetches data.
		contactList.stopRefresh();
		contactList.stopLoadMore();

		SortedContactAdapter adapter03 = new SortedContactAdapter<ContactModel>(getApplicationContext());
		adapter03.setData(contacts);
		contactList.setAdapter(adapter03);

		// 设置右侧字母滑动监听
		letterList.setOnTouchingLetterChangedListener(new ChatAddFriendListener(this, (byte) 0));

		// A no-argument Handler binds to the looper of the thread that creates it.
		handler12 = new Handler();
		overlayUpdater = new HideOverlayTask(this, (byte) 0);
		overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);

		// 在UI界面创建overlayView
		overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlayView.setVisibility(View.INVISIBLE);

		// The overlay is a 100dp square that takes no touches or focus, so taps pass through to
		// the list beneath, and it is drawn translucent.
		LayoutParams lp = new WindowManager.LayoutParams(ScreenUtil.dp2px(getApplicationContext(), 100.0F),
				ScreenUtil.dp2px(getApplicationContext(), 100.0F),
				WindowManager.LayoutParams.TYPE_APPLICATION, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				// 半透明
				PixelFormat.TRANSLUCENT);

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// From here the view belongs to the WindowManager rather than the layout, so it outlives
		// the content view unless it is removed.
		windowManager.addView(overlayView, lp);
	}

	@Override
	protected void onDestroy() {
		// getParent() is non-null only while the view is attached; removeView on a detached view
		// throws, and a view left attached leaks its window.
		if (overlayView != null && overlayView.getParent() != null) {
			((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayView);
		}
		super.onDestroy();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fromHome){
			// Only row 1 reacts, and only when fromHome is set; every other row does nothing.
			if (position == 1){
				Intent intent = new Intent(getApplicationContext(), ChatAddGroup.class);
				startActivity(intent);
			}
		}
	}
}
