/*
 * Stores every index the wheel reports into the owning LateDialog's selectedIndex, which
 * getSelectedText later reads.
 */
package com.brameria.smartaircondition.chat.wheeldialog;

import com.brameria.smartaircondition.widget.wheelview.OnWheelChangedListener;

final class LateWheelListener implements OnWheelChangedListener {
	
	final LateDialog dialog;

	LateWheelListener(LateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onChanged(int selectedIndex) {
		dialog.selectedIndex = selectedIndex;
	}

}
