package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.FamilyPanelBean;

import com.brameria.smartaircondition.chat.adapter.OnItemDeleteListener;

/**
 * Despite its name, forwards item deletion with the item's infrared type id and list position.
 */
final class InfraSelectListener implements OnItemDeleteListener
{
    final InfraListActivity activity;

    InfraSelectListener(InfraListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemDelete(int position, FamilyPanelBean item)
    {
        activity.deleteInfra(item.getInfraTypeID(), position);
    }
}
