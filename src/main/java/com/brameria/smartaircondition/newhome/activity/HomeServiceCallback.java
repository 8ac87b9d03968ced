/*
 * Friend-change listener installed on the chat service binder that, when friends change, shows the
 * new-friend tab on the HomeListFragment at index 1 of the activity.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.brameria.smartaircondition.newhome.fragment.HomeListFragment;
import com.brameria.smartaircondition.service.FriendChangeListener;

final class HomeServiceCallback
  implements FriendChangeListener
{
  final HomeServiceConnection parent;

  HomeServiceCallback(HomeServiceConnection paramHomeServiceConnection)
  {
    this.parent = paramHomeServiceConnection;
  }

  @Override
  public final void onFriendsChanged()
  {
    ((HomeListFragment)this.parent.activity.fragments.get(1)).showNewFriendTab();
  }
}
