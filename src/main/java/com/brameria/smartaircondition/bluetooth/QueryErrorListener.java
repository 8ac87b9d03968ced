/*
 * Error listener for a single poll query. It only logs, with the activity's pendingRetries count,
 * and leaves retrying and giving up to the timer.
 */
package com.brameria.smartaircondition.bluetooth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.eldario.common.util.AppLog;

/** 轮询查询失败：只记日志，下一次轮询会重新查询，次数用完由定时器判定失败*/
final class QueryErrorListener implements Response.ErrorListener {
    final BoundActivity activity;

    QueryErrorListener(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AppLog.info("query failed in poll " + activity.pendingRetries + ": " + error);
    }
}
