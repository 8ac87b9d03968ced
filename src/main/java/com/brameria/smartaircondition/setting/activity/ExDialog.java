/*
 * A plain dialog whose whole content is a ListView, fed by an ExDialogAdapter that is given this
 * dialog.
 */
package com.brameria.smartaircondition.setting.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dialog listing its items (maps with an "img" drawable id, a "title" and an "info" text) through
 * ExDialogAdapter.
 */
public class ExDialog extends Dialog {
    /**
     * Starts empty; callers add their maps to it directly.
     */
    public List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    public ExDialog(Context context) {
        super(context);
        ListView list = new ListView(context);
        // The adapter is made with this dialog and the context before the list becomes the content
        // view.
        list.setAdapter(new ExDialogAdapter(this, context));
        setContentView(list);
    }
}
