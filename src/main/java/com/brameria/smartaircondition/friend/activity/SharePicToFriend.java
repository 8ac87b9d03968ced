/*
 * Contact picker showing a letter-sorted list with a side letter bar and a floating letter tip.
 * initEvents builds a fixed list of nine named contacts and sorts them with ContactSorter;
 * buildLetterIndex then maps each first letter to the list row where its group starts. Tapping a
 * letter scrolls to that row, shows the letter in an overlay window and hides it after 1.5
 * seconds. onDestroy cancels that timer and removes the window. When the screen is opened with
 * isFromHome, a header row is added and an extra "↑" entry points at row 0.
 */
package com.brameria.smartaircondition.friend.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.brameria.smartaircondition.home.bean.ContactModel;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ScreenUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.friend.adapter.HorizontalContactAdapter;
import com.brameria.smartaircondition.friend.adapter.SortedContactAdapter;
import com.brameria.smartaircondition.home.sort.ContactSorter;
import com.brameria.smartaircondition.home.sort.MyLetterListView;
import com.brameria.smartaircondition.home.sort.SortListener;
import com.brameria.smartaircondition.widget.HorizontalListView;
import com.brameria.smartaircondition.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharePicToFriend extends BaseActivity {
    Handler handler6;
    TextView overlayText;
    HideTipRunnable dismissTask;
    private HorizontalListView horizontalList;
    XListView contactList;
    private List<ContactModel> contacts;
    private MyLetterListView letterList;
    /**
     * The array is indexed by list row, and only rows where a letter group starts hold a letter;
     * the rest stay null. Its length is the contact count plus one, or plus two from home, which
     * matches the row offsets used in buildLetterIndex.
     */
    String[] letterArray;
    /**
     * Maps each letter to the list row of its group's first contact, counting the rows that come
     * before the contacts.
     */
    HashMap<String, Integer> letterIndexMap;

    private boolean isFromHome;

    /**
     * Needs contacts sorted so equal letters are adjacent; if a letter reappeared later, its map
     * entry would be overwritten with the later row.
     */
    private void buildLetterIndex() {
        AppLog.info("aaaaaaaaaaaa");
        if (isFromHome) {
            letterIndexMap.put("↑", 0);
            letterArray[0] = "↑";
        }
        for (int i = 0; i < contacts.size(); i++) {
            String sortChar = contacts.get(i).sortChar;
            // The first contact is compared against a single space, so it always opens a group
            // unless its own letter is a space.
            String lastChar = " ";
            if (i - 1 >= 0) {
                lastChar = contacts.get(i - 1).sortChar;
            }
            if (!lastChar.equals(sortChar)) {// 出现新的首字母
                if (isFromHome) {
                    sortChar = contacts.get(i).sortChar;
                    // From home two rows precede the contacts, and otherwise one; the header added
                    // in initListeners makes the difference. With letters A, A, B, A maps to row 2
                    // and B to row 4 here, or to rows 1 and 3 otherwise.
                    letterIndexMap.put(sortChar, i + 2);// 只出现一次
                    letterArray[i + 2] = sortChar;
                } else {
                    sortChar = contacts.get(i).sortChar;
                    letterIndexMap.put(sortChar, i + 1);// 只出现一次
                    letterArray[i + 1] = sortChar;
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
        isFromHome = getIntent().getBooleanExtra("isFromHome", false);
    }

    @Override
    public final void initListeners() {
        findViewById(R.id.tv_common_back).setOnClickListener(this);
        horizontalList = (HorizontalListView) findViewById(R.id.horizontallistview);
        letterList = (MyLetterListView) findViewById(R.id.letter_listview);
        contactList = (XListView) findViewById(R.id.home_sec3_listview);
        if (isFromHome) {
            // This header is added before the adapter is set in initEvents, and it is the row that
            // shifts every home position by one more than in the plain case.
            View headerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_home_contact_header, null);
            headerView.findViewById(R.id.iv_header).setVisibility(View.GONE);
            ((TextView) headerView.findViewById(R.id.tv_name)).setText("选择一个群");
            contactList.addHeaderView(headerView);
        }
    }

    @Override
    public final void initEvents() {
        HorizontalContactAdapter myAdapter = new HorizontalContactAdapter(getApplicationContext());
        horizontalList.bindAdapter(myAdapter);
        contacts = new ArrayList<ContactModel>();
        ContactModel ce1 = new ContactModel();
        ce1.name = "、Nova";
        contacts.add(ce1);
        ContactModel ce2 = new ContactModel();
        ce2.name = "远山*";
        contacts.add(ce2);
        ContactModel ce3 = new ContactModel();
        ce3.name = "孙明";
        contacts.add(ce3);
        ContactModel ce4 = new ContactModel();
        ce4.name = "赵雨桐";
        contacts.add(ce4);
        ContactModel ce5 = new ContactModel();
        ce5.name = "海涛";
        contacts.add(ce5);
        ContactModel ce6 = new ContactModel();
        ce6.name = "大周";
        contacts.add(ce6);
        ContactModel ce7 = new ContactModel();
        ce7.name = "晓梅";
        contacts.add(ce7);
        ContactModel ce8 = new ContactModel();
        ce8.name = "王德福";
        contacts.add(ce8);
        ContactModel ce9 = new ContactModel();
        ce9.name = "果果";
        contacts.add(ce9);
        ContactSorter contactSorter = new ContactSorter();
        // The sorted list replaces the one built above, and the letter index is built from this
        // sorted order.
        contacts = contactSorter.sort(contacts);
        // Nine contacts give a length of 11 from home and 10 otherwise, so every row index written
        // in buildLetterIndex fits.
        if (isFromHome)
            letterArray = new String[contacts.size() + 2];
        else
            letterArray = new String[contacts.size() + 1];
        letterIndexMap = new HashMap<String, Integer>();
        buildLetterIndex();
        contactList.disablePullRefresh();
        contactList.disablePullLoad();
        SortedContactAdapter<ContactModel> contactAdapter = new SortedContactAdapter<ContactModel>(getApplicationContext());
        contactAdapter.setData(contacts);
        contactList.setAdapter(contactAdapter);
        letterList.setOnLetterSelectedListener(new SharePicSortListener());

        handler6 = new Handler();
        dismissTask = new HideTipRunnable();
        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);

        overlayText = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The tip is a 90 dp square added as its own translucent application window that takes
        // neither focus nor touches, so taps pass through to the list underneath.
        LayoutParams lp = new LayoutParams(ScreenUtil.dip2px(getApplicationContext(), 90), ScreenUtil.dip2px(getApplicationContext(), 90), LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.addView(overlayText, lp);

    }

    @Override
    protected void onDestroy() {
        if (overlayText != null) {
            // The pending hide is cancelled before the window is removed, so no hide runs after
            // the window is gone.
            handler6.removeCallbacks(dismissTask);
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayText);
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

    class HideTipRunnable implements Runnable {

        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }

    }

    class SharePicSortListener implements SortListener {

        @Override
        public void onSortSelected(String s) {
            // Letters with no contacts have no map entry and are ignored. A repeated tap cancels
            // the pending hide before posting it again, so the tip stays visible for 1.5 seconds
            // after the last tap.
            if (letterIndexMap.get(s) != null) {
                int position = letterIndexMap.get(s);
                contactList.setSelection(position);
                overlayText.setText(letterArray[position]);
                overlayText.setVisibility(View.VISIBLE);
                handler6.removeCallbacks(dismissTask);
                handler6.postDelayed(dismissTask, 1500);
            }
        }

    }
}
