/*
 * Feeds a gallery with one view per FamilyPanelBean, building each view once and keeping it in a
 * map keyed by position. A panel with no logo map gets a bundled device image. Otherwise a
 * placeholder is shown while Picasso loads a logo from the server address stored in
 * AppPreferences. setPanelList clears the map, so views built for an earlier list are not handed
 * out for new panels.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class DeviceGalleryAdapter extends BaseAdapter {
    private List<FamilyPanelBean> panelList;
    /**
     * Views already built, by position; getView returns these instead of the recycled convertView,
     * so each position keeps its own view.
     */
    private HashMap<Integer, View> viewCache;
    private Context context;
    /**
     * Shift applied to cache keys; setPanelList resets it to 0 and nothing else changes it, so
     * keys equal positions.
     */
    private int offset = 0;

    public DeviceGalleryAdapter(Context context) {
        this.context = context;
        viewCache = new HashMap<>();
    }

    public final FamilyPanelBean getPanelAt(int position) {
        // Returns null while no list has been set; otherwise position must lie within the list.
        return this.panelList == null ? null : this.panelList.get(position);
    }

    public final List<FamilyPanelBean> getPanelList() {
        return this.panelList;
    }

    public final void setPanelList(List<FamilyPanelBean> list) {
        this.offset = 0;
        this.viewCache.clear();
        this.panelList = list;
    }

    @Override
    public final int getCount() {
        return this.panelList == null ? 0 : this.panelList.size();
    }

    @Override
    public final Object getItem(int position) {
        return getPanelAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = this.viewCache.get(position - this.offset);
        // Only a cache miss builds and binds a view. A hit is returned as it was first bound, so
        // later changes to that panel's data appear only after setPanelList clears the cache.
        if (convertView2 == null) {
            convertView2 = LayoutInflater.from(this.context).inflate(R.layout.item_vertical_gallery, parent, false);
            viewCache.put(position + offset, convertView2);
            AppLog.infoWithTag(getClass(), String.format("getItem index : %d", position));

            FamilyPanelBean panel = getPanelAt(position);

            HashMap<String, String> logoMap = panel.getLogoMap();
            ImageView imageView = (ImageView) convertView2.findViewById(R.id.iv);
            if (logoMap == null || logoMap.size() <= 0) {
                AppLog.infoWithTag(getClass(),
                       "--- local img --- "+ panel.getDevType()+" ---- " + panel.getBigType());
                imageView.setImageResource(
                        ResourceUtil.getDeviceImageRes(context, "A003"));
            } else {
                imageView.setImageResource(R.drawable.mydevice_chazuo_n);

                String imgStatus = "off";
                if ("A002".equals("A003")) {
                    imgStatus = "off";
                } else if ("A003".equals("A003")) {
                    imgStatus = "onl";
                } else if ("A004".equals("A003")) {
                    imgStatus = "act";
                }
                AppPreferences.getInstance();
                String serip = AppPreferences.getSerip();
                String serport = AppPreferences.getSerport();
                String url = logoMap.get(imgStatus);
                if (TextUtil.isBlank(url)) {
                    url = null;
                } else {
                    url = String.format(Locale.CHINA, "http://%s:%s/%s", serip, serport, url);
                }
                AppLog.infoWithTag(getClass(), url);
                // The download replaces the placeholder when it finishes; on failure the same
                // placeholder image is shown.
                Picasso.with(this.context).load(url).error(R.drawable.mydevice_chazuo_n).into(imageView);
            }
            convertView2.setTag(position);
        }

        return convertView2;
    }
}
