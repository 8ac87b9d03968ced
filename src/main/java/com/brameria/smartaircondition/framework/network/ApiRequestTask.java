/*
 * Runs one Request2 on an AsyncTask background thread and delivers the parsed reply to a
 * ResultCallback on the UI thread. A GET puts the params in the query string; every other method
 * is sent as a POST whose body is a JSON object of the params, or the raw "user_kk" value when
 * that key is present. Only a 200 reply is read: its text is stored in responseText and passed to
 * the request's parser. A non-200 status or any exception yields null, which reaches the callback
 * as (null, null). Call setCallback before execute, or the result is dropped.
 */
package com.brameria.smartaircondition.framework.network;

import android.os.AsyncTask;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.util.AppLog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.net.URLEncoder;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Api发送请求的task
 */
@SuppressWarnings("rawtypes")
public final class ApiRequestTask extends
		AsyncTask<Request2, Void, Object> {

	/**
	 * Written on the background thread only when the status is 200, then read in onPostExecute.
	 * AsyncTask runs onPostExecute after doInBackground returns, so the value is visible there.
	 */
	private String responseText;

	private ResultCallback callback;

	/**
	 * 发送请求
	 */
	private Object sendRequest(Request2 ...request) {
		try {
			HttpClient client = new DefaultHttpClient();
			// Both values are in milliseconds: 60 seconds to connect and 60 seconds of socket
			// inactivity.
			client.getParams().setParameter("http.connection.timeout", 60000);
			client.getParams().setParameter("http.socket.timeout", 60000);
			
			// Only the first request is sent and any others are ignored. With no arguments this
			// throws, the catch below handles it, and the result is null.
			Request2 r = request[0];
			//取数据到URL
			String url = RequestHelper.getPyAppUrl();
			AppLog.info(url);
			//要访问的服务地址
			HttpPost httpRequest = null;
			switch (r.getServerInterface().getRequestMethod()) {
				case GET:
					// For example, params {a="x y"} give base + path + "?a=x+y&". URLEncoder
					// encodes only the values; keys are appended as they are.
					StringBuffer sb = new StringBuffer(url+ r.getServerInterface().getPath() + "?");
					for (Entry<String, String> entry : r.getParams().entrySet()) {
						sb.append(entry.getKey());
						sb.append('=');
						sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
						sb.append('&');
						AppLog.info("参数："+entry.getKey()+"值："+entry.getValue());
					}
					// Drops the trailing '&'. With no params it drops the '?' instead, leaving
					// only base + path.
					sb.deleteCharAt(sb.length() - 1);
					AppLog.info("GET:" + sb.toString());
					HttpGet httpGet = new HttpGet(sb.toString());
					HttpResponse response = client.execute(httpGet);
					// Any status other than 200 falls through to the break and then to return
					// null.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
						AppLog.info("返回result=" + responseText);
						return r.getParser().parse(responseText);
					} else {
						AppLog.info("返回getStatusCode="+response.getStatusLine().getStatusCode());
						httpGet.abort();
					}
					break;
				default:
					// 非GET的请求都按POST处理
					if(r.getHeaders()!=null){
						// With headers present, the base URL from RequestHelper is not used; the
						// path is appended to the server address and port of the settings.
						httpRequest = new HttpPost("http://" + AppPreferences.getSerip() + ":" + AppPreferences.getSerport() + r.getServerInterface().getPath());
						for (Entry<String, String> entry : r.getHeaders().entrySet()) {
							httpRequest.addHeader(entry.getKey(), entry.getValue());
							AppLog.info("header："+entry.getKey()+"   value："+entry.getValue());
						}
					}else
						httpRequest = new HttpPost(url+ r.getServerInterface().getPath());
					
			        // Builds a flat JSON object of string values from the params. If a "user_kk"
			        // key comes up during iteration, the object is discarded and that key's value
			        // becomes the whole body.
			        JSONObject jsonObject = new JSONObject();
					for (Entry<String, String> entry : r.getParams().entrySet()) {
						if(entry.getKey().equals("user_kk")){
							jsonObject=null;
							break;
						}
						AppLog.info("参数："+entry.getKey()+"值："+entry.getValue());
						jsonObject.put(entry.getKey(), entry.getValue());
			        }
					
					//设置参数到请求对象中  
					AppLog.info("url :" + httpRequest.getURI().toString());
			        StringEntity params =null;
			        if(jsonObject!=null){
			        	params=new StringEntity(jsonObject.toString(),"UTF-8");
						AppLog.info("params :" + jsonObject.toString());
			        }else{
			        	// The "user_kk" value is sent as the body exactly as given, not wrapped in
			        	// JSON.
			        	params=new StringEntity(r.getParams().get("user_kk"),"UTF-8");
			        	AppLog.info("params :" + r.getParams().get("user_kk"));
			        }
			        // Both body forms are labelled as JSON.
			        params.setContentType("application/json");
			        httpRequest.setEntity(params);  
					
					// response was declared in the GET case. All cases of a switch share one
					// scope, so the same variable is assigned here.
					response= client.execute(httpRequest);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
						AppLog.info("返回result=" + responseText);
						BaseParser<?> parser = r.getParser();
						return parser.parse(responseText);
					} else {
						AppLog.info("返回getStatusCode="+response.getStatusLine().getStatusCode());
						httpRequest.abort();
					}
					break;
			}
		} catch (Exception e) {
			// Network, encoding, JSON and parser errors all end here and become a null result.
			e.printStackTrace();
			return null;
		}
		return null;
	}

	public final void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final Object doInBackground(Request2... params) {
		// The Request2 arguments passed to execute arrive here.
		return sendRequest(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// With no callback set, the result is discarded.
		if (null != callback) {
			if (null == result) {
				callback.onResult(null, null);
			} else {
				callback.onResult((Object) result, responseText);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
