/*
 * Background request that saves a new scene. It builds command ADA0 with the name, note, device
 * type, infraTypeId and Wi-Fi BSSID, and adds the cycle list and device id only when a cycle is
 * given. Each TimingBean becomes one or two instList entries. It then shows a progress dialog and
 * posts the request. A blank reply shows a timeout message; otherwise the parsed response goes to
 * the handler as message 4612.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.TimingBean;
import cn.eldario.common.parser.GetAddModeParser;
import cn.eldario.common.response.SubBaseResponse;
import cn.eldario.common.util.CommonUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.wifi.WifiUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.text.ParseException;
import java.util.List;

final class SaveModeTask implements Runnable
{
  final ModelActivity activity;
  final String groupName;
  final String note;
  final Object cycleList;
  final List timingList;

  SaveModeTask(ModelActivity paramModelActivity, String paramString1, String paramString2, Object paramObject, List paramList)
  {
    this.activity = paramModelActivity;
    this.groupName = paramString1;
    this.note = paramString2;
    this.cycleList = paramObject;
    this.timingList = paramList;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject2 = new JSONObject();
    localJSONObject2.put("CMD", "ADA0");
    localJSONObject2.put("sender", SoftApplication.getUserInfo().user_id);
    localJSONObject2.put("IMGroup", "");
    localJSONObject2.put("devType", this.activity.devType);
    localJSONObject2.put("groupName", this.groupName);
    localJSONObject2.put("note", this.note);
    localJSONObject2.put("infraTypeID", this.activity.infraTypeId);
    // A null cycleList marks a save without a repeat cycle, so cycleList and devID are left out of
    // the request; wifiMAC is sent in both branches.
    if (this.cycleList != null)
    {
      localJSONObject2.put("wifiMAC", WifiUtil.getInstance(this.activity).getBssid());
      localJSONObject2.put("cycleList", this.cycleList);
      localJSONObject2.put("devID", this.activity.devId);
    }
    else
    {
      localJSONObject2.put("wifiMAC", WifiUtil.getInstance(this.activity).getBssid());
    }
    JSONArray localJSONArray = new JSONArray();
    int j = 0;
    try
    {
      for (; j < this.timingList.size(); j++)
      {
        TimingBean localTimingBean = (TimingBean)this.timingList.get(j);
        String str2 = localTimingBean.getTime1();
        String str3 = localTimingBean.getTime2();
        // time2 selects the timing kind. CERT gives one entry at a fixed time, DELAY gives one
        // entry with a duration, and IMME gives one entry with duration 0. Any other value is a
        // start-end range that yields two entries.
        if ("CERT".equals(localTimingBean.getTime2()))
        {
          JSONObject localJSONObject8 = new JSONObject();
          localJSONObject8.put("inst", localTimingBean.getCode());
          localJSONObject8.put("exeTime", CommonUtil.toCompactTime(localTimingBean.getTime1()));
          localJSONArray.add(localJSONObject8);
        }
        else if ("DELAY".equals(localTimingBean.getTime2()))
        {
          JSONObject localJSONObject6 = new JSONObject();
          localJSONObject6.put("inst", localTimingBean.getCode());
          localJSONObject6.put("exeTime", "");
          // The value from getDelayMinutes is multiplied by 60 and sent as a decimal string, e.g.
          // 30 gives "1800".
          localJSONObject6.put("duration", Integer.valueOf(60 * RequestHelper.getDelayMinutes(localTimingBean.getTime1(), this.activity.getApplicationContext())).toString());
          localJSONArray.add(localJSONObject6);
        }
        else if ("IMME".equals(localTimingBean.getTime2()))
        {
          JSONObject localJSONObject4 = new JSONObject();
          localJSONObject4.put("inst", localTimingBean.getCode());
          localJSONObject4.put("exeTime", "");
          localJSONObject4.put("duration", "0");
          localJSONArray.add(localJSONObject4);
        }
        else
        {
          // A range adds the start entry with the row's code, followed by a second entry with inst
          // "0" at the end time.
          JSONObject localJSONObject1 = new JSONObject();
          localJSONObject1.put("inst", localTimingBean.getCode());
          localJSONObject1.put("exeTime", CommonUtil.toCompactTime(localTimingBean.getTime1()));
          localJSONArray.add(localJSONObject1);
          // the end time is either given as "HH:mm" or as minutes after the start time
          String str1;
          if (str3.contains(":"))
          {
            // An absolute end time just loses its colon, e.g. 18:30 becomes 1830.
            str1 = str3.replace(":", "");
          }
          else if ((str2 != null) && (!"".equals(str2)))
          {
            // The minutes in time2 are added to the hh:mm start in time1, and the sum is wrapped
            // to a 24-hour clock. Example: start 23:50 plus 20 gives n = 70, so k = 23 + 1 = 24,
            // which wraps to 0, and n = 10, giving end 0010.
            String[] arrayOfString = str2.split(":");
            int k = Integer.parseInt(arrayOfString[0]);
            int m = Integer.parseInt(arrayOfString[1]);
            int n = m + Integer.parseInt(localTimingBean.getTime2());
            if (n > 59)
            {
              k += n / 60;
              if (k >= 24)
                k -= 24;
              n %= 60;
            }
            str1 = TextUtil.toTwoDigits(k) + TextUtil.toTwoDigits(n);
          }
          else
          {
            // With no start time there is nothing to add to, so the end entry gets an empty
            // exeTime.
            str1 = "";
          }
          JSONObject localJSONObject3 = new JSONObject();
          localJSONObject3.put("inst", "0");
          localJSONObject3.put("exeTime", str1);
          localJSONArray.add(localJSONObject3);
        }
      }
    }
    catch (ParseException localParseException)
    {
      // A ParseException from toCompactTime ends the loop early, and the entries built so far are
      // still sent.
      localParseException.printStackTrace();
    }
    localJSONObject2.put("instList", localJSONArray);
    this.activity.showProgressDialog(this.activity.getString(R.string._save_scene));
    String str4 = NetworkClient.post(localJSONObject2.toJSONString());
    if (TextUtil.isBlank(str4))
    {
      this.activity.showMessage(this.activity.getString(R.string._request_time_out));
      return;
    }
    SubBaseResponse localSubBaseResponse = new GetAddModeParser().parse(str4);
    this.activity.handler.obtainMessage(4612, localSubBaseResponse).sendToTarget();
  }
}
