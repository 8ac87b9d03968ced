/*
 * Delayed runnable that selects the given row in the scene list. It reaches the activity through
 * the ItemClickListener that posted it.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

final class ScrollToPositionTask implements Runnable {
    final ItemClickListener parent;
    final int position;

    ScrollToPositionTask(ItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        parent.activity.viewScene.getListView().setSelection(position);
    }
}
