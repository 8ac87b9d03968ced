/*
 * Confirm handler of the scene delete dialog. It looks up the scene at the position captured when
 * the listener was built and runs DeleteGroupTask for its operGroup on a background thread. It
 * then closes the dialog and reloads the scene list.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;

import com.brameria.smartaircondition.bean.Model2Been;

import java.util.concurrent.Executors;

final class ConfirmDeleteClickListener implements View.OnClickListener {

    final CModelActivity activity;
    final int position;

    ConfirmDeleteClickListener(CModelActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View confirm) {
        // The position is read against sceneModels at click time, so it must still point at the
        // scene the dialog was opened for.
        Model2Been model2Been = (Model2Been) activity.sceneModels.get(position);
        String operGroupId = model2Been.getOperGroup();
        Executors.newCachedThreadPool().execute(
                new DeleteGroupTask(activity, operGroupId, activity.panelId)
        );
        activity.sceneDeleteDialog.dismiss();
        activity.loadSceneList();
    }
}
