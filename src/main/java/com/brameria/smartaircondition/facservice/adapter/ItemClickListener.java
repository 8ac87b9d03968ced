/*
 * Callback that receives the tapped child view and the position of its row.
 */
package com.brameria.smartaircondition.facservice.adapter;

import android.view.View;

public interface ItemClickListener {

	public void onItemClick(View clickedView, int position);
}
