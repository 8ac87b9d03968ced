/*
 * Bridges the list adapter's delete callback to InfraListActivity.deleteInfra, passing the item's
 * infrared type id first and the row position second.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.FamilyPanelBean;

import com.brameria.smartaircondition.chat.adapter.OnItemDeleteListener;

/**
 * Forwards item deletion with the item's infrared type id and list position.
 */
final class InfraDeleteListener implements OnItemDeleteListener
{
    final InfraListActivity activity;

    InfraDeleteListener(InfraListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position, FamilyPanelBean item)
    {
        // item must not be null, because its id is read before the call.
        activity.deleteInfra(item.getInfraTypeID(), position);
    }
}
