/*
 * Keeps the settings of one fence around a device: a center given as latitude and longitude
 * strings, a radius with a wider outline radius, a status and an update time. The state strings
 * are built from the status letters A outside, B center and C inside, so each move is the sequence
 * of letters passed. Setting the device ID also rebuilds the broadcast action name.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

/**
 * @function 电子围栏javabean实体类 
 */
public class FenceBean implements Serializable{

	private static final long serialVersionUID = -5651742530456143745L;
	
	/*
	 * 从外向内
	 */
	public static final String STATE_OUT_TO_INNER = "ABC";
	/**
	 * The same move as STATE_OUT_TO_INNER, without passing B.
	 */
	public static final String STATE_OUT_TO_INNER_1 = "AC";
	
	/*
	 * 从内向外
	 */
	public static final String STATE_INNER_TO_OUT = "CBA";
	/**
	 * The same move as STATE_INNER_TO_OUT, without passing B.
	 */
	public static final String STATE_INNER_TO_OUT_1 = "CA";
	
	
	/*
	 * 状态标识符
	 */
	public static final String STATUES_IN = "C";
	public static final String STATUES_OUT = "A";
	public static final String STATUES_CENTER = "B";	
	
	/*
	 * 缓冲距离
	 */
	private static final  long BUFFER_DISTANCE = 2000;
	
	/*
	 * 前缀
	 */
	private static final  String PREFIX_BROADCAST = "cn.eldario.fence." ;
	
	// 广播action
	private String broadcast_action = PREFIX_BROADCAST + this.devId ; 
	
	// 纬度
	private String latitude ; 
	
	// 经度
	private String lontitude ; 
	
	// 围栏半径
	private long fenceRadius ; 
	
	// 状态
	private String statues ; 
	
	// 最后一次更新时间
	private String lastUpdateTime ; 	 
	
	// 设备ID
	private String devId ;
	
	/**
	 * Only setFenceRadius sets this, to fenceRadius plus BUFFER_DISTANCE, so it stays 0 until that
	 * call.
	 */
	private long outLineFenceRaduis;
	
		
	/**
	 * Built during field initialisation, while devId is still null, and rebuilt by setDevId.
	 */
	public String getBroadcast_action() {
		return broadcast_action;
	}
 
	public String getDevId() {
		return devId;
	}

	public long getFenceRadius() {
		return fenceRadius;
	}
	
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}
	
	public double getLatitude() {
		// Parses the stored string on each call, so latitude must hold a number.
		// Double.parseDouble throws if the string is null or not numeric.
		return Double.parseDouble(latitude);
	}
	
	public double getLontitude() {
		return Double.parseDouble(lontitude);
	}
	
	public long getOutLineFenceRadius() {
		return outLineFenceRaduis;
	}
	
	public String getStatues() {
		return statues;
	}
	
	public void setDevId(String devId) {
		this.devId = devId;
		// For example, devId "42" gives "cn.eldario.fence.42".
		this.broadcast_action = PREFIX_BROADCAST + devId ;
	}
	
	/**
	 * For example, a radius of 500 gives an outline of 2500.
	 */
	public void setFenceRadius(long fenceRadius) {
		this.fenceRadius = fenceRadius;
		// 实际围栏轮廓
		this.outLineFenceRaduis = fenceRadius + BUFFER_DISTANCE ; 
	}
	
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime; 
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLontitude(String lontitude) {
		this.lontitude = lontitude;
	}
	
	public void setStatues(String statues) {
		this.statues = statues;
	}
		
	
}
