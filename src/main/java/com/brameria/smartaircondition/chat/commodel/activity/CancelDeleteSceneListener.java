/*
 * Closes the scene delete dialog and clears the field, so the next showSceneDeleteDialog builds a
 * new dialog for the position it is given.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

/** 取消并关闭情景删除框 */
final class CancelDeleteSceneListener implements View.OnClickListener {
  final CModelActivity activity;

  CancelDeleteSceneListener(CModelActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    activity.sceneDeleteDialog.dismiss();
    activity.sceneDeleteDialog=null;
  }
}
