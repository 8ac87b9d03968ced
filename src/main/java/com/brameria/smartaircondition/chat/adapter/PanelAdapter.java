/*
 * Binds control-panel items to a RecyclerView grid. Each item shows a label, an icon and an
 * optional background, and both images are loaded with Picasso from URLs built on a base address.
 * Clicks are tagged with the bound position and passed to a PanelClickListener. setBaseUrl must be
 * called before binding, or no images load.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.eldario.common.bean.ControllerPanelBean.ItemPanel;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public final class PanelAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnTouchListener {
    /**
     * The Context is held weakly, so the adapter does not keep it alive. Inflating and loading
     * images both go through get().
     */
    private WeakReference<Context> contextRef;
    private List<ItemPanel> panels;
    private String baseUrl;
    private PanelClickListener listener;
    private PanelTouchListener touchListener;
    /**
     * Background images are resized to a 50dp square.
     */
    private int imageSize;

    public PanelAdapter(Context context) {
        contextRef = new WeakReference<>(context);
        imageSize = ScreenUtil.dp2px(context, 50.0F);
    }

    public void setListener(PanelClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置Icon的真实地址<br>
     * http://ip:port/resFileName
     */
    public void setBaseUrl(String resFileName) {
        if (resFileName.startsWith("http:")) {
            baseUrl = resFileName;
        } else {
            AppPreferences.getInstance();
            String ip = AppPreferences.getSerip();
            String port = AppPreferences.getSerport();
            baseUrl = String.format(Locale.CHINA, "http://%s:%s/%s", ip, port, resFileName);
        }
    }

    public void setPanels(List<ItemPanel> panels) {
        this.panels = panels;
    }

    public ItemPanel getPanel(int position) {
        return panels.get(position);
    }

    @Override
    public int getItemCount() {
        return panels == null ? 0 : panels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_panel, parent, false);
        PanelViewHolder viewHolder = new PanelViewHolder(this, rootView);
        rootView.setOnClickListener(this);
        rootView.setOnTouchListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PanelViewHolder vh = (PanelViewHolder) holder;
        Context context = contextRef.get();
        ItemPanel panel = panels.get(position);
        if (TextUtil.isNotBlank(baseUrl)) {
            // 设置icon
            String img = String.format(Locale.CANADA, "%s%s", baseUrl, panel.getImg());
            Picasso.with(context).load(img).error(R.drawable.new_cold).into(vh.icon);
        }

        if (TextUtil.isNotBlank(baseUrl)) {
            // 设置背景
            if (TextUtil.isNotBlank(panel.getBkg())) {
                String bkg = String.format(Locale.CANADA, "%s%s", baseUrl, panel.getBkg());
                Picasso.with(context).load(bkg).resize(imageSize, imageSize).into(vh.background);
            } else {
                // Cancelling and clearing stops a recycled holder from keeping or later receiving
                // the previous item's background.
                Picasso.with(context).cancelRequest(vh.background);
                vh.background.setImageDrawable(null);
            }
        }

        // 设置文字
        vh.text.setText(panel.getText());

        // INVISIBLE keeps the icon's space in the layout, so unlabeled items stay aligned with the
        // others.
        if (TextUtil.isBlank(panel.getText())) {
            vh.icon.setVisibility(View.INVISIBLE);
        } else {
            vh.icon.setVisibility(View.VISIBLE);
        }

        // Storing the position in the tag lets the one click listener shared by all items tell
        // which item was tapped.
        vh.itemView.setTag(Integer.valueOf(position));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchListener != null) {
            ((Integer) v.getTag()).intValue();
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }
}
