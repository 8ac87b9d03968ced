/*
 * When a voice clip finishes, stops playback on the ChatForWxActivity and turns off the playing
 * animation on every message the chatAdapter holds, refreshing the list; with no adapter, only
 * playback stops.
 */
package com.brameria.smartaircondition.chat.activity;

import android.media.MediaPlayer;

import cn.eldario.common.bean.ChatMsgEntity;

final class ChatForWxCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final ChatForWxActivity activity;

  ChatForWxCompletionListener(ChatForWxActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer player)
  {
    this.activity.stopPlayback();
    if (this.activity.chatAdapter != null)
    {
      for (ChatMsgEntity entity : this.activity.chatAdapter.getMessages())
      {
        entity.setPlayVoiceAnim(false);
        this.activity.chatAdapter.notifyDataSetChanged();
      }
    }
  }
}
