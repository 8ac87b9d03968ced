/*
 * Long-polls the server with the current account id and hands each new non-empty response to a
 * listener. run loops until cancle sets the volatile stop flag, calling NetworkClient.poll while
 * the network is up, skipping a response equal to the previous one and sleeping 5 seconds after an
 * empty one. Losing the network cancels the task itself, so a new task has to be started to resume
 * polling.
 */
package com.brameria.smartaircondition.service.back;

import android.content.Context;

import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import com.brameria.smartaircondition.util.LogUtil;
import cn.eldario.common.util.NetUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.HashMap;

/**
 * 后台长轮询连接Get
 * 
 *
 */
public class BackGroundGetThread implements Runnable {
	
	private OnBackGetBackListener listener ;
	
	private Context context ;
	
	/**
	 * Filled once in the constructor with only the suid key, so a later account change needs a new
	 * task.
	 */
	private HashMap<String, String> request;

	/*上一次的响应，相同的响应不重复回调*/ 
	private String lastResponse  ;
	/*结束当前指令处理*/
	private volatile boolean stopBackThread = false;
	
	/**
	 * Set true on each pass of the loop and false when run ends; BackGroundGetService reads it to
	 * decide whether to restart.
	 */
	private boolean isAlive  = false ;

	public BackGroundGetThread(Context context){
		this.context = context ;
		this.request = new HashMap<String, String>();
		this.request.put("suid",SharedPrefHelper.getInstance().getCurrentAccount());
	}
	
	@Override
	public synchronized  void run() {
		while (!isStop()) {
			isAlive  =true ;
			LogUtil.e("------------------GET Service------------- " + "running");
			if(NetUtil.isNetDeviceAvailable(context)){
				//Get方式
				String requestGetForDevice = NetworkClient.poll(request);
				if (StringUtil.isNotNull(requestGetForDevice)) {
					// Example: responses A, A, B call the listener with A and then B; the second A
					// is dropped because it equals lastResponse.
					if(lastResponse==null||!lastResponse.equals(requestGetForDevice)){
						// Checked again after the blocking poll, so a task cancelled meanwhile
						// does not deliver its response.
						if(isStop()){
							return ;
						}
						if(listener!=null){
							listener.onMessageBack(requestGetForDevice);
						}
					}
					lastResponse = requestGetForDevice ;
				} else {
					//无响应时等待5秒后重试
					try {
						Thread.sleep(1000*5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}else{
				// Only sets the stop flag; the while test ends the loop on its next pass.
				cancle();
			}
		}
		isAlive = false ;
		LogUtil.e("------------------GET Service------------- " + "stop");
	}

	public void setOnBackGetBackListener(OnBackGetBackListener listener){
		this.listener = listener ;
	}
	
	public static interface OnBackGetBackListener {
		void onMessageBack(String message);

	}
	

	public boolean isStop() {
		return stopBackThread;
	}

	public void cancle() {
		stopBackThread = true;
	}
	
	public boolean isAlive(){
		return isAlive ;
	}
	
}
