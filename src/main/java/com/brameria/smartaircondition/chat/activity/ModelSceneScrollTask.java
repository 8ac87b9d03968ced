/*
 * Runnable that sets the selection of the list inside include_right, reached through the
 * listener's activity, to the stored position. That activity must still hold include_right when
 * the task runs.
 */
package com.brameria.smartaircondition.chat.activity;

/**
 * Delayed task that selects a list position once the footer animation has had time to run.
 */
final class ModelSceneScrollTask
  implements Runnable
{
  final ItemClickListener listener;
  final int position;

  ModelSceneScrollTask(ItemClickListener paramItemClickListener, int paramInt)
  {
    this.listener = paramItemClickListener;
    this.position = paramInt;
  }

  @Override
  public final void run()
  {
    this.listener.activity.include_right.getListView().setSelection(this.position);
  }
}
