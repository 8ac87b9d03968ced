/*
 * Shows the timed orders from a TimingOrderResponse in a list, along with progress, error and
 * empty states. A stop-all label is visible only when there are orders. The host calls
 * showProgress, showOrders or showError as a load proceeds, and tapping the reload icon asks the
 * activity given to setActivity to reload. clearOrders and getSortedInsts use the adapter that
 * showOrders creates, so showOrders must run first.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bean.InstBean;
import com.brameria.smartaircondition.bean.TimeOrderBean;
import com.brameria.smartaircondition.bean.TimingOrderResponse;
import com.brameria.smartaircondition.chat.adapter.TimingOrderAdapter;
import com.brameria.smartaircondition.chat.activity.ModelActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimingOrderView extends LinearLayout implements View.OnClickListener {

    private ListView listView;
    private TextView stopAllView;
    private ModelActivity activity;
    private TimingOrderAdapter adapter;
    private View progressView;
    private View errorView;

    public TimingOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.model_scence_fragment, this, true);
        listView = (ListView) findViewById(R.id.model2xml_lv);
        stopAllView = (TextView) findViewById(R.id.stopAll);
        // Added to the list's parent so the list can swap it in whenever it has no rows.
        RelativeLayout emptyView = (RelativeLayout) mInflater.inflate(R.layout.view_empty, null);
        TextView emptyText = (TextView) emptyView.getChildAt(0);
        emptyText.setText(R.string._n_with_no_order);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
        progressView = findViewById(R.id.progressbar);
        errorView = findViewById(R.id.error_view);
        findViewById(R.id.iv_reload).setOnClickListener(this);
    }

    /**
     * Hides the "no orders" view while the progress or error view is shown. Only that view's
     * visibility changes here, so hideLoading does not bring it back.
     */
    private void hideEmptyView() {
        View emptyView = listView.getEmptyView();
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Sorts the list returned by the adapter using InstBean's natural order and returns that same
     * list object.
     */
    public final ArrayList<InstBean> getSortedInsts() {
        ArrayList<InstBean> orders = adapter.getInstBeans();
        Collections.sort(orders);
        return orders;
    }

    /**
     * Replaces the adapter on every call rather than updating it, so the list shows only this
     * response's orders. response.CMDList must be non-null.
     */
    public final void showOrders(TimingOrderResponse response, String url) {
        if (response.CMDList.size() > 0) {
            stopAllView.setVisibility(View.VISIBLE);
        } else {
            stopAllView.setVisibility(View.GONE);
        }
        adapter = new TimingOrderAdapter(getContext());
        adapter.setOrders(response.CMDList);
        adapter.setIconUrl(url);
        listView.setAdapter(adapter);
    }

    public final void setActivity(ModelActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the adapter but empties it, refreshes the list and hides the stop-all label.
     */
    public final void clearOrders() {
        adapter.setOrders((List<TimeOrderBean>) null);
        adapter.notifyDataSetChanged();
        stopAllView.setVisibility(View.GONE);
    }

    public final void showProgress() {
        hideEmptyView();
        progressView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public final void showError() {
        hideEmptyView();
        progressView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public final void hideLoading() {
        progressView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (this.activity != null) {
            activity.loadTimingList();
        }
    }
}
