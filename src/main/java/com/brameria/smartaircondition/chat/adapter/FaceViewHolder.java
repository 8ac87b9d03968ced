/*
 * Caches the icon view of one FaceAdapter cell as that cell's tag.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.widget.ImageView;

final class FaceViewHolder {
    final FaceAdapter adapter;
    public ImageView icon;

    FaceViewHolder(FaceAdapter adapter) {
        this.adapter = adapter;
    }
}
