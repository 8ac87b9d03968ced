/*
 * Plays or stops voice messages tapped in ChatForServiceActivity, using lastVoicePath to tell a
 * repeat tap on the same clip from a tap on another. The tapped entity's animation flag follows
 * the playback state, and the adapter is refreshed after each change.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.VoiceClickCallback;

import java.util.List;

final class ChatForServiceVoicePlayListener
  implements VoiceClickCallback
{
  final ChatForServiceActivity activity;

  ChatForServiceVoicePlayListener(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onVoiceClick(String voicePath, int position)
  {
    List<ChatMsgEntity> list = this.activity.messageAdapter.getMessages();
    // A tap is ignored when the list is missing, the position is past its end, the path is blank,
    // or there is no player.
    if ((list != null) && (position < list.size()) && (TextUtil.isNotBlank(voicePath)) && (this.activity.mediaPlayer != null))
    {
      if (voicePath.equals(this.activity.lastVoicePath))
      {
        // same voice clicked again: toggle playback
        if (this.activity.mediaPlayer.isPlaying())
        {
          this.activity.stopPlayback();
          list.get(position).setPlayVoiceAnim(false);
          this.activity.messageAdapter.notifyDataSetChanged();
        }
        else
        {
          this.activity.playVoice(voicePath);
          list.get(position).setPlayVoiceAnim(true);
          this.activity.messageAdapter.notifyDataSetChanged();
        }
      }
      else
      {
        // Switching clips while one plays stops it and clears the flag on every entity, so only
        // the new one shows as playing.
        if (this.activity.mediaPlayer.isPlaying())
        {
          this.activity.stopPlayback();
          for (ChatMsgEntity entity : list)
            entity.setPlayVoiceAnim(false);
          this.activity.messageAdapter.notifyDataSetChanged();
        }
        this.activity.playVoice(voicePath);
        list.get(position).setPlayVoiceAnim(true);
        this.activity.messageAdapter.notifyDataSetChanged();
      }
      this.activity.lastVoicePath = voicePath;
    }
  }
}
