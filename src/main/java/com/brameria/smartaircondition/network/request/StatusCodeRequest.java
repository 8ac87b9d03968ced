/*
 * Issues a GET and hands the listener only the integer HTTP status of the response, skipping body
 * parsing entirely.
 */
package com.brameria.smartaircondition.network.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Request that delivers only the HTTP status code of the response.
 *
 */
public final class StatusCodeRequest extends Request<Integer> {

    private final Listener<Integer> listener;

    public StatusCodeRequest(String url, Listener<Integer> listener, ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected final void deliverResponse(Integer response) {
        listener.onResponse(response);
    }

    /**
     * Headers are still parsed into a cache entry so the status code can be cached like any other
     * response; deliverResponse then forwards it to the listener.
     */
    @Override
    protected final Response<Integer> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        return Response.success(response.statusCode, entry);
    }
}
