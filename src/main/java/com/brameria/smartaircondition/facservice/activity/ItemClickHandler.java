/*
 * Turns row clicks from the factory service adapter into navigation. The message icon opens a chat
 * if the entry is set up and otherwise shows a toast. The setting text opens device settings for
 * that entry's friend id.
 */
package com.brameria.smartaircondition.facservice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.smartaircondition.facservice.adapter.ItemClickListener;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.mainc_communicationlist.activity.ChatToChaKongEActivity;
import com.brameria.smartaircondition.mainc_communicationlist.activity.SetDeviceActivity;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

final class ItemClickHandler implements ItemClickListener {

	final FactoryService owner;

	ItemClickHandler(FactoryService activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(View clickedView, int position) {
		// ImageView and TextView sit in separate branches of the widget tree, so a clicked view
		// matches at most one branch; position indexes owner.friendList, the list the adapter
		// shows.
		if (clickedView instanceof ImageView) {
			if (owner.friendList.get(position).seted) {
				Intent intent = new Intent(owner.getApplicationContext(),
						ChatToChaKongEActivity.class);
				String imip = AppPreferences.getInstance().getImip();
				intent.putExtra("FRIENDID", "kundianqi@" + imip);
				intent.putExtra("user", "kundianqi@" + imip);
				intent.putExtra("username", "厂家服务");
				intent.putExtra("fromPage", "FACTORY");
				owner.startActivity(intent);
			} else {
				ToastHelper.showCenteredToast(owner.application, "此品牌暂时未开通服务");
			}
		} else if (clickedView instanceof TextView) {
			if (owner.friendList.get(position) != null) {
				Intent intent = new Intent(owner.getApplicationContext(),
						SetDeviceActivity.class);
				intent.putExtra("friendId",
						owner.friendList.get(position).friendId);
				// The result comes back to FactoryService.onActivityResult, which only passes it
				// to the superclass.
				owner.startActivityForResult(intent, 8209);
			}
		}

	}
}
