/*
 * Runs one Request2 on an AsyncTask background thread and passes the parsed reply to a
 * ResultCallback on the UI thread. For non-GET methods, it opens a connection to the base URL from
 * RequestHelper and writes the param values as the body. It then reads the UTF-8 reply,
 * URL-decodes it and hands it to the request's parser. The GET case only builds a URL, so its
 * result is null. Any exception also gives null, delivered as (null, null).
 */
package com.brameria.smartaircondition.framework.network;

import android.os.AsyncTask;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.util.AppLog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map.Entry;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * api请求task
 */
@SuppressWarnings("rawtypes")
public final class UrlRequestTask extends
		AsyncTask<Request2, Void, Object> {

	//响应的文本
	private StringBuffer responseBuffer;
	//结果回调
	private ResultCallback callback;

	/**
	 * 发送请求
	 * @param request  请求参数
	 * @return		返回的可接对象
	 */
	private Object sendRequest(Request2 ...request) {
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout", 60000);
			client.getParams().setParameter("http.socket.timeout", 60000);
			
			// Only the first request is used; an empty argument list throws and becomes null in
			// the catch.
			Request2 r = request[0];
			//取数据到URL
			String urlString = RequestHelper.getPyAppUrl();
			switch (r.getServerInterface().getRequestMethod()) {
				case GET:
					StringBuffer sb = new StringBuffer(urlString+ r.getServerInterface().getPath() + "?");
					for (Entry<String, String> entry : r.getParams().entrySet()) {
						sb.append(entry.getKey());
						sb.append('=');
						sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
						sb.append('&');
						AppLog.info("参数："+entry.getKey()+"值："+entry.getValue());
					}
					sb.deleteCharAt(sb.length() - 1);
					AppLog.info("GET:" + sb.toString());
					// 只构造GET请求，并不发送
					HttpGet httpGet = new HttpGet(sb.toString());
					break;
				default:
					// 非GET的请求都按POST处理
					responseBuffer = new StringBuffer();
					//建立URL和URL服务的连接
					URL url = new URL(urlString);
					URLConnection connection = url.openConnection();
					connection.setReadTimeout(60000);//读取超时
					connection.setConnectTimeout(60000);//连接超时
					connection.setRequestProperty("Content-type", "text/json");
		            connection.setRequestProperty("accept", "*/*");  
		            connection.setRequestProperty("connection", "Keep-Alive");  
		            connection.setRequestProperty("user-agent",  
		                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");  
		            // 发送POST请求必须设置如下两行  
		            connection.setDoOutput(true);  
		            connection.setDoInput(true); 
					
		            // 获取URLConnection对象对应的输出流  
		            PrintWriter out = new PrintWriter(connection.getOutputStream());  
					// Values are written back to back and keys are dropped. For factory-made
					// requests the body is just the "info" text; with several params, the order is
					// the map's iteration order.
					for (Entry<String, String> entry : r.getParams().entrySet()) {
						out.print(entry.getValue());
						AppLog.info("requestValue ==== " + entry.getValue());
					}
					// Flushing pushes the buffered text out before getInputStream sends the
					// request and waits for the reply.
					out.flush();
					String line;  
					BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));
					// Every line, including the first, is prefixed with '\n'. Reply lines "a" and
					// "b" become "\na\nb".
					while ((line = in.readLine() ) != null) {
						responseBuffer.append("\n" + line);
					}
					//对URL中特殊字符进行转移
					String decodeEnd = responseBuffer.toString();
					if (decodeEnd.contains("%")) {
						// A '%' that starts no escape is escaped itself, so "%41" becomes "A" and
						// "50%" stays "50%".
						decodeEnd = decodeEnd.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
					} 
					// Besides %XX escapes, URLDecoder also turns '+' into a space.
					String result = URLDecoder.decode(decodeEnd, "UTF-8");
					AppLog.info("result = " + result);
					BaseParser<?> parser = r.getParser();
					return parser.parse(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Reached by the GET case, which builds no reply.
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
		if (null != callback) {
			if (null == result) {
				callback.onResult(null, null);
			} else {
				// Passes the raw reply text from before decoding. A non-null result comes only
				// from the POST branch, which has already filled responseBuffer.
				callback.onResult((Object) result, responseBuffer.toString());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
