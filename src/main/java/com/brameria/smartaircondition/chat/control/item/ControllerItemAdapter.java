/*
 * Supplies the grid cells of a controller panel: each ItemPanel becomes a recycled view with a
 * label, an icon and an optional background image, loaded from the network through Picasso.
 * setBaseUrl and setItems must be called before the adapter is shown. Image addresses are built by
 * joining the base URL with each item's relative path, and views are reused through an
 * ItemViewHolder kept in each view's tag.
 */
package com.brameria.smartaircondition.chat.control.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public final class ControllerItemAdapter extends BaseAdapter {

    public ControllerItemAdapter(Context ctx) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        // Backgrounds are resized to a 50dp square, converted to pixels for this screen.
        iconSize = ScreenUtil.dip2px(ctx, 50f);
    }

    // relative paths are resolved against the configured server address
    public final void setBaseUrl(String url) {
        // The url must be non-null; only a value starting with "http:" is kept as is.
        if (url.startsWith("http:")) {
            this.baseUrl = url;
        } else {
            AppPreferences.getInstance();
            String ip = AppPreferences.getSerip();
            String port = AppPreferences.getSerport();
            this.baseUrl = String.format(Locale.CHINA, "http://%s:%s/%s", ip, port, url);
        }
    }

    public final void setItems(ArrayList<ControllerPanelBean.ItemPanel> items) {
        this.items = items;
    }

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ControllerPanelBean.ItemPanel> items;
    private String baseUrl;
    private int iconSize;

    @Override
    public final int getCount() {
        // Before setItems, or with a null list, the grid shows zero cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Assumes setItems was called; callers use this to get the tapped ItemPanel.
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemViewHolder holder;
        // A new view gets a holder with its three child views; a recycled view reuses the holder
        // in its tag.
        if (view == null) {
            holder = new ItemViewHolder(this);
            view = inflater.inflate(R.layout.item_common_pannel, viewGroup, false);
            holder.text = (TextView) view.findViewById(R.id.item_tv);
            holder.icon = (ImageView) view.findViewById(R.id.item_iv);
            holder.background = (ImageView) view.findViewById(R.id.iv_bg);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        ControllerPanelBean.ItemPanel panel = items.get(i);
        if(TextUtil.isNotBlank(baseUrl)){
            // With a blank base URL no image is requested; otherwise a failed icon load shows the
            // new_cold drawable.
            Picasso.with(context)
                    .load(String.format(Locale.CANADA, "%s%s", baseUrl, panel.getImg()))
                    .error(R.drawable.new_cold)
                    .into(holder.icon);
            // Items without a background skip loading it, and any previous background is cleared.
            if(TextUtil.isNotBlank(panel.getBkg())){
                Picasso.with(context)
                        .load(String.format(Locale.CANADA, "%s%s", baseUrl, panel.getBkg()))
                        .resize(iconSize, iconSize)
                        .into(holder.background);
            } else {
                Picasso.with(context).cancelRequest(holder.background);
                holder.background.setImageDrawable(null);
            }
        }
        holder.text.setText(panel.getText());
        // Both branches set visibility because a recycled view may carry the previous item's
        // state; INVISIBLE keeps the cell's layout space.
        if(TextUtil.isBlank(panel.getText())){
            holder.icon.setVisibility(View.INVISIBLE);
        }else{
            holder.icon.setVisibility(View.VISIBLE);
        }
        return view;
    }

}
