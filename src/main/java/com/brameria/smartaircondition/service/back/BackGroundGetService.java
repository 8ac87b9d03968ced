/*
 * Owns at most one BackGroundGetThread polling task, runs it on an executor and forwards its
 * messages to the listener given at construction. startThread always replaces the current task,
 * checkThread starts one only when the network is up and no task reports itself alive, and cancle
 * stops and forgets the task. All three lock executeLock, so starting and cancelling never
 * interleave.
 */
package com.brameria.smartaircondition.service.back;

import android.content.Context;

import com.brameria.smartaircondition.util.LogUtil;
import cn.eldario.common.util.NetUtil;

import java.util.concurrent.Executors;

/**
 * 管理后台轮询线程的启动、检查与取消
 */
public class BackGroundGetService {
	
	/*当前服务上下文*/
	private Context context;
	
	private BackGroundGetThread mBackGroundGetThread =null;
	
	
	/**
	 * A zero-length array used only as the monitor for the synchronized blocks below.
	 */
	private byte[] executeLock  = new byte[0];
	
	private  BackGroundGetThread.OnBackGetBackListener listener ;
	
	public BackGroundGetService(Context context,BackGroundGetThread.OnBackGetBackListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	
	public void startThread() {
		synchronized (executeLock) {
			// The old task is only flagged to stop; it leaves its loop at its next stop check,
			// after any poll or sleep in progress.
			if (mBackGroundGetThread != null) {
				mBackGroundGetThread.cancle();
				mBackGroundGetThread = null;
			}
			mBackGroundGetThread = new BackGroundGetThread(context);
			mBackGroundGetThread.setOnBackGetBackListener(listener);
			Executors.newCachedThreadPool().execute(mBackGroundGetThread);
		}
	}
	
	public void checkThread() {
		synchronized (executeLock) {
			if(NetUtil.isNetDeviceAvailable(context)){
				if (mBackGroundGetThread == null) {
					// startThread locks executeLock again, which Java monitors allow for the
					// thread that already holds it.
					startThread();
				} else {
					if (mBackGroundGetThread.isAlive()) {
						// 线程仍在运行时不重新启动
						LogUtil.log("---------------------- BackGroundGetThread isAlive ----------------------");
					} else {
						startThread();
					}
				}
			}
		}
	}
	
	public void cancle(){
		synchronized (executeLock) {
			if(mBackGroundGetThread!=null){
				mBackGroundGetThread.cancle();
				mBackGroundGetThread = null ;
			}
		}
	}

}
