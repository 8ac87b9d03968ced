/*
 * Receives worker results by message code and updates the QR sharing screen. Messages that arrive
 * once the activity is no longer alive are dropped. Between messages it keeps tokenUrl from the
 * last share-code reply, and the WeChat share later uses it.
 */
package com.brameria.smartaircondition.share.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.ActivityHandler;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.share.wechat.WeChatShareHelper;
import com.squareup.picasso.Picasso;

final class QRcodeShareHandler extends ActivityHandler<QRcodeShareActivity> {

  /**
   * Stays null until a share-code reply arrives, and is then overwritten by each later reply.
   */
  private String tokenUrl;

  public QRcodeShareHandler(QRcodeShareActivity activity) {
    super(activity);
  }

  @Override
  public final void handleMessage(Message msg) {
    // Checked before getActivity so that no result touches a screen that is gone.
    if (!isActivityAlive())
      return;

    final QRcodeShareActivity activity = getActivity();
    super.handleMessage(msg);
    switch (msg.what) {
      // request failed
      case 2018:
        activity.showFetchError();
        break;
      // share code reply
      case 2016:
        JSONObject js = JSONObject.parseObject((String) msg.obj);
        String rtnCode = js.getString("RTN");
        // The dialog closes whatever code comes back. Codes other than "AKB0" leave the screen
        // unchanged.
        activity.dismissWaitingDialog();
        if (rtnCode.equals("AKB0")) {
          activity.stateViews.hide();
          tokenUrl = js.getString("token_url");
          activity.imageUrl = js.getString("img_url");
          // Without a token URL it switches to the empty state, so the next reload goes through
          // clickReload's refreshQrCode branch.
          if (TextUtil.isNotBlank(tokenUrl)) {
            Picasso.with(activity).load(activity.imageUrl).into(activity.ivQRcode);
          } else {
            AppLog.info("已经失效或者不存在secret");
            activity.stateViews.showEmpty();
          }
        }
        break;
      // device info reply carrying the secret
      case 2017:
        JSONObject js2 = JSONObject.parseObject((String) msg.obj);
        if ("D8B0".equals(js2.getString("RTN"))) {
          JSONObject s = js2.getJSONObject("devCurrInfo");
          String secret = s.getString("secret");
          // A blank secret in the device info triggers a new-secret request instead of a
          // share-code request.
          if (!TextUtil.isBlank(secret)) {
            activity.secret = secret;
            AppPreferences.getInstance();
            // Saved under the current account, so later loadQrCode calls can reuse it.
            AppPreferences.setSecret(AppPreferences.getCurrentAccount(), secret);
            activity.fetchShareCode();
          } else {
            activity.refreshQrCode();
          }
        } else {
          AppLog.info("获取secret失败");
          activity.stateViews.showEmpty();
          activity.dismissWaitingDialog();
        }
        break;
      // new secret reply
      case 2015:
        JSONObject js3 = JSONObject.parseObject((String) msg.obj);
        // Saved only on "F8B0"; the share code is requested again either way.
        if ("F8B0".equals(js3.getString("RTN"))) {
          AppPreferences.getInstance();
          AppPreferences.setSecret(AppPreferences.getCurrentAccount(), activity.secret);
        }
        activity.fetchShareCode();
        break;
      // QR code image saved
      case 2019:
        if (!activity.sendToWx) {
          Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
          emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
              "请查看附件设备共享二维码");
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.deviceName + "操作共享二维码");
          emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + activity.imagePath));
          emailIntent.setType("image/*");
          // The later setType replaces the earlier one, so the chooser lists apps that handle
          // message/rfc822.
          emailIntent.setType("message/rfc822");
          activity.startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));
        } else {
          // Shares tokenUrl as the web page link, along with the downloaded image and the device
          // name.
          new WeChatShareHelper(activity).shareWebpage(tokenUrl, activity.imagePath, activity.deviceName);
        }
        break;
    }
  }
}
