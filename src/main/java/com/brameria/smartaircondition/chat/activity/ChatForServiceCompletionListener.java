/*
 * When a voice clip finishes, stops playback on the ChatForServiceActivity and turns off the
 * playing animation on every message the adapter holds, refreshing the list; with no adapter yet,
 * only playback is stopped.
 */
package com.brameria.smartaircondition.chat.activity;

import android.media.MediaPlayer;

import cn.eldario.common.bean.ChatMsgEntity;

final class ChatForServiceCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final ChatForServiceActivity activity;

  ChatForServiceCompletionListener(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCompletion(MediaPlayer player)
  {
    this.activity.stopPlayback();
    if (this.activity.messageAdapter != null)
    {
      for (ChatMsgEntity entity : this.activity.messageAdapter.getMessages())
      {
        entity.setPlayVoiceAnim(false);
        this.activity.messageAdapter.notifyDataSetChanged();
      }
    }
  }
}
