package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.adapter.ImageClickCallback;

/**
 * Image taps only call a no-argument static of the activity (currentTimeString), so imagePath is unused.
 */
final class ChatForServiceCallbackListener
  implements ImageClickCallback
{
  final ChatForServiceActivity activity;

  ChatForServiceCallbackListener(ChatForServiceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onImageClick(String imagePath)
  {
    ChatForServiceActivity.currentTimeString();
  }
}
