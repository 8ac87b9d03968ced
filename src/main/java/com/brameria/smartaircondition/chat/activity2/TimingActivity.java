/*
 * A settings screen for one air-conditioner timer entry in chat. It shows an open time and a close
 * time, and for device type "2" also mode, temperature, wind speed and wind direction, then saves
 * them with appDataBaseHelper.saveChatDeviceTiming. The starting values come from the clock, then
 * from the device's stored 6-character command code, then from the intent extras when an existing
 * entry is edited. The picker dialogs report back through mHandler, which updates both the visible
 * labels and the code_* fragments. On 完成 those fragments are joined into the saved code.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.aircmd.AirCmdBuilder;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.util.DateUtil;
import com.brameria.smartaircondition.util.DensityUtil;
import com.brameria.smartaircondition.util.DialogUtil;
import com.brameria.smartaircondition.util.SimpleUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.util.ToastUtil;
import com.brameria.smartaircondition.widget.NoticeDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 聊天里面定时设置界面
 **/
public class TimingActivity extends BaseActivity {
	/**
	 * Values of the entry being edited, filled from the intent extras only when jumppage_updata is
	 * "2"; otherwise they stay null.
	 */
	private String t_id_update,time1_update,time2_update,code_update,mode_update,tem_update,wind_direction_update,wind_speed_update;
	/**
	 * Single-character code fragments that are joined into the 6-character command. Each starts at
	 * a default and is replaced by the stored device code, the edited entry, or a picker choice.
	 */
	private String code_mode	= "0";
	/**
	 * The temperature fragment is two characters wide. It holds 00–10 hex-style values or 99, as
	 * produced by the GETTEMPER handler.
	 */
	private String code_temperature	= "08";
	private String code_windspeed		= "0";
	private String code_winddirection	= "0";
	private TextView timingxml_time_tv,timingxml_mode_tv,timingxml_temperature_tv,timingxml_windspeed_tv,timingxml_winddirection_tv;
	private TextView timingxml_sustain_tv;
	private String jumppage_updata;//跳转到定时页面的来源标志,2是修改
	private String t_id,code;
	/**
	 * Device type read from softApplication. "1" hides the mode/temperature/wind section and saves
	 * only times; "2" saves the full command.
	 */
	private String devicetype_jump="";
	/**
	 * Created on the first tap of tv_notice and then reused; tapping ll_timing inside it dismisses
	 * it.
	 */
	private NoticeDialog noticeDialog;
	private TextView tv_notice;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.timingxml);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Only the value "2" means editing. Any other value, including null, leaves all *_update
		// fields null, so later steps fall back to the defaults.
		jumppage_updata=getIntent().getStringExtra("jumppage_updata");
		if("2".equals(jumppage_updata)){
			Bundle getBundle=getIntent().getExtras();
			t_id_update=getBundle.getString("t_id");
			time1_update=getBundle.getString("time1");
			time2_update=getBundle.getString("time2");
			code_update=getBundle.getString("code");
			mode_update=getBundle.getString("mode");
			tem_update=getBundle.getString("tem");
			wind_direction_update=getBundle.getString("wind_direction");
			wind_speed_update=getBundle.getString("wind_speed");
		}
		// Read here, before initView, because initView already hides the timing section for type
		// "1".
		devicetype_jump = softApplication.getDevicetype_jump();
	}

	@Override
	public void initView() {
		// Looks up every label and registers this activity as click handler for each row.
		// dealLogicAfterInitView and mHandler write into these TextView fields, so this must run
		// first.
		TextView tv_mode_title=(TextView) findViewById(R.id.main_title_title);
		tv_mode_title.setText("定时设置");
		TextView tv_mode_finish = (TextView)findViewById(R.id.main_title_next_tv);
		tv_mode_finish.setText("完成");
		tv_mode_finish.setPadding(20, 10, 20, 10);
		tv_mode_finish.setVisibility(View.VISIBLE);
		
		findViewById(R.id.main_title_back_linear).setOnClickListener(this);
		findViewById(R.id.main_title_back_linear3).setOnClickListener(this);
		findViewById(R.id.timingxml_time_linear).setOnClickListener(this);
		findViewById(R.id.timingxml_sustain_linear).setOnClickListener(this);
		findViewById(R.id.timingxml_mode_linear).setOnClickListener(this);
		findViewById(R.id.timingxml_temperature_linear).setOnClickListener(this);
		findViewById(R.id.timingxml_windspeed_linear).setOnClickListener(this);
		findViewById(R.id.timingxml_winddirection_linear).setOnClickListener(this);
		// For type "1" the section is INVISIBLE, so it still takes its space in the layout.
		if("1".equals(devicetype_jump)){
			findViewById(R.id.timing_linear).setVisibility(View.INVISIBLE);
		}
		timingxml_time_tv=(TextView) findViewById(R.id.timingxml_time_tv);
		timingxml_mode_tv=(TextView) findViewById(R.id.timingxml_mode_tv);
		timingxml_temperature_tv=(TextView) findViewById(R.id.timingxml_temperature_tv);
		timingxml_windspeed_tv=(TextView) findViewById(R.id.timingxml_windspeed_tv);
		timingxml_winddirection_tv=(TextView) findViewById(R.id.timingxml_winddirection_tv);
		timingxml_sustain_tv=(TextView) findViewById(R.id.timingxml_sustain_tv);
		//默认打开时间为6分钟后
		Calendar mCalendar = Calendar.getInstance();
		// Example: at 23:58 the open time becomes 00:04, because the hour field wraps with
		// Calendar. Adding 30 more minutes then gives a close time of 00:34.
		mCalendar.add(Calendar.MINUTE, 6);
		int min = mCalendar.get(Calendar.MINUTE);
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		String time = StringUtil.addZreoIfLessThanTen(hour)+":"+StringUtil.addZreoIfLessThanTen(min);
		timingxml_time_tv.setText(time);
		//默认关闭时间为打开时间30分钟后
		mCalendar.add(Calendar.MINUTE, 30);
		min = mCalendar.get(Calendar.MINUTE);
		hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		time = StringUtil.addZreoIfLessThanTen(hour)+":"+StringUtil.addZreoIfLessThanTen(min);
		timingxml_sustain_tv.setText(time);
		
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		// Sets the underline paint flag so the notice text looks like a link; tapping it opens
		// noticeDialog.
		tv_notice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_notice.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Only non-"1" devices show the command settings, so only they load the stored command
		// code as the starting state.
		if(!("1".equals(devicetype_jump))){
			String code="";
			// Takes the first field returned for the current device id. No match, or a code that
			// is not exactly 6 characters, keeps the field defaults and leaves the labels as the
			// layout shows them.
			String[] fields=appDataBaseHelper.getFieldByUserId(db, null, null, softApplication.getModelactivity_devID());
			if(fields!=null && fields.length>0){
				code=fields[0];
				if(StringUtil.isNotNull(code) && code.length()==6){
					String temp=code.substring(0,1);
					if(AirCmdBuilder.CMD_OPEN_OR_CLOSE[0].equals(temp)){
					}
					else if(AirCmdBuilder.CMD_OPEN_OR_CLOSE[2].equals(temp)){
					}
					// Code layout by position: 0 power, 1 mode, 2–3 temperature, 4 wind speed, 5
					// wind direction. Each part is stored as a fragment and turned into a label by
					// AirCmdBuilder.getStrCode with the matching index.
					temp=code.substring(1,2);
					code_mode=temp;
					String mode=AirCmdBuilder.getStrCode(2, temp);
					timingxml_mode_tv.setText(mode);
					
					// Temperature takes two characters, so substring(2,4); e.g. "108000" gives
					// mode "0", temperature "80", wind speed "0", direction "0".
					temp=code.substring(2,4);
					code_temperature=temp;
					String temperature=AirCmdBuilder.getStrCode(3, temp);
					temperature+="℃";
					timingxml_temperature_tv.setText(temperature);
					
					temp=code.substring(4,5);
					code_windspeed=temp;
					String windspeed=AirCmdBuilder.getStrCode(4, temp);
					timingxml_windspeed_tv.setText(windspeed);
					
					temp=code.substring(5,6);
					code_winddirection=temp;
					String winddirection=AirCmdBuilder.getStrCode(5, temp);
					timingxml_winddirection_tv.setText(winddirection);
				}
			}
		}
		// A close value without ":" is treated as minutes added to the open time. Example: time1
		// "08:50", time2 "30" gives 50+30=80, so 9 hours carry and 20 remain, giving "9:20" with
		// no zero padding.
		if(StringUtil.isNotNull(time2_update)&&!time2_update.contains(":")){//修该前的持续时间
			String hoursandmin=time1_update;
			int hourss=0;
			int seconds=0;
			if(hoursandmin!=null && !"".equals(hoursandmin)){
				String ss[]=hoursandmin.split(":");
				hourss=Integer.parseInt(ss[0]);
				seconds=Integer.parseInt(ss[1])+Integer.parseInt(time2_update);
				// The carry only runs past 59; the hour is not wrapped at 24, so "23:50" plus "30"
				// yields "24:20".
				if(seconds>59){
					hourss=hourss+seconds/60;
					seconds=seconds%60;
				}
			}
			time2_update=hourss+":"+seconds;
		}
		// In edit mode the extras overwrite whatever initView and the stored device code set. For
		// type "2" the fragments also come from code_update, so saving without changes keeps the
		// same command.
		if("2".equals(devicetype_jump)){
			if("2".equals(jumppage_updata)){//修改之前定时操作
				timingxml_time_tv.setText(time1_update);
				timingxml_sustain_tv.setText(time2_update);
				timingxml_mode_tv.setText(mode_update);
				timingxml_temperature_tv.setText(tem_update);
				timingxml_windspeed_tv.setText(wind_speed_update);
				timingxml_winddirection_tv.setText(wind_direction_update);
				if(code_update!=null && !"".equals(code_update)){
					// Same positions as the stored device code; position 0 is skipped because
					// saving always writes "1" there.
					code_mode=code_update.substring(1, 2);
					code_temperature=code_update.substring(2, 4);
					code_windspeed=code_update.substring(4, 5);
					code_winddirection=code_update.substring(5, 6);
				}
			}
		}else if("1".equals(devicetype_jump)){
			// Type "1" shows the edited values as text only; it never builds a command from
			// fragments.
			if("2".equals(jumppage_updata)){//修改之前定时操作
				timingxml_time_tv.setText(time1_update);
				timingxml_sustain_tv.setText(time2_update);
				timingxml_mode_tv.setText(mode_update);
				timingxml_temperature_tv.setText(tem_update);
				timingxml_windspeed_tv.setText(wind_speed_update);
				timingxml_winddirection_tv.setText(wind_direction_update);
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.main_title_back_linear:
			finish();
			break;
		// Handler for the root view inside noticeDialog; its listener is attached when the dialog
		// is created.
		case R.id.ll_timing:
			if(noticeDialog!=null){
				noticeDialog.dismiss();
			}
			break;
		case R.id.tv_notice:
			if(noticeDialog==null){
				// Full width and screen height from DensityUtil, built once and kept in
				// noticeDialog so later taps just show it again.
				noticeDialog=new NoticeDialog(this, LayoutParams.MATCH_PARENT, DensityUtil.getHeight(getApplicationContext()), R.layout.layout_notice_timing, R.style.dialog, true);
				noticeDialog.findViewById(R.id.ll_timing).setOnClickListener(this);
			}
			noticeDialog.show();
			break;
		case R.id.timingxml_time_linear://选择打开时间
		{
			Calendar mCalendar = Calendar.getInstance();
			// The picker opens at now+2 minutes in 24-hour mode, not at the label's current value.
			// The chosen time goes through mHandler as GETTIME.
			mCalendar.add(Calendar.MINUTE, 2);
			int min = mCalendar.get(Calendar.MINUTE);
			int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
			TimePickerDialog mTimePicker = new TimePickerDialog(TimingActivity.this,new OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					String time = StringUtil.addZreoIfLessThanTen(hourOfDay)+":"+StringUtil.addZreoIfLessThanTen(minute);
					
					mHandler.obtainMessage(GETTIME, time).sendToTarget();
				}
			}, hour, min, true);
			mTimePicker.setTitle("打开时间");
			mTimePicker.show();
		}
			break;
		case R.id.timingxml_sustain_linear://选择关闭时间
		{
			Calendar mCalendar = Calendar.getInstance();
			// The close picker opens at now+30 minutes. Its result arrives as GETSUSTAIN and
			// replaces the close label.
			mCalendar.add(Calendar.MINUTE, 30);
			int min = mCalendar.get(Calendar.MINUTE);
			int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
			TimePickerDialog mTimePicker = new TimePickerDialog(TimingActivity.this,new OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					String time = StringUtil.addZreoIfLessThanTen(hourOfDay)+":"+StringUtil.addZreoIfLessThanTen(minute);
					mHandler.obtainMessage(GETSUSTAIN, time).sendToTarget();
				}
			}, hour, min, true);
			mTimePicker.setTitle("关闭时间");
			mTimePicker.show();
		}
		break;
		case R.id.timingxml_mode_linear://选择模式
		{
			String value = timingxml_mode_tv.getText().toString();
			// Preselects the list item equal to the current label, or item 0 when nothing matches.
			// The chosen item returns through mHandler with GETTYPEMODE.
			int index = getIndexFromList(AirCmdBuilder.STR_CMD_MODEL, value, 0);
			DialogUtil.showAlertDialog(TimingActivity.this, AirCmdBuilder.STR_CMD_MODEL, "请选择模式", index, mHandler, GETTYPEMODE);
		}
			break;
		case R.id.timingxml_temperature_linear://选择温度
		{
			String value = timingxml_temperature_tv.getText().toString();
			// The default index is 8 instead of 0. The label may carry a "℃" or "度" suffix, and
			// when it equals no list entry, item 8 is preselected.
			int index = getIndexFromList(AirCmdBuilder.STR_CMD_TEMP, value, 8);
			DialogUtil.showAlertDialog(TimingActivity.this, AirCmdBuilder.STR_CMD_TEMP, "请选择温度", index, mHandler, GETTEMPER);
		}
			break;
		case R.id.timingxml_windspeed_linear://选择风量
		{
			String value = timingxml_windspeed_tv.getText().toString();
			int index = getIndexFromList(AirCmdBuilder.STR_CMD_WIND, value, 0);
			DialogUtil.showAlertDialog(TimingActivity.this, AirCmdBuilder.STR_CMD_WIND, "请选择风量", index, mHandler, GETWINDSPEED);
		}
			break;
		case R.id.timingxml_winddirection_linear://选择风向
		{
			String value = timingxml_winddirection_tv.getText().toString();
			int index = getIndexFromList(AirCmdBuilder.STR_CMD_WIND_OREN, value, 0);
			DialogUtil.showAlertDialog(TimingActivity.this, AirCmdBuilder.STR_CMD_WIND_OREN, "请选择风向", index, mHandler, GETWINDDIRECTION);
		}
			break;
		case R.id.main_title_back_linear3://完成
			// Type "1" saves empty mode, temperature and wind fields with the fixed code "2". t_id
			// is reused when editing so the existing entry is the target.
			if("1".equals(devicetype_jump)){//型号1的定时保存
				if("2".equals(jumppage_updata)){
					t_id=t_id_update;//修改的时候需要带上t_id
				}else{
					t_id=SimpleUtil.getnowtime3();
				}
				code="2";//操作码
				String time=timingxml_time_tv.getText().toString().trim();
				String sustain=timingxml_sustain_tv.getText().toString().trim();
				String typemode="";
				String temperature="";
				String windspeed="";
				String winddirection="";
				String devtype=softApplication.getDeviceBeen().devType;
				String bigtype=softApplication.getDeviceBeen().bigType;
				// Compares the label texts exactly, so "08:05" and "8:05" count as different
				// times.
				if(time.equals(sustain)){
					ToastUtil.showToast(softApplication, "打开和关闭时间不能相同");
				}else{
						Boolean savesucess=appDataBaseHelper.saveChatDeviceTiming(db, t_id, time, typemode, temperature, windspeed, winddirection, sustain, code, devtype, bigtype);
						if(savesucess){
							// RESULT_OK is set before finish so the calling screen can tell that a
							// save happened; on failure the screen stays open with a toast.
							setResult(RESULT_OK);
							finish();
						}else{
							ToastUtil.showToast(softApplication, "保存定时失败");
						}
				}
			}else if("2".equals(devicetype_jump)){//新型号的定时保存
				if("2".equals(jumppage_updata)){//修改定时的时候
					// Example: mode "1", temperature "0A", speed "2", direction "0" give "110A20",
					// always 6 characters when each fragment keeps its width.
					code="1"+code_mode+code_temperature+code_windspeed+code_winddirection;//如果设置操作，就设为1
					String t_id=t_id_update;//修改的时候需要带上t_id
					String time=timingxml_time_tv.getText().toString().trim();
					String typemode=timingxml_mode_tv.getText().toString().trim();
					String temperature=timingxml_temperature_tv.getText().toString().trim();
					String windspeed=timingxml_windspeed_tv.getText().toString().trim();
					String winddirection=timingxml_winddirection_tv.getText().toString().trim();
					String sustain=timingxml_sustain_tv.getText().toString().trim();
					String devtype=softApplication.getDeviceBeen().devType;
					String bigtype=softApplication.getDeviceBeen().bigType;
					if(time.equals(sustain)){
						ToastUtil.showToast(softApplication, "打开和关闭时间不能相同");
					}else{
							Boolean savesucess=appDataBaseHelper.saveChatDeviceTiming(db, t_id, time, typemode, temperature, windspeed, winddirection, sustain, code, devtype, bigtype);
							if(savesucess){
								setResult(RESULT_OK);
								finish();
							}else{
								ToastUtil.showToast(softApplication, "修改失败");
							}
					}
				}else{//新增定时的时候
					code="1"+code_mode+code_temperature+code_windspeed+code_winddirection;//如果设置操作，就设为1
					// A new entry gets a fresh t_id from SimpleUtil.getnowtime3; the rest matches
					// the edit branch except for the failure message.
					String t_id=SimpleUtil.getnowtime3();
					String time=timingxml_time_tv.getText().toString().trim();
					String typemode=timingxml_mode_tv.getText().toString().trim();
					String temperature=timingxml_temperature_tv.getText().toString().trim();
					String windspeed=timingxml_windspeed_tv.getText().toString().trim();
					String winddirection=timingxml_winddirection_tv.getText().toString().trim();
					String sustain=timingxml_sustain_tv.getText().toString().trim();
					String devtype=softApplication.getDeviceBeen().devType;
					String bigtype=softApplication.getDeviceBeen().bigType;
					if(time.equals(sustain)){
						ToastUtil.showToast(softApplication, "打开和关闭时间不能相同");
					}else{
							Boolean savesucess=appDataBaseHelper.saveChatDeviceTiming(db, t_id, time, typemode, temperature, windspeed, winddirection, sustain, code, devtype, bigtype);
							if(savesucess){
								setResult(RESULT_OK);
								finish();
							}else{
								ToastUtil.showToast(softApplication, "保存定时失败");
							}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Linear scan that returns the first i where list[i] equals item, or defIndex when none does.
	 * item must not be null, because equals is called on it.
	 */
	private int getIndexFromList(String[] list, String item, int defIndex) {
		int index = defIndex;
		for (int i = 0; i < list.length; i++) {
			if (item.equals(list[i])) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Message codes 3000–3005 tell mHandler which dialog answered; the time pickers and
	 * DialogUtil.showAlertDialog send them.
	 */
	protected static final int GETTIME=3000;//打开时间
	private static final int GETTYPEMODE=3001;//模式
	private static final int GETTEMPER=3002;//温度
	private static final int GETWINDSPEED=3003;//风速
	private static final int GETWINDDIRECTION=3004;//风向
	private static final int GETSUSTAIN=3005;//关闭时间
	/**
	 * Runs on the thread that created the activity, so picker results update the labels there.
	 * Each list result is read as "label_index": sp[0] is shown and sp[1] picks the code fragment.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETTIME://打开时间
				String time=(String) msg.obj;
				timingxml_time_tv.setText(time);
				break;
				
			case GETTYPEMODE://模式
				String typemode=(String) msg.obj;
				if(typemode!=null){
					String[] sp=typemode.split("_");
					timingxml_mode_tv.setText(sp[0]);
					// Indexes 0–4 map to the same digit, and any other index becomes "5".
					if("0".equals(sp[1])){
						code_mode="0";
					}else if("1".equals(sp[1])){
						code_mode="1";
					}else if("2".equals(sp[1])){
						code_mode="2";
					}else if("3".equals(sp[1])){
						code_mode="3";
					}else if("4".equals(sp[1])){
						code_mode="4";
					}else{
						code_mode="5";
					}
				}
				break;
				
			case GETTEMPER://温度
				String temperature=(String) msg.obj;
				if(temperature!=null){
					String[] sp=temperature.split("_");
					// The label gets "度" appended, unlike the "℃" suffix used when loading the
					// stored code.
					timingxml_temperature_tv.setText(sp[0]+"度");
					// Indexes 0–16 map to two-character values written in hex, e.g. 10 becomes
					// "0A" and 16 becomes "10"; any other index becomes "99".
					if("0".equals(sp[1])){
						code_temperature="00";
					}else if("1".equals(sp[1])){
						code_temperature="01";
					}else if("2".equals(sp[1])){
						code_temperature="02";
					}else if("3".equals(sp[1])){
						code_temperature="03";
					}else if("4".equals(sp[1])){
						code_temperature="04";
					}else if("5".equals(sp[1])){
						code_temperature="05";
					}else if("6".equals(sp[1])){
						code_temperature="06";
					}else if("7".equals(sp[1])){
						code_temperature="07";
					}else if("8".equals(sp[1])){
						code_temperature="08";
					}else if("9".equals(sp[1])){
						code_temperature="09";
					}else if("10".equals(sp[1])){
						code_temperature="0A";
					}else if("11".equals(sp[1])){
						code_temperature="0B";
					}else if("12".equals(sp[1])){
						code_temperature="0C";
					}else if("13".equals(sp[1])){
						code_temperature="0D";
					}else if("14".equals(sp[1])){
						code_temperature="0E";
					}else if("15".equals(sp[1])){
						code_temperature="0F";
					}else if("16".equals(sp[1])){
						code_temperature="10";
					}else {
						code_temperature="99";
					}
				}
				break;
				
			case GETWINDSPEED://风速
				String windspeed=(String) msg.obj;
				if(windspeed!=null){
					String[] sp=windspeed.split("_");
					timingxml_windspeed_tv.setText(sp[0]);
					// Indexes 0–3 map to the same digit; anything else becomes "9".
					if("0".equals(sp[1])){
						code_windspeed="0";
					}else if("1".equals(sp[1])){
						code_windspeed="1";
					}else if("2".equals(sp[1])){
						code_windspeed="2";
					}else if("3".equals(sp[1])){
						code_windspeed="3";
					}else{
						code_windspeed="9";
					}
				}
				break;
				
			case GETWINDDIRECTION://风向
				String winddirection=(String) msg.obj;
				if(winddirection!=null){
					String[] sp=winddirection.split("_");
					timingxml_winddirection_tv.setText(sp[0]);
					// Indexes 0–3 map to the same digit; anything else falls back to "0", the same
					// as index 0.
					if("0".equals(sp[1])){
						code_winddirection="0";
					}else if("1".equals(sp[1])){
						code_winddirection="1";
					}else if("2".equals(sp[1])){
						code_winddirection="2";
					}else if("3".equals(sp[1])){
						code_winddirection="3";
					}else{
						code_winddirection="0";
					}
				}
				break;
			case GETSUSTAIN://关闭时间
				String sustain=(String) msg.obj;
				// A null result leaves the previous close time shown.
				if(sustain!=null){
					timingxml_sustain_tv.setText(sustain);
				}
				break;
				
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * 比较定时的时间与当前时间的差值
	 * @param stime 定时的时间
	 * @return true表示定时时间早于当前时间至少10分钟或晚于当前时间至少2分钟，解析失败时为false
	 */
	public boolean checkExetime(String stime){
		// Builds today's date plus stime and parses it with DateUtil.yyyy_MM_dd_HHmmss. The month
		// is shifted by one because Calendar.MONTH starts at 0.
		boolean flag = false;
		// 当前系统时间
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); // 获取年份
		int momth = c.get(Calendar.MONTH) + 1; // 获取月份
		int day = c.get(Calendar.DAY_OF_MONTH); // 获取日
		long currentTimeStamp = c.getTime().getTime();
		long temp = 0;
		try {
			String time = year + "-" + momth + "-"+day+" "+stime +":00";
			SimpleDateFormat sDateFormat = DateUtil.yyyy_MM_dd_HHmmss;
			Date date = sDateFormat.parse(time);
			long sendTimeStamp = date.getTime();
			// Positive when the scheduled time has passed. Example at 10:00: "10:05" gives
			// -300000, which is at most -120000, so true; "09:55" gives 300000, below 600000, so
			// false.
			temp = currentTimeStamp-sendTimeStamp;
			if (temp >= 600000 || temp<=-120000) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
