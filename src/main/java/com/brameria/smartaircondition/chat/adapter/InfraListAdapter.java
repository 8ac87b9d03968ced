/*
 * Lists infrared panels in a RecyclerView, each row showing the panel's infrared name and a delete
 * button. Delete taps go through InfraDeleteClickListener to the registered OnItemDeleteListener.
 * The adapter drops the row only when the caller then invokes removeItem.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 红外列表
 */
public final class InfraListAdapter extends RecyclerView.Adapter {
    /**
     * Held weakly so the adapter does not keep the context alive; once the context is collected,
     * no new rows can be created.
     */
    private final WeakReference<Context> contextRef;
    OnItemDeleteListener listener;
    List<FamilyPanelBean> panelList;

    public InfraListAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public final int getItemCount() {
        return panelList == null ? 0 : panelList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Context context = contextRef.get();
        if (context == null) {
            // Returns null when the context is gone.
            return null;
        }
        int layoutId = R.layout.item_device_infra;
        View convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new InfraViewHolder(this, convertView);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        InfraViewHolder infraViewHolder = (InfraViewHolder) holder;
        String text = "position : " + position;
        AppLog.infoWithTag(getClass(), text);
        FamilyPanelBean panelBean = panelList.get(position);
        infraViewHolder.nameView.setText(panelBean.getInfraName());
        // The button carries the bound position for the click listener, so it has to be rebound
        // whenever positions shift.
        infraViewHolder.deleteButton.setTag(position);
        infraViewHolder.deleteButton.setOnClickListener(new InfraDeleteClickListener(this));
    }

    public final void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public final void setPanelList(List<FamilyPanelBean> panelList) {
        this.panelList = panelList;
    }

    public final void removeItem(int position) {
        panelList.remove(position);
        notifyItemRemoved(position);
        int itemCount = getItemCount();
        // Rebinding the rows from the removed position onward refreshes their position tags.
        // Without this, a later delete would report a row's old index.
        notifyItemRangeChanged(position, itemCount);
    }
}
