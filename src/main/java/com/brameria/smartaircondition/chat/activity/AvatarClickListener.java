/*
 * Handles taps on a voice message in the chat list. It toggles playback through the activity's
 * media player and keeps each message's play-animation flag in step. The activity's tempText holds
 * the path last played. A second tap on that same clip stops it if playing, or restarts it if not.
 * A tap on a different clip stops current playback, clears every animation flag and then starts
 * the new clip.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.VoiceClickCallback;

import java.util.List;

final class AvatarClickListener implements VoiceClickCallback
{
  AvatarClickListener(ChatForWxActivity activity)
  {
	this.activity = activity;
  }

  public final void onVoiceClick(String voicePath, int chatMsgPosition)
  {
	List<ChatMsgEntity> messages = activity.chatAdapter.getMessages();
	// Guards against a stale position before any get call. For example, position 5 with four
	// messages returns without doing anything.
	if ((messages == null) || (chatMsgPosition >= messages.size())) {
	  return;
	}

	if ((TextUtil.isNotBlank(voicePath)) && (activity.mediaPlayer != null))
	{
	  // 播放语音
	  String tmp = activity.tempText;
	  if (voicePath.equals(tmp))
	  {
		if (activity.mediaPlayer.isPlaying())
		{
		  activity.stopPlayback();
		  messages.get(chatMsgPosition).setPlayVoiceAnim(false);
		  activity.chatAdapter.notifyDataSetChanged();
		}
		else
		{
		  activity.playVoice(voicePath);
		  messages.get(chatMsgPosition).setPlayVoiceAnim(true);
		  activity.chatAdapter.notifyDataSetChanged();
		}
	  }
	  else
	  {
		if (activity.mediaPlayer.isPlaying())
		{
		  activity.stopPlayback();
		  for (ChatMsgEntity entity : messages) {
			entity.setPlayVoiceAnim(false);
		  }
		  activity.chatAdapter.notifyDataSetChanged();
		}
		activity.playVoice(voicePath);
		messages.get(chatMsgPosition).setPlayVoiceAnim(true);
		activity.chatAdapter.notifyDataSetChanged();
	  }
	  activity.tempText = voicePath;
	}
  }

  final ChatForWxActivity activity;
}
