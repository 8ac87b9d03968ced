/*
 * Callback for a delete request on a row, given its position and panel.
 */
package com.brameria.smartaircondition.chat.adapter;

import cn.eldario.common.bean.FamilyPanelBean;

public interface OnItemDeleteListener {
    void onItemDelete(int position, FamilyPanelBean bean);
}
