package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.AvatarClickCallback;

/**
 * An avatar tap acts only when the user id is not blank, passing it to openContactDetail.
 */
final class ChatForServiceSelectListener
  implements AvatarClickCallback
{
  final ChatForServiceActivity activity;

  ChatForServiceSelectListener(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAvatarClick(String userId, boolean isComMsg)
  {
    if (TextUtil.isNotBlank(userId))
      this.activity.openContactDetail(userId);
  }
}
