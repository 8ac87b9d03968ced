/*
 * List adapter that shows each device in ModelActivity.selectedDevices with its send status.
 * ModelActivityHandler reports results through markSucceeded and markFailed, which keep two
 * disjoint id lists, redraw the rows and update the activity's continue button after each change.
 * setMode clears both lists at the start of a send.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.eldario.common.bean.FamilyInfoDevice;

import com.brameria.smartaircondition.R;

import java.util.ArrayList;

final class SendModelAdapter extends BaseAdapter {
	final ModelActivity activity;
	private int mode;
	/**
	 * succeededIds and failedIds never hold the same id, so the sum of their sizes counts the
	 * devices that have a result.
	 */
	private ArrayList<String> succeededIds = new ArrayList<String>();
	ArrayList<String> failedIds = new ArrayList<String>();

	SendModelAdapter(ModelActivity activity) {
		this.activity = activity;
	}

	private void updateSendButton() {
		// A send is complete when every selected device has a result, for example 2 succeeded plus
		// 1 failed out of 3; until then the button stays disabled and shows the sending text.
		if ((failedIds.size() + succeededIds.size()) == activity.selectedDevices.size()) {
			activity.continueButton.setEnabled(true);
			if (failedIds.size() == 0) {
				activity.continueButton.setText(R.string._complete);
				// The button tag records the outcome: 1 after full success, and with failures 0 in
				// mode 2 and -1 in any other mode.
				activity.continueButton.setTag(1);
			} else {
				activity.continueButton.setText(R.string._go_on_send);
				if (mode == 2) {
					activity.continueButton.setTag(0);
				} else {
					activity.continueButton.setTag(-1);
				}
			}
		} else {
			activity.continueButton.setEnabled(false);
			activity.continueButton.setText(R.string._n_send_ing);
		}
	}

	public final void setMode(int mode) {
		this.mode = mode;
		// setMode starts each new send, so the results of an earlier send are cleared.
		failedIds.clear();
		succeededIds.clear();
		notifyDataSetChanged();
		updateSendButton();
	}

	public final void markSucceeded(String devId) {
		// Removing the id from the other list first lets a retried device move from failed to
		// succeeded without being counted twice.
		failedIds.remove(devId);
		if (!succeededIds.contains(devId)) {
			succeededIds.add(devId);
		}
		notifyDataSetChanged();
		updateSendButton();
	}

	public final void markFailed(String devId) {
		// A device is counted once, with its latest result.
		succeededIds.remove(devId);
		if (!failedIds.contains(devId)) {
			failedIds.add(devId);
		}
		notifyDataSetChanged();
		updateSendButton();
	}

	@Override
	public final int getCount() {
		// A null selectedDevices list gives zero rows instead of throwing.
		return activity.selectedDevices == null ? 0 : activity.selectedDevices.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SendModelViewHolder holder;
		// Rows are recycled: a holder is created only for a newly inflated view and is later
		// fetched back from the view tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater()
					.inflate(R.layout.item_send_model, parent, false);
			holder = new SendModelViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (SendModelViewHolder) convertView.getTag();
		}

		FamilyInfoDevice device = activity.selectedDevices.get(position);
		holder.nameView.setText(device.devName);
		String devId = device.devID;
		// Devices with no result yet show the sending text.
		if (succeededIds.contains(devId)) {
			holder.statusView.setText(R.string._complete);
		} else if (failedIds.contains(devId)) {
			holder.statusView.setText(R.string._failed);
		} else {
			holder.statusView.setText(R.string._n_send_ing);
		}

		return convertView;
	}
}
