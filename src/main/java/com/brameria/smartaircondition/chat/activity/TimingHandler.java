/*
 * Applies the values picked on the timing screen to TimingActivity. Message 3000 shows a time
 * string and 3005 a duration string. Messages 3001 to 3004 carry "label_index" strings: the label
 * is shown, and the index is mapped to modeCode, temperatureCode, windSpeedCode or
 * windDirectionCode.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Handler;
import android.os.Message;

final class TimingHandler extends Handler {
	final TimingActivity activity;

	TimingHandler(TimingActivity timingactivity) {
		super();
		this.activity = timingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		String s = null;
		String s1;
		String as[];
		switch (message.what) {
			case 3000:
				s = (String) message.obj;
				activity.timeView.setText(s);
				break;

			case 3001:
				s1 = (String) message.obj;
				if (s1 != null) {
					as = s1.split("_");
					// Indexes 0 to 4 keep their own value, and any other index, for example "7",
					// falls back to mode "5".
					activity.modeView.setText(as[0]);
					if ("0".equals(as[1])) {
						activity.modeCode = "0";
					} else if ("1".equals(as[1])) {
						activity.modeCode = "1";
					} else if ("2".equals(as[1])) {
						activity.modeCode = "2";
					} else if ("3".equals(as[1])) {
						activity.modeCode = "3";
					} else if ("4".equals(as[1])) {
						activity.modeCode = "4";
					} else {
						activity.modeCode = "5";
					}
				}
			break;

			case 3002:
				s1 = (String) message.obj;
				if (s1 != null) {
					String as1[] = s1.split("_");
					// A fixed suffix is appended to the label before it is displayed.
					activity.temperatureView.setText((new StringBuilder(String.valueOf(as1[0]))).append("\u5ea6").toString());
					// Indexes 0 to 16 become their two-digit hexadecimal form, so "10" gives "0A"
					// and "16" gives "10". Any other index gives "99".
					if ("0".equals(as1[1])) {
						activity.temperatureCode = "00";
					} else if ("1".equals(as1[1])) {
						activity.temperatureCode = "01";
					} else if ("2".equals(as1[1])) {
						activity.temperatureCode = "02";
					} else if ("3".equals(as1[1])) {
						activity.temperatureCode = "03";
					} else if ("4".equals(as1[1])) {
						activity.temperatureCode = "04";
					} else if ("5".equals(as1[1])) {
						activity.temperatureCode = "05";
					} else if ("6".equals(as1[1])) {
						activity.temperatureCode = "06";
					} else if ("7".equals(as1[1])) {
						activity.temperatureCode = "07";
					} else if ("8".equals(as1[1])) {
						activity.temperatureCode = "08";
					} else if ("9".equals(as1[1])) {
						activity.temperatureCode = "09";
					} else if ("10".equals(as1[1])) {
						activity.temperatureCode = "0A";
					} else if ("11".equals(as1[1])) {
						activity.temperatureCode = "0B";
					} else if ("12".equals(as1[1])) {
						activity.temperatureCode = "0C";
					} else if ("13".equals(as1[1])) {
						activity.temperatureCode = "0D";
					} else if ("14".equals(as1[1])) {
						activity.temperatureCode = "0E";
					} else if ("15".equals(as1[1])) {
						activity.temperatureCode = "0F";
					} else if ("16".equals(as1[1])) {
						activity.temperatureCode = "10";
					} else {
						activity.temperatureCode = "99";
					}
				}
			break;

			case 3003:
				s1 = (String) message.obj;
				if (s1 != null) {
					as = s1.split("_");
					activity.windSpeedView.setText(as[0]);
					// Indexes 0 to 3 map to themselves, and any other index gives "9".
					if ("0".equals(as[1])) {
						activity.windSpeedCode = "0";
					} else if ("1".equals(as[1])) {
						activity.windSpeedCode = "1";
					} else if ("2".equals(as[1])) {
						activity.windSpeedCode = "2";
					} else if ("3".equals(as[1])) {
						activity.windSpeedCode = "3";
					} else {
						activity.windSpeedCode = "9";
					}
				}
			break;

			case 3004:
				s1 = (String) message.obj;
				if (s1 != null) {
					as = s1.split("_");
					activity.windDirectionView.setText(as[0]);
					// Indexes 0 to 3 map to themselves. Any unknown index falls back to "0", the
					// same code as index 0.
					if ("0".equals(as[1])) {
						activity.windDirectionCode = "0";
					} else if ("1".equals(as[1])) {
						activity.windDirectionCode = "1";
					} else if ("2".equals(as[1])) {
						activity.windDirectionCode = "2";
					} else if ("3".equals(as[1])) {
						activity.windDirectionCode = "3";
					} else {
						activity.windDirectionCode = "0";
					}
				}
			break;

			case 3005:
				s1 = (String) message.obj;
				if (s1 != null) {
					// The duration string is shown as received, without any parsing.
					activity.sustainView.setText(s1);
				}
			break;
		}
		super.handleMessage(message);
	}
}
