/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package cn.eldario.common.util;

import java.security.MessageDigest;

public final class Md5Util {
	public static String md5(String s) {
		String md5 = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.getDigestLength();
			digest.reset();
			digest.update(s.getBytes("UTF-8"));
			byte[] messageDigest =digest.digest();
			StringBuffer f=new StringBuffer(2*messageDigest.length);
			for(int i=0;i<messageDigest.length;i++){
				int s2b=messageDigest[i] & 0xff;
				// Integer.toHexString drops leading zeros, so a byte such as 0x0a needs the added
				// "0" to give "0a" instead of "a".
				if(s2b<0x10){f.append("0");}
				f.append(Integer.toHexString(s2b));
			}md5=f.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return md5.toString();
	}
}
