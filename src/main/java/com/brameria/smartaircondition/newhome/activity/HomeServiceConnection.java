/*
 * Runs when the chat service binds: it reconnects, installs a friend-change callback and starts
 * polling, then unregisters itself from the connector.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.os.IBinder;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

final class HomeServiceConnection extends BindListener
{
  final HomeFragmentActivity activity;
  final ChatServiceConnector connection;

  HomeServiceConnection(HomeFragmentActivity paramHomeFragmentActivity, ChatServiceConnector paramChatServiceConnector)
  {
    this.activity = paramHomeFragmentActivity;
    this.connection = paramChatServiceConnector;
  }

  @Override
  public final void onBind(IBinder paramIBinder)
  {
    // The cast requires the service to return a ChatBinder; any other binder throws
    // ClassCastException.
    ChatBinder localChatBinder = (ChatBinder)paramIBinder;
    localChatBinder.reconnect();
    localChatBinder.setFriendListener(new HomeServiceCallback(this));
    localChatBinder.startPolling(true);
    this.connection.removeListener(this);
  }
}
