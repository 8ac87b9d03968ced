/*
 * Dispatches messages posted to the chat device screen's handler and turns them into changes on
 * the activity. These cover control-panel selections with their command codes, new chat entries,
 * list scrolling, progress and timeout state, and the family devices chosen for group control.
 * Each case casts msg.obj to the type its sender must have stored, so a wrong type throws
 * ClassCastException.
 */
package com.brameria.smartaircondition.chat.activity;

import android.app.Activity;
import android.os.Message;

import cn.eldario.common.bean.ChatMsgEntity;

import com.brameria.smartaircondition.codes.CommandMapper;
import com.brameria.smartaircondition.framework.activity.ActivityHandler;

import java.util.ArrayList;

final public class ChatDeviceHandler extends ActivityHandler{

	public ChatDeviceHandler(Activity paramActivity) {
		super(paramActivity);
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		// All work is skipped when the activity is no longer attached, so a detached screen is
		// never written to.
		if (super.isAttached()) {
			final ChatDeviceActivity localChatDeviceActivity = (ChatDeviceActivity) super
					.getActivity();

			switch (paramMessage.what) {

			// Mode, temperature, wind speed and wind option each store the chosen label and the
			// code CommandMapper gives for it. The first argument is 2 for mode, 3 for
			// temperature, 4 for wind speed and 5 for wind option.
			case 8196:
				String str = (String) paramMessage.obj;
				localChatDeviceActivity.modeName = str;
				localChatDeviceActivity.modeCode = CommandMapper.toCode(2,
						localChatDeviceActivity.modeName);
				break;

			case 8198:
				String windSpeed = (String) paramMessage.obj;
				localChatDeviceActivity.windSpeedName = windSpeed;
				localChatDeviceActivity.windSpeedCode = CommandMapper.toCode(4,
						localChatDeviceActivity.windSpeedName);
				break;

			case 8199:
				String windOption = (String) paramMessage.obj;
				localChatDeviceActivity.windOptionName = windOption;
				localChatDeviceActivity.windOptionCode = CommandMapper.toCode(5,
						localChatDeviceActivity.windOptionName);
				break;

			case 8197:
				String tempLabel = (String) paramMessage.obj;
				localChatDeviceActivity.tempLabel = tempLabel;
				localChatDeviceActivity.tempCode = CommandMapper.toCode(3,
						localChatDeviceActivity.tempLabel);
				break;

			case 8195: // 提示msg
				String msg = (String) paramMessage.obj;
				localChatDeviceActivity.showMessage(msg);
				break;

			// Cases 8215, 8216 and 8217 do the same steps: append the entity, refresh the adapter,
			// and select the last row.
			case 8215: // 添加消息
				ChatMsgEntity entity = (ChatMsgEntity) paramMessage.obj;
				localChatDeviceActivity.messages.add(entity);
				localChatDeviceActivity.chatAdapter.notifyDataSetChanged();
				// The count is read after the adapter refresh, so the newly added entry is the row
				// selected.
				localChatDeviceActivity.mListView
						.setSelection(localChatDeviceActivity.mListView
								.getCount() - 1);
				break;

			case 8216:

				ChatMsgEntity msgpull = (ChatMsgEntity) paramMessage.obj;
				localChatDeviceActivity.messages.add(msgpull);
				localChatDeviceActivity.chatAdapter.notifyDataSetChanged();
				localChatDeviceActivity.mListView
						.setSelection(localChatDeviceActivity.mListView
								.getCount() - 1);
				break;

			case 8217: {
				ChatMsgEntity msgAppended = (ChatMsgEntity) paramMessage.obj;
				localChatDeviceActivity.messages.add(msgAppended);
				localChatDeviceActivity.chatAdapter.notifyDataSetChanged();
				localChatDeviceActivity.mListView
						.setSelection(localChatDeviceActivity.mListView
								.getCount() - 1);
				break;
			}

			// obj carries an int position. The selection is posted to the list so it runs after
			// the refresh has been handled, and it then lands two rows above that position.
			case 8213:
				int size = (Integer) paramMessage.obj;
				localChatDeviceActivity.chatAdapter.notifyDataSetChanged();
				localChatDeviceActivity.mListView.post(new ScrollToPositionTask(this, localChatDeviceActivity, size));
				break;

			// Jumps to the last row at once, then posts a smooth scroll to the bottom that runs
			// once the list has handled the refresh.
			case 8214:
				ChatMsgEntity latest = (ChatMsgEntity) paramMessage.obj;
				localChatDeviceActivity.messages.add(latest);
				localChatDeviceActivity.chatAdapter.notifyDataSetChanged();
				localChatDeviceActivity.mListView
						.setSelection(localChatDeviceActivity.mListView
								.getCount() - 1);
				localChatDeviceActivity.mListView.post(new ScrollToBottomTask(this, localChatDeviceActivity));
				break;

			case 8224:
				String nameA73F = (String) paramMessage.obj;
				localChatDeviceActivity.chatAdapter.setDeviceType(nameA73F);
				localChatDeviceActivity.chatAdapter.notifyDataSetChanged();
				break;

			case 8210:
				// obj must be a non-null Boolean, because unboxing null throws
				// NullPointerException.
				boolean lastShowProgress = (Boolean) paramMessage.obj;
				localChatDeviceActivity.setLastShowProgress(lastShowProgress);
				break;

			// Shows the timeout text, then stores obj as the last message's send-completed flag.
			case 8211: // 执行超时
				localChatDeviceActivity.showMessage("执行超时");
				boolean lastError = (Boolean) paramMessage.obj;
				localChatDeviceActivity.setLastSendCompleted(lastError);
				break;

			// Clears pending state and queues an 8211 message with false, so the timeout text
			// appears and the last send is marked not completed. It then refreshes the list.
			case 8225: {
				ChatDeviceActivity.clearPending(localChatDeviceActivity);
				localChatDeviceActivity.handler
						.obtainMessage(8211, false)
						.sendToTarget();
				ChatDeviceActivity.refreshList(localChatDeviceActivity);
				break;
			}

			case 8192: {
				// flags[i] == 1 selects family device i - 1; flags[0] is skipped
				int[] flags = (int[]) paramMessage.obj;
				// Each message replaces the previous selection with a fresh list. Example: flags
				// {x,1,0,1} picks familyDevices 0 and 2. If flags has more entries than
				// familyDevices plus one, get() throws.
				localChatDeviceActivity.otherDevices = new ArrayList();
				for (int i = 1; i < flags.length; i++) {
					if (flags[i] == 1) {
						localChatDeviceActivity.otherDevices
								.add(localChatDeviceActivity.familyDevices
										.get(i - 1));
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

}
