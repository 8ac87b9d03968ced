/*
 * Backs a home-screen list of conversations, drawing group chats, person chats and device chats
 * from BoxinItem rows, and lets a device row's switch send an on/off command. getView reads each
 * row's FriendInfo to choose the icon, preview text, time and unread badge, and
 * setCurrentDeviceStatues derives the switch state from the last instruction. A switch click goes
 * from onClick to sendKGDevice or sendHWDevice and then to sendCmd, which marks the device as
 * requesting in requestRecode and runs the HTTP exchange on a background thread. That thread
 * writes chat records through AppDataBaseHelper and sends broadcasts so other screens refresh,
 * while the change* methods patch rows in place and redraw.
 */
package com.brameria.smartaircondition.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.aircmd.AirCmdBuilder;
import com.brameria.smartaircondition.aircmd.CmdAction;
import com.brameria.smartaircondition.aircmd.DeviceTypeUtil;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.bean.BoxinItem;
import com.brameria.smartaircondition.chat.deviceface.FaceConversionUtilForDevice;
import com.brameria.smartaircondition.chat.util.FaceConversionUtil;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.framework.db.AppDataBaseHelper;
import com.brameria.smartaircondition.framework.network.HttpRequestUtil;
import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.DensityUtil;
import com.brameria.smartaircondition.util.LogUtil;
import cn.eldario.common.util.NetUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.util.ToastUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.XMPPConnection;

public class MessageAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater mInflater;
	private XMPPConnection con;
	private List<BoxinItem> dataList;// 数据源
	/**
	 * Pixel size of a 30dp emoticon for this screen density, passed to the emoticon converter for
	 * group and person previews.
	 */
	private int dip_30;// 表情大小
	private Context context;
	/**
	 * Maps a friend id to STATUES_REQUESTING, STATUES_REQUEST_SUCC or STATUES_REQUEST_FAIL; only
	 * the requesting value is read, to show the progress bar and to ignore repeated clicks.
	 */
	private HashMap<String, Integer> requestRecode;
	private final static int STATUES_REQUESTING = 2015;
	private final static int STATUES_REQUEST_SUCC = 2016;
	private final static int STATUES_REQUEST_FAIL = 2017;
	private AppDataBaseHelper appData;
    /**
     * Writable database opened once here and shared by saveMsg and saveMsgMime, which run on the
     * worker threads started by sendCmd.
     */
    private SQLiteDatabase db;
	public MessageAdapter(Context context,String openfiredUid)
	{
		this.context = context;
		mInflater = LayoutInflater.from(context);
		con = XmppManager.getConnection(false);
		dataList = new ArrayList<BoxinItem>();
		requestRecode=new HashMap<String, Integer>();
		appData=AppDataBaseHelper.getInstance(context);
		db=appData.getWritableDatabase();
		dip_30 = DensityUtil.dip2px(context, 30);
	}

	/**
	 * Copies the given rows into the adapter's own list, so later changes to the caller's list
	 * don't affect it; a null argument keeps the current rows. It does not redraw, so the caller
	 * must call notifyDataSetChanged.
	 */
	public void setDataList( List<BoxinItem> dataList)
	{
		if (dataList != null)
		{
			this.dataList.clear();
			this.dataList.addAll(dataList);
		}
	}

	@Override
	public int getCount()
	{
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	/**
	 * 删除某item
	 * @param friendInfo
	 */
	public void removeItem( FriendInfo friendInfo)
	{
		int index = -1;
		if (dataList != null)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				FriendInfo fri = dataList.get(i).friendInfo;
				if (fri != null && fri.friendId.equals(friendInfo.friendId))
				{
					index = i;
					break;
				}
			}
			if (index != -1)
			{
				dataList.remove(index);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_home_message, parent, false);
			holder = new ViewHolder();
			holder.iv_header = (NetWorkImageView2) convertView.findViewById(R.id.iv_header);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.tv_unread_msg_count = (TextView) convertView.findViewById(R.id.tv_unread_msg_count);

			holder.ll_switch =(LinearLayout) convertView.findViewById(R.id.ll_switch);
			holder.tv_switch_on1 = (TextView) convertView.findViewById(R.id.tv_switch_on1);
			holder.image_switch1 = (ImageView) convertView.findViewById(R.id.image_switch1);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows may come from a device row, so the switch and progress bar are hidden
		// first and shown again only for device rows.
		holder.ll_switch.setVisibility(View.GONE);
		holder.progress.setVisibility(View.GONE);
		
		BoxinItem boxinItem = dataList.get(position);
		if (boxinItem != null)
		{
			if (boxinItem.isGroupChat)// 群组
			{
				holder.iv_header.loadBitmap(con, "", R.drawable.icon_group, true);
				String gnickname = boxinItem.groupnickname;
				// A group nickname such as "abc_and_def" is shown as "abc"; names without "_and_"
				// are shown whole.
				if (StringUtil.isNotNull(gnickname) && gnickname.contains("_and_"))
				{
					gnickname = gnickname.split("_and_")[0];
				}
				
				holder.tv_name.setText(gnickname);
				holder.tv_time.setText(boxinItem.date);
				
				SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,
						boxinItem.lastMsg, dip_30);
				holder.tv_msg.setText(spannableString);
				
				if (boxinItem.groupUnReadMsgCount > 0)
				{
					holder.tv_unread_msg_count.setText(String.valueOf(boxinItem.groupUnReadMsgCount));
					holder.tv_unread_msg_count.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.tv_unread_msg_count.setVisibility(View.GONE);
				}
			}
			else// 单聊
			{
				if (boxinItem.friendInfo != null)
				{
					
					// Rows whose mood equals "1101" are drawn as devices, with a switch, a device
					// icon and a parsed preview instead of an avatar.
					if ("1101".equals(boxinItem.friendInfo.mood)) { // 设备类型
						holder.ll_switch.setVisibility(View.VISIBLE);
						holder.ll_switch.setOnClickListener(this);
						// The row position is stored on the switch so onClick can find the
						// FriendInfo; the tag is rewritten on every bind because the view is
						// recycled.
						holder.ll_switch.setTag(position);
						Integer requestStatus = requestRecode.get(boxinItem.friendInfo.getFriendId());
						if(null!=requestStatus&&requestStatus==STATUES_REQUESTING){
							holder.progress.setVisibility(View.VISIBLE);
						}else{
							holder.progress.setVisibility(View.GONE);
						}
						// Used when devType is null; otherwise DeviceTypeUtil picks the icon from
						// status id, devType and bigType.
						int res=R.drawable.mydevice_chazuo_n;
						if(boxinItem.friendInfo.devType!=null){
							res=DeviceTypeUtil.getDeviceIcon(context,boxinItem.friendInfo.devStatusID,boxinItem.friendInfo.devType,boxinItem.friendInfo.bigType);
						}
						holder.iv_header.setImageResource(res);
						setCurrentDeviceStatues(boxinItem.friendInfo,holder.tv_switch_on1,holder.image_switch1);
						String chatMsgStr = boxinItem.lastMsg;
						// A preview containing "A3B0" is tried as JSON; when its RTN is "A3B0" and
						// CMDList is non-empty, the "msg" of the first element replaces the
						// preview. Any parse error keeps the raw text.
						if(StringUtil.isNotNull(chatMsgStr)&&chatMsgStr.contains("A3B0")){
							try {
							JSONObject jb=JSONObject.parseObject(chatMsgStr);
							String rtn=jb.getString("RTN");
							if(StringUtil.isNotNull(rtn)&&"A3B0".equals(rtn)){
								 JSONArray array= jb.getJSONArray("CMDList");
								 if(array!=null&&array.size()!=0) {
						           for(int i=0;i<array.size();i++){//只取第一条
						        	     JSONObject ob=array.getJSONObject(i);
						        	   if(i==0){
						        		   chatMsgStr= ob.getString("msg");
						        	   }
						           }
						        }
							}
							} catch (Exception e) {
								e.printStackTrace();
							}
					    }
						
						SpannableString spannableString = FaceConversionUtilForDevice.getInstace().getExpressionString(
								context, chatMsgStr);
						holder.tv_msg.setText(spannableString);
					} else {// 是个人账号，非设备名称
						holder.iv_header.loadBitmap(con, boxinItem.friendInfo.friendId, R.drawable.default_avatar, true);
						String chatMsgStr = boxinItem.lastMsg;//单聊消息也显示表情
						SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,chatMsgStr, dip_30);
						holder.tv_msg.setText(spannableString);
					}
					// A friend id such as "ckrhu_123" shows as "123"; a non-empty nickname then
					// overrides it, with the same prefix removed.
					holder.tv_name.setText(boxinItem.friendInfo.friendId.replace("ckrhu_", ""));
				    if(StringUtil.isNotNull(boxinItem.friendInfo.nickname)){
						holder.tv_name.setText(boxinItem.friendInfo.nickname.replace("ckrhu_", ""));
					}
				    //显示时间
					if (!StringUtil.isNullOrEmpty(boxinItem.lastChatTime) && !"null".equals(boxinItem.lastChatTime))
					{
						holder.tv_time.setText(DateUtil.DATETIME_FORMAT.format(Long.parseLong(boxinItem.lastChatTime)));
					}
					else if (!StringUtil.isNullOrEmpty(boxinItem.date))
					{
						holder.tv_time.setText(boxinItem.date);
					}
					if (boxinItem.friendInfo.getUnreadMsgCount() > 0)
					{
						holder.tv_unread_msg_count.setText(String.valueOf(boxinItem.friendInfo.getUnreadMsgCount()));
						holder.tv_unread_msg_count.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.tv_unread_msg_count.setVisibility(View.GONE);
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views in the view tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private class ViewHolder
	{
		NetWorkImageView2 iv_header;
		TextView tv_name;
		TextView tv_time;
		TextView tv_msg;
		TextView tv_unread_msg_count;
		
		 LinearLayout ll_switch;
		 TextView tv_switch_on1;
		 ImageView image_switch1;
		 ProgressBar progress;
	}

	/**
	 * 设备当前状态，开或关
	 */
	private void setCurrentDeviceStatues( FriendInfo friendInfo,TextView tv, ImageView iv)
	{
		// KG devices start as on and KGHW and other types start as off; with no lastInst, or when
		// CmdAction gives an empty command, this default decides the switch.
		boolean isOn = false;
		if ("KGHW".equals(friendInfo.bigType))// 空调或红外转发器
		{
			isOn = false;
		}
		else if ("KG".equals(friendInfo.bigType))
		{
			isOn = true;
		}

		if (friendInfo != null && StringUtil.isNotNull(friendInfo.lastInst))
		{
			LogUtil.log("MessageAdapter : lastInst=" + friendInfo.lastInst);
			String last_cmd = CmdAction.getCmdAction(friendInfo.lastInst);
			if (StringUtil.isNotNull(last_cmd))
			{
				if ("KG".equals(friendInfo.bigType))// 开关面板
				{
					// 如果cmd长度为1则为开关类指令
					if (last_cmd.length() == 1)
					{
						if (AirCmdBuilder.CMD_OPEN_OR_CLOSE_KG[1].equals(last_cmd))// 开
						{
							isOn = true;
						}
						else
						// 关
						{
							isOn = false;
						}
					}
					else
					// 默认开启
					{
						isOn = true;
					}
				}
				else
				// 空调或红外翻译器
				{
					// For other types only a 6-character command is read: a first character equal
					// to CMD_OPEN_OR_CLOSE[0] or [2] means off and any other means on. Any other
					// length means off.
					if (last_cmd.length() == 6)
					{
						String tempCode = last_cmd.substring(0, 1);
						if (AirCmdBuilder.CMD_OPEN_OR_CLOSE[0].equals(tempCode)
								|| AirCmdBuilder.CMD_OPEN_OR_CLOSE[2].equals(tempCode))
						{
							isOn = false;
						}
						else
						{
							isOn = true;
						}
					}
					else
					// 认为空调为关闭状态
					{
						isOn = false;
					}
				}
			}
		}

		setSwitch(isOn,tv,iv);
	}

	/**
	 * 更新设备类型图标
	 */
	public void changeDevType( String friendId, String devType, String infratype, String bigType)
	{
		if (dataList != null)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				BoxinItem t = dataList.get(i);
				if (t.friendInfo != null && t.friendInfo.friendId.equals(friendId))
				{
					t.friendInfo.devType = devType;
					t.friendInfo.bigType = bigType;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	/**
	 * 更新设备状态
	 */
	public void changeDevStatues(String devID,String devstatus) {
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				BoxinItem t = dataList.get(i);
				if (t.friendInfo != null && t.friendInfo.friendId.equals(devID)) {
					t.friendInfo.devStatusID = devstatus;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * 更新设备开关
	 */
	public void changeDevSwitch(String devID,  String inst) {
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				BoxinItem t = dataList.get(i);
				if (t.friendInfo != null && t.friendInfo.friendId.equals(devID)) {
					t.friendInfo.lastInst = inst;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	
	
	
	/**
	 * 更新设备状态
	 */
	public void changeDevStatues(List<FriendInfo> tempMsg)
	{
		if (dataList != null && tempMsg != null)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				BoxinItem t = dataList.get(i);
				if (tempMsg.contains(t.friendInfo))
				{
					t.friendInfo.devStatusID = tempMsg.get(tempMsg.indexOf(t.friendInfo)).devStatusID;
				}
			}
			notifyDataSetChanged();
		}
	}

	
	/**
	 * 更新昵称
	 */
	public void changeNickName( FriendInfo mfriFriendInfo)
	{
		if (mfriFriendInfo != null && dataList != null)
		{
			for (int i = 0; i < dataList.size(); i++)
			{
				FriendInfo t = dataList.get(i).friendInfo;
				if (t != null && mfriFriendInfo.friendId.equals(t.friendId))
				{
					t.nickname = mfriFriendInfo.nickname;
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * 设置开关ui
	 */
	private void setSwitch(boolean isOn,TextView tv, ImageView iv)
	{
		if (isOn)
		{
			tv.setTextColor(context.getResources().getColor(R.color.primary_green));
			iv.setImageResource(R.drawable.new_switch_on);
		}
		else
		{
			tv.setTextColor(context.getResources().getColor(R.color.text_color_black));
			iv.setImageResource(R.drawable.new_switch_off);
		}
	}
	//发送设备的开关
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ll_switch:
			// Position comes from the tag set in getView; a click is dropped while this device's
			// request is still marked as requesting, which stops duplicate commands.
			int position = (Integer) v.getTag();
			FriendInfo friendInfo = dataList.get(position).friendInfo;
			Integer status=requestRecode.get(friendInfo.getFriendId());
			if(status!=null&&status==STATUES_REQUESTING){
				return;
			}
			// bigType chooses the command form: KG devices toggle through sendKGDevice and KGHW
			// devices send an air-conditioner code through sendHWDevice; other types are only
			// logged.
			if ("KG".equals(friendInfo.bigType)) {// 开关类型
				sendKGDevice(friendInfo,position);
			}else if ("KGHW".equals(friendInfo.bigType)) {//红外类型
				sendHWDevice(friendInfo,position);
			}else{
				LogUtil.log("说好的设备类型呢！！！");
			}
			break;

		default:
			break;
		}
		
	}

	public void sendKGDevice(FriendInfo friendInfo, int position) {
		String s = AirCmdBuilder.CMD_OPEN_OR_CLOSE_KG[1];
		// With no lastInst nothing is sent and no request state is recorded. Otherwise the command
		// flips: a last value equal to CMD_OPEN_OR_CLOSE_KG[0] sends [1], and any other value
		// sends [0].
		if (friendInfo.lastInst != null)
		{
			String lastInst=friendInfo.lastInst;
			String inst;
			if (AirCmdBuilder.CMD_OPEN_OR_CLOSE_KG[0].equals(lastInst))// 上次发送关指令
			{
				inst = AirCmdBuilder.CMD_OPEN_OR_CLOSE_KG[1];
			}
			else
			{
				inst = AirCmdBuilder.CMD_OPEN_OR_CLOSE_KG[0];
			}
			// Marked as requesting before sendCmd, which overwrites the mark with the fail status
			// if the network is unavailable.
			requestRecode.put(friendInfo.getFriendId(), STATUES_REQUESTING);
			sendCmd(inst, "",friendInfo.friendId);
		}
	}

	public void sendHWDevice(FriendInfo friendInfo, int position) {
		// Default code, sent when lastInst is null or not 6 characters long.
		String inst="100800";
		if (friendInfo.lastInst != null) {
			String lastInst=friendInfo.lastInst;
			// Only a 6-character instruction is changed. If it starts with code [0] or [2], that first
			// character becomes [1] and the other five are kept, so the previous settings are sent
			// again. Any other 6-character value becomes code [0] followed by "FFFFF". Shorter or
			// longer values keep the default.
			if (lastInst.length() == 6) {
				if (lastInst.startsWith(AirCmdBuilder.CMD_OPEN_OR_CLOSE[0])
						|| lastInst.startsWith(AirCmdBuilder.CMD_OPEN_OR_CLOSE[2])) {
					inst=AirCmdBuilder.CMD_OPEN_OR_CLOSE[1]+lastInst.substring(1, lastInst.length());
				} else {
					inst=AirCmdBuilder.CMD_OPEN_OR_CLOSE[0]+"FFFFF";
				}
			}
		}
		requestRecode.put(friendInfo.getFriendId(), STATUES_REQUESTING);
		// Action id "6" is what getShowStringByCode reads as an air-conditioner command carrying a
		// 6-character inst.
		sendCmd("6", inst,friendInfo.friendId);
	}
	
	// 发送指令
		private void sendCmd(final String actionID,final String inst,final String devId)
		{
			// Without a network the user sees a toast, the request is marked failed and no thread
			// starts.
			if (!NetUtil.isNetDeviceAvailable(context))
			{
				ToastUtil.showToast(context, R.string.network_is_not_available);
				requestRecode.put(devId, STATUES_REQUEST_FAIL);
				return;
			}
			Executors.newCachedThreadPool().execute(new Runnable()
			{
				@Override
				public void run()
				{
					// The outgoing command is stored as the user's own message and announced
					// before the HTTP call, so the chat shows it before any reply arrives.
					saveMsgMime(getShowStringByCode(actionID, inst),devId);
					sendBroadcast();
					SoftApplication softApplication=(SoftApplication) context.getApplicationContext();
					JSONObject jb=new JSONObject();
					jb.put("CMD", "AEA0");
					jb.put("wifiMAC", softApplication.getWifimac());
					jb.put("sender", softApplication.getUserInfo().user_id);
					jb.put("IMGroup", "");
					jb.put("duration", "");
					jb.put("devID", devId);
					jb.put("actionID", actionID);
					jb.put("inst",inst);
					jb.put("exeTime", "");
					String result=HttpRequestUtil.requestPostForDeviceContro(jb.toJSONString());
				
					// An empty reply counts as a timeout: the device is marked failed and a "请求超时"
					// message is stored as coming from the device.
					if(StringUtil.isNullOrEmpty(result)){//请求超时
						requestRecode.put(devId,STATUES_REQUEST_FAIL);
						saveMsg("请求超时", devId);
					}else{
						HashMap<String, String> request=new HashMap<String, String>();
						request.put("sdid", devId);
						String devstatus=null;
						try {
							devstatus= JSONObject.parseObject(result).getString("DevStatus");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// DevStatus "A002" in the POST reply counts as success at once; otherwise
						// a GET with the device id in "sdid" is tried, and an empty GET reply
						// counts as a timeout. When the GET returns text, parseResult still reads
						// the POST reply.
						if("A002".equals(devstatus)){//有结果
							requestRecode.put(devId, STATUES_REQUEST_SUCC);
							parseResult(result,devId);
						}else{
							String requestGetForDevice=HttpRequestUtil.requestGetForDevice(request, softApplication);
							if(StringUtil.isNullOrEmpty(requestGetForDevice)){
								saveMsg("请求超时", devId);//请求超时
								requestRecode.put(devId,STATUES_REQUEST_FAIL);
							}else{
								requestRecode.put(devId, STATUES_REQUEST_SUCC);
								parseResult(result,devId);
							}
						}
					}
				}
                  
			});
		}
		/**
		 * Builds the chat text for a command. For action "6", a first character of
		 * CMD_OPEN_OR_CLOSE[0] or [2] gives "关"; otherwise "开" follows with the names that
		 * getStrCode gives for character 2 (table 2), characters 3 and 4 (table 3), character 5
		 * (table 4) and character 6 (table 5), joined by "_". For "6" the inst must have 6
		 * characters or substring throws. Any other action is "开" when it equals
		 * CMD_OPEN_OR_CLOSE_KG[1] and "关" otherwise.
		 */
		private String getShowStringByCode(String actionId,String inst){
			String last_cmd;
			StringBuilder sb = new StringBuilder();
			if ("6".equals(actionId))// 空调类
			{
			    last_cmd = inst;
				String tempCode = last_cmd.substring(0, 1);
				if (AirCmdBuilder.CMD_OPEN_OR_CLOSE[0].equals(tempCode)
						|| AirCmdBuilder.CMD_OPEN_OR_CLOSE[2].equals(tempCode))// 关指令
				{
					sb.append("关");
				}
				else
				// 开指令
				{
					sb.append("开_");

					tempCode = last_cmd.substring(1, 2);
					sb.append(AirCmdBuilder.getStrCode(2, tempCode) + "_");

					tempCode = last_cmd.substring(2, 4);
					sb.append(AirCmdBuilder.getStrCode(3, tempCode) + "_");

					tempCode = last_cmd.substring(4, 5);
					sb.append(AirCmdBuilder.getStrCode(4, tempCode) + "_");

					tempCode = last_cmd.substring(5, 6);
					sb.append(AirCmdBuilder.getStrCode(5, tempCode));
				}
			}
			else
			{
				last_cmd = actionId;
				if (AirCmdBuilder.CMD_OPEN_OR_CLOSE_KG[1].equals(last_cmd))// 开
				{
					sb.append("开");
				}
				else
				{
					sb.append("关");
				}

			}
			return sb.toString();
		}

	/**
	 * 解析json结果
	 * 
	 * @param result
	 */
	private void parseResult(String result,String fid) {
		try {
			JSONObject jb = JSONObject.parseObject(result);
			String devstatus = jb.getString("DevStatus");
			String devid = jb.getString("devID");
			String rtn = jb.getString("RTN");
			if ("AEB0".equals(rtn)) {//执行结果
		        String content = jb.getJSONObject("msg").getString("Content");
		        saveMsg(content, devid);
		        
			}
			if (StringUtil.isNotNull(devstatus) && StringUtil.isNotNull(fid) && fid.equals(devid)) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("uptime", DateUtil.COMPACT_DATETIME_FORMAT.format(new Date(System.currentTimeMillis())));
				jsonObject.put("devStatus", devstatus);
				jsonObject.put("CMD", "N0A0");
				jsonObject.put("devID", fid);
				Intent intent = new Intent("com.action.im.push.statues");
				intent.putExtra("body", jsonObject.toJSONString());
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores text received from the device: the message goes in the argument after the empty one,
	 * with flag "1". It then updates the friend's send state and last chat time and broadcasts a
	 * refresh.
	 */
	private void saveMsg(String msg,String devId){
		String openFireUid=SoftApplication.instance.getUserName();
	    AppDataBaseHelper appDataBaseHelper=AppDataBaseHelper.getInstance(context);
	    appDataBaseHelper.saveChatRecordInfo(db, openFireUid, devId, "0", getDate(), "", msg,"1","",System.currentTimeMillis()+"","");
	    appDataBaseHelper.updateFriendInfoSendState(db,openFireUid, devId);
	    appDataBaseHelper.updateFriendInfoLastChatTime(db, openFireUid, devId);
	    sendBroadcast();
	}
	
	/**
	 * Stores a command the user sent: the text goes in the argument before the empty one, with
	 * flag "0". The same friend updates and refresh broadcast follow.
	 */
	private void saveMsgMime(String msg,String devId){
		String openFireUid=SoftApplication.instance.getUserName();
	    AppDataBaseHelper appDataBaseHelper=AppDataBaseHelper.getInstance(context);
	    appDataBaseHelper.saveChatRecordInfo(db, openFireUid, devId, "0", getDate(),msg, "", "0","",System.currentTimeMillis()+"","");
	    appDataBaseHelper.updateFriendInfoSendState(db,openFireUid, devId);
	    appDataBaseHelper.updateFriendInfoLastChatTime(db, openFireUid, devId);
	    sendBroadcast();
	}
	
	private String getDate(){
		return DateUtil.DATETIME_FORMAT.format(new Date());
	}
	/**
	 * 发送广播刷新聊天界面
	 */
	private void sendBroadcast(){
		Intent intent = new Intent("com.broadcast.boxin");
		context.sendBroadcast(intent);
	}
}
