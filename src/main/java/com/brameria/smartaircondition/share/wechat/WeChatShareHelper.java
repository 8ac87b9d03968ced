/*
 * Shares a web page link to a WeChat chat through the WeChat open SDK, using an image file as the
 * link's thumbnail. The constructor creates the IWXAPI handle once, and shareWebpage builds the
 * page object, wraps it in a media message and sends it, but only when the image file exists; with
 * no image, nothing is shared.
 */
package com.brameria.smartaircondition.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.eldario.common.util.BitmapUtil;
import cn.eldario.common.util.TextUtil;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;

public final class WeChatShareHelper {
	private Context context;
	private IWXAPI api;

	public WeChatShareHelper(Context paramContext) {
		this.context = paramContext;
		api = WXAPIFactory.createWXAPI(paramContext,
				"YOUR_WECHAT_APP_ID", false);
	}

	/**
	 * 微信分享网页
	 */
	public final void shareWebpage(String pageUrl, String imagePath, String titleStr) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = pageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "";
		if(TextUtil.isNotBlank(titleStr)){
			msg.title = titleStr;
		}
		msg.description = "点击跳转页面，在跳转页面中长按二维码可以直接扫描。";
		File file = new File(imagePath);
		if (file.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(imagePath);
			// The full-size bitmap is scaled to a 150x150 thumbnail and then recycled, so only the
			// thumbnail's PNG bytes travel with the message.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150,
					true);
			bmp.recycle();
			msg.thumbData = BitmapUtil.toPngBytes(thumbBmp);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time makes each request's transaction tag differ from those of calls
			// made in other milliseconds.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			// 使用微信自带的方式发送消息
			api.sendReq(req);
		}
	}
}
