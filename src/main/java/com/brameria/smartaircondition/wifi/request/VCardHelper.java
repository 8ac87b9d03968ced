/*
 * Reads and writes XMPP vCards over a Smack connection for avatars, and parses user ids. Loading
 * an avatar needs an authenticated connection and yields null when anything is missing or fails,
 * while saving passes errors to the caller.
 */
package com.brameria.smartaircondition.wifi.request;

import android.graphics.drawable.Drawable;
import android.util.Log;

import cn.eldario.common.util.BitmapHelper;
import cn.eldario.common.util.TextUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.VCard;
import org.jivesoftware.smackx.provider.VCardProvider;

public final class VCardHelper {
	public static Drawable loadAvatar(XMPPConnection cnn, String namebefore) {
		Drawable avatar = null;
		if (cnn != null && cnn.isAuthenticated()) {
			ByteArrayInputStream in = null;
			try {
				VCard vCard = new VCard();
				// The vCard provider is registered on every call so the reply can be parsed into a
				// VCard.
				ProviderManager.getInstance().addIQProvider("vCard", "vcard-temp", new VCardProvider());
				// The full address is the user part, '@', and the connection's service name.
				vCard.load(cnn, namebefore + "@" + cnn.getServiceName());
				if (vCard.getAvatar() == null) {
					return avatar;
				} else {
					in = new ByteArrayInputStream(vCard.getAvatar());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				in = null;
			}
			// After an exception in is null, so avatar stays null.
			if (in != null) {
				BitmapHelper.getInstance();
				avatar = BitmapHelper.toDrawable(BitmapHelper.decodeStream(in));
			}
		}
		return avatar;
	}

	/**
	 * Returns the first piece only when splitting on "_and_" gives exactly five, e.g.
	 * "a_and_b_and_c_and_d_and_e" gives "a"; otherwise, and for blank input, the empty string.
	 * split drops trailing empty pieces, so an id ending in "_and_" counts fewer.
	 */
	public static String parseFirstSegment(String jid) {
		String parm = "";
		if(TextUtil.isBlank(jid)){
			return parm;
		}
		if(jid.contains("_and_")){
			String[] splitArray = jid.split("_and_");
			if(splitArray!=null&&splitArray.length==5){
				Log.i("IM", "splitArray[0]==="+splitArray[0]);
				parm=splitArray[0];
			}
		}
		return parm;
		
	}
	/**
	 * 获取VCard对象
	 */
	public static VCard loadVCard(XMPPConnection cnn) {
		// On failure the error is printed and a VCard without loaded data is returned, never null.
		VCard vCard = new VCard();
		try {
			vCard.load(cnn);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return vCard;
	}

	public static void saveAvatar(XMPPConnection cnn, File file) throws IOException, XMPPException {
		VCard vCard = new VCard();
		// The current vCard is loaded first so the saved card carries its other loaded fields
		// along with the new photo.
		vCard.load(cnn);
		byte[] bytes = readFileBytes(file);
		String avatar = StringUtils.encodeBase64(bytes);
		vCard.setAvatar(bytes, avatar);
		vCard.setEncodedImage(avatar);
		// The PHOTO field always declares image/jpeg, whatever the file holds.
		vCard.setField("PHOTO", "<TYPE>image/jpeg</TYPE><BINVAL>" + avatar + "</BINVAL>", true);
		ByteArrayInputStream bais = new ByteArrayInputStream(vCard.getAvatar());
		BitmapHelper.getInstance();
		BitmapHelper.decodeStream(bais);
		vCard.save(cnn);
	}

	private static byte[] readFileBytes(File file) throws IOException {
		byte[] buffer;
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			// An empty file yields an empty array; a single read must fill the buffer or an
			// IOException is thrown, and the stream is closed either way.
			int size = (int) file.length();
			buffer = new byte[size];
			int byteread = bis.read(buffer);
			if (byteread != size) {
				throw new IOException("Entire file not read");
			}
		} finally {
			if (bis != null) {
				bis.close();
			}
		}
		return buffer;
	}

	/**
	 * Returns null for blank input, otherwise the text before the first '@', e.g. "bob@host" gives
	 * "bob".
	 */
	public static String stripHost(String jid) {
		if (TextUtil.isBlank(jid)) {
			return null;
		}

		if (jid.contains("@")) {
			return jid.split("\\@")[0];
		} else {
			return jid;
		}
	}
}
