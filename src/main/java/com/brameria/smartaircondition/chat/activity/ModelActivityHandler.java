/*
 * Main-thread message dispatcher for ModelActivity. Senders put a code in what and a payload in
 * obj, and each case casts obj to the type it expects (String device id, SubBaseResponse,
 * TimingOrderResponse or Integer list position) before it updates the scene, timing or send-status
 * adapters and dialogs. A payload of the wrong type for its code throws ClassCastException.
 * Nothing is handled once isAttached() is false.
 */
package com.brameria.smartaircondition.chat.activity;

import android.app.Activity;
import android.os.Message;

import cn.eldario.common.response.SubBaseResponse;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.Model2Been;
import com.brameria.smartaircondition.bean.TimingOrderResponse;
import com.brameria.smartaircondition.framework.activity.ActivityHandler;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

public final class ModelActivityHandler extends ActivityHandler {
	final ModelActivity activity;

	public ModelActivityHandler(ModelActivity activity, Activity act) {
		super(act);
		this.activity = activity;
	}

	@Override public final void handleMessage(Message msg) {
		if (isAttached()) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 4611: {
					String devId = (String) msg.obj;
					activity.sceneAdapter.removeGroup(devId);
				}
				break;

				case 4612:
					activity.dismissDialog();
					// A save counts as successful only when RTN is ADB0; then the selection is
					// cleared and both lists reload before the scene view is shown for mode 1 or
					// 2.
					if ("ADB0".equals(((SubBaseResponse) msg.obj).RTN)) {
						ToastHelper.showToast(activity.getApplicationContext(),
								R.string._n_save_succeed);
						activity.timingAdapter.clearSelection();
						activity.loadSceneList();
						activity.loadTimingList();
						if (activity.mode == 2) {
							activity.clickShowScene();
						} else if (activity.mode == 1) {
							activity.clickShowScene();
						}
					} else {
						ToastHelper.showCenteredToast(activity.getApplicationContext(),
								activity.getString(R.string._n_save_failed));
					}
					break;

				case 4613: {
					activity.dismissDialog();
					SubBaseResponse res1 = (SubBaseResponse) msg.obj;
					// On AEB0 the selection is cleared and the timing order refreshed; any other
					// RTN shows the server's Content text unchanged.
					if ("AEB0".equals(res1.RTN)) {
						ToastHelper.showCenteredToast(activity.application,
								activity.getString(R.string._timing_send_succeed));
						activity.timingAdapter.clearSelection();
						activity.refreshTimingOrder();
					} else {
						ToastHelper.showCenteredToast(activity.application, res1.Content);
					}
				}
				break;

				case 4615:
					activity.dismissDialog();
					TimingOrderResponse res2 = (TimingOrderResponse) msg.obj;
					// Any RTN other than ABB0 leaves the orders in place and shows the
					// cancel-failed message.
					if ("ABB0".equals(res2.RTN)) {
						ToastHelper.showCenteredToast(activity.getApplicationContext(),
								activity.getString(R.string._n_cancel_succeed));
						// 取消列表中的指令成功
						activity.viewTimeOrder.clearOrders();
					} else {
						ToastHelper.showCenteredToast(activity.getApplicationContext(),
								activity.getString(R.string._n_cancel_failed));
					}
					break;

				case 4616: {
					// obj is a list position; the scene item at that position is cast to
					// Model2Been, and the analytics event name is "S_" followed by its operGroup,
					// so a group of 3 gives "S_3".
					int position = (Integer) msg.obj;
					com.umeng.analytics.MobclickAgent.onEvent(activity.application,
							"S_" + ((Model2Been) activity.sceneAdapter.getItem(position))
									.getOperGroup());
					activity.refreshTimingOrder();
					// editDialog can be null, so it is dismissed only when present, before the
					// item is marked open.
					if (activity.editDialog != null) {
						activity.editDialog.dismiss();
					}
					activity.sceneAdapter.setItemOpen(position, true);
				}
				break;

				case 4617: {
					int position = (Integer) msg.obj;
					activity.sceneAdapter.setItemOpen(position, false);
				}
				break;

				case 4625: {
					int position = (Integer) msg.obj;
					activity.sceneAdapter.notifyDataSetChanged();
				}
				break;

				case 4626: {
					int position = (Integer) msg.obj;
					// When an edit dialog exists it shows its retry option; the scene list is
					// redrawn either way.
					if (activity.editDialog != null) {
						activity.editDialog.showRetry();
					}
					activity.sceneAdapter.notifyDataSetChanged();
				}
				break;

				// 8213 and 8215 both record success and 8214 and 8216 both record failure for the
				// device id in obj; while modeAdapter is null the result is dropped.
				case 8213:
				case 8215: {
					String devId = (String) msg.obj;
					if (activity.modeAdapter != null) {
						activity.modeAdapter.markSucceeded(devId);
					}
				}
				break;

				case 8214:
				case 8216: {
					String devId = (String) msg.obj;
					if (activity.modeAdapter != null) {
						activity.modeAdapter.markFailed(devId);
					}
				}
				break;
			}
		}
	}
}
