/*
 * Builds one row per name in the "infraNames" extra, sorts the rows by sort character and then by
 * name, and records in indexMap the first row of each letter. SortInfraListener uses indexMap and
 * hintView to jump the list when a letter is touched, and hideHintTask is posted on the base class
 * handler to hide the hint again. A tapped row returns its name with RESULT_OK and closes the
 * screen.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.home.sort.ContactSorter;
import com.brameria.smartaircondition.home.sort.MyLetterListView;
import com.brameria.smartaircondition.mainc_communicationlist.adapter.InfraAdapter;
import com.brameria.smartaircondition.mainc_communicationlist.been.AddDeviceinfraTypeBeen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 红外类型选择：the infrared types of a device type sorted by their initial letter, with the
 * letter bar beside the list; a tapped type goes back to the caller as "infraName".
 */
public class SortInfraActivity extends BaseActivity {

	ListView listView;
	TextView hintView;
	/** The initial letter of each row. */
	String[] labels;
	/** The first row of each letter. */
	final HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
	/**
	 * One shared instance, so onDestroy can remove the very task that was posted.
	 */
	final Runnable hideHintTask = new HideSortHintTask(this, (byte) 0);
	private MyLetterListView letterView;
	private List<AddDeviceinfraTypeBeen> types;

	/** Opens the list of the given infrared type names. */
	public static Intent createIntent(Context context, ArrayList<String> infraNames) {
		Intent intent = new Intent(context, SortInfraActivity.class);
		intent.putStringArrayListExtra("infraNames", infraNames);
		return intent;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_sort_infra);
		listView = (ListView) findViewById(R.id.listview);
		letterView = (MyLetterListView) findViewById(R.id.letter_listview);
		hintView = (TextView) findViewById(R.id.tv_letter_hint);
	}

	@Override
	public void initData() {
		types = new ArrayList<AddDeviceinfraTypeBeen>();
		// A missing extra leaves types empty, so the list and indexMap stay empty.
		ArrayList<String> names = getIntent().getStringArrayListExtra("infraNames");
		if (names != null) {
			for (String name : names) {
				AddDeviceinfraTypeBeen type = new AddDeviceinfraTypeBeen();
				type.setInfratype_name(name);
				// ContactSorter.getSortChar gives the letter that both the sort and indexMap group
				// by.
				type.setSortChar(ContactSorter.getSortChar(name));
				types.add(type);
			}
		}
		// letters in order, "#" last, as the contact list sorts
		Collections.sort(types, new Comparator<AddDeviceinfraTypeBeen>() {
			@Override
			public int compare(AddDeviceinfraTypeBeen a, AddDeviceinfraTypeBeen b) {
				if (!a.getSortChar().equals(b.getSortChar())) {
					return "#".equals(a.getSortChar()) ? 1 : "#".equals(b.getSortChar()) ? -1
							: a.getSortChar().compareTo(b.getSortChar());
				}
				// Rows with the same letter fall back to name order.
				return a.getInfratype_name().compareTo(b.getInfratype_name());
			}
		});
		labels = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			labels[i] = types.get(i).getSortChar();
			// Only the first row of each letter is recorded, e.g. sorted letters A, A, B give A→0
			// and B→2.
			if (!indexMap.containsKey(labels[i])) {
				indexMap.put(labels[i], i);
			}
		}
	}

	@Override
	public void initListeners() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		letterView.setOnLetterSelectedListener(new SortInfraListener(this, (byte) 0));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent result = new Intent();
				// The position indexes types directly, which holds because the adapter shows that
				// same sorted list.
				result.putExtra("infraName", types.get(position).getInfratype_name());
				setResult(Activity.RESULT_OK, result);
				finish();
			}
		});
	}

	@Override
	public void initEvents() {
		InfraAdapter adapter = new InfraAdapter(this);
		adapter.setDataList(types);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.tv_common_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping a pending hide task keeps it from touching the views of a finished screen.
		handler.removeCallbacks(hideHintTask);
	}
}
