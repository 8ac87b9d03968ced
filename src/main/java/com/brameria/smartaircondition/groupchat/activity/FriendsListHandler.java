/*
 * Applies results to FriendsListActivity's UI by message code. Code 1 shows the loaded friends,
 * 444 sets images, 222 sets whether the complete button can be clicked, 2000 and 2001 close the
 * progress dialog and show a toast, and 2002 starts the invitations. These codes match the ones
 * the friends-list tasks post to handler7. Codes not listed here fall through to the base class
 * only.
 */
package com.brameria.smartaircondition.groupchat.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.brameria.smartaircondition.progress.ProgressDialogUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FriendsListHandler extends Handler
{
	final FriendsListActivity activity;

	FriendsListHandler(FriendsListActivity paramFriendsListActivity)
	{
		this.activity = paramFriendsListActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		switch (paramMessage.what)
		{
		case 1:
			// Nothing changes until friends is non-null, and the adapter is set again on each
			// update.
			if (activity.friends != null)
			{
				activity.adapter.setFriends(activity.friends);
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 444:
			List checkedViews = (List)paramMessage.obj;
			if ((checkedViews == null) || (checkedViews.size() == 0))
			{
				break;
			}
			// Only the element at index 1 is read, as a map from ImageView to Drawable, so the
			// list needs at least two entries.
			Iterator defaultImg = ((Map)checkedViews.get(1)).entrySet().iterator();
			while(defaultImg.hasNext()){
				Map.Entry k1 = (Map.Entry)defaultImg.next();
				ImageView imgView = (ImageView)k1.getKey();
				Drawable localDrawable = (Drawable)k1.getValue();
				imgView.setImageDrawable(localDrawable);
			}
			break;
		case 222:
			List checkedViews2 = (List)paramMessage.obj;
			// An empty or missing list makes the button unclickable.
			if ((checkedViews2 == null) || (checkedViews2.size() == 0))
			{
				activity.completeButton.setClickable(false);
				activity.completeButton.setBackgroundColor(-7829368);
			}
			else if (checkedViews2.size() > activity.tabIndex)
			{
				activity.completeButton.setClickable(true);
				// Colour 0 is a fully transparent background.
				activity.completeButton.setBackgroundColor(0);
			}
			else
			{
				activity.completeButton.setClickable(false);
				activity.completeButton.setBackgroundColor(-7829368);
			}
			break;
		case 2000:
			try
			{
				// Dismissal errors are logged so the toast is still shown.
				ProgressDialogUtil.dismissProgress();
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
			Toast.makeText(activity, "操作失败，请检查网络", Toast.LENGTH_SHORT).show();
			break;
		case 2001:
			try
			{
				ProgressDialogUtil.dismissProgress();
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
			Toast.makeText(activity, "创建群组成功！", Toast.LENGTH_SHORT).show();
			break;
		case 2002:
			String filter = (String)paramMessage.obj;
			// Type "1" invites only friends that match the filter. Type "2" invites all selected
			// friends, and then dismisses the dialog, shows the toast and finishes right away. The
			// posted task runs only after this method returns. Any other type does nothing.
			if ("1".equals(activity.type))	{
				post(new FilteredInviteTask(this, filter));
			}
			else if ("2".equals(activity.type)){
				post(new InviteAllMembersTask(this, filter));
				ProgressDialogUtil.dismissProgress();
				Toast.makeText(activity, "邀请成功！", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
		super.handleMessage(paramMessage);
	}
}
