/*
 * Volley success callback for the timing-order query: it hides viewTimeOrder's loading state,
 * parses the reply into a TimingOrderResponse and shows the orders for the activity's device type.
 */
package com.brameria.smartaircondition.chat.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.brameria.smartaircondition.bean.TimingOrderParser;
import com.brameria.smartaircondition.bean.TimingOrderResponse;

final class TimingOrderListener
  implements Response.Listener
{
  final ModelActivity activity;

  TimingOrderListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onResponse(Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    this.activity.viewTimeOrder.hideLoading();
    TimingOrderResponse localTimingOrderResponse = new TimingOrderParser().parse(localJSONObject.toJSONString());
    // Only reply code D8B0 shows orders; any other code leaves the view with loading hidden and
    // nothing new shown.
    if ("D8B0".equals(localTimingOrderResponse.RTN))
      this.activity.viewTimeOrder.showOrders(localTimingOrderResponse, this.activity.devType);
  }
}
