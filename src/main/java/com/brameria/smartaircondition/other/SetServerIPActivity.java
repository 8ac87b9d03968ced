/*
 * Lets the user view, edit, save or clear the business-server and IM-server addresses and ports
 * kept in AppPreferences. initListeners binds the views and fills the KeywordsFlow with preset
 * tags. Tapping a tag copies that preset's values into the four fields. Save checks the fields,
 * stores them and then calls RequestHelper.initPyAppUrl. initEvents prints the stored
 * configuration into currentServerText, which initListeners must already have assigned.
 */
package com.brameria.smartaircondition.other;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.widget.KeywordsFlow;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.Random;

/**
 * 手动设置服务器地址和端口
 */
public class SetServerIPActivity extends BaseActivity {
	@Override
	public final void initView() {
		this.setContentView(R.layout.activity_server_init);
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListeners() {
		this.findViewById(R.id.tv_common_back).setOnClickListener(this);
		this.setTitle2("服务器配置");
		this.currentServerText = (TextView) this.findViewById(R.id.tv_current_server);
		this.serverAddressEdit = (EditText) this.findViewById(R.id.et_server);
		this.serverPortEdit = (EditText) this.findViewById(R.id.et_server_port);
		this.imAddressEdit = (EditText) this.findViewById(R.id.et_server_im);
		this.imPortEdit = (EditText) this.findViewById(R.id.et_server_im_port);
		this.findViewById(R.id.btn_save).setOnClickListener(this);
		this.findViewById(R.id.btn_clear).setOnClickListener(this);

		this.keywordsFlow = (KeywordsFlow) this.findViewById(R.id.keywordsflow);
		// Cleared first so the flow holds only the eight keywords added below.
		this.keywordsFlow.clearKeywords();
		this.keywordsFlow.setOnItemClickListener(this);
		KeywordsFlow keywordsFlow = this.keywordsFlow;
		String[] keywords = this.presetServers;
		Random random = new Random();
		// every preset once in order, remaining slots filled with random presets
		for (int i = 0; i < 8; i++) {
			// nextInt throws on an empty array, so presetServers needs at least one entry. Only
			// the first eight presets can ever appear, because the loop stops at eight slots.
			int ran = random.nextInt(keywords.length);
			if (i < keywords.length) ran = i;
			keywordsFlow.addKeyword(keywords[ran]);
		}
		this.keywordsFlow.show();
	}

	@Override
	public final void initEvents() {
		this.updateServerInfo();
	}

	@Override
	public void onClickEvent(View v) {
		// A Button is also a TextView, so save and clear clicks pass through here too and reset
		// DeviceConfig.enabled to false. Only the DNS tag leaves it true, and that tag fills no
		// fields. Tag text must match exactly.
		if (v instanceof TextView) {
			DeviceConfig.enabled = false;
			String tag = ((TextView) v).getText().toString();
			if ("99".equals(tag)) {
				this.serverPortEdit.setText("80");
				this.imPortEdit.setText("5222");
				this.serverAddressEdit.setText("server2.example");
				this.imAddressEdit.setText("203.0.113.10");
			} else if ("159".equals(tag)) {
				this.serverPortEdit.setText("80");
				this.imPortEdit.setText("5222");
				this.serverAddressEdit.setText("server1.example");
				this.imAddressEdit.setText("203.0.113.11");
			} else if ("haier".equals(tag)) {
				this.serverPortEdit.setText("7721");
				this.imPortEdit.setText("7722");
				this.serverAddressEdit.setText("203.0.113.12");
				this.imAddressEdit.setText("gateway.example");
			} else if ("DNS".equals(tag)) {
				DeviceConfig.enabled = true;
			}
		}
		switch (v.getId()) {
		case R.id.tv_common_back:
			this.finish();
			break;
		case R.id.btn_save:
			// The values are trimmed, so input made only of spaces counts as blank below.
			String serverAddress = this.serverAddressEdit.getText().toString().trim();
			String serverPort = this.serverPortEdit.getText().toString().trim();
			String imAddress = this.imAddressEdit.getText().toString().trim();
			String imPort = this.imPortEdit.getText().toString().trim();
			if (TextUtil.isBlank(serverAddress) || TextUtil.isBlank(serverPort) || TextUtil.isBlank(imAddress) || TextUtil.isBlank(imPort)) {
				this.showMessage("请确认所有信息都都已经填写");
				return;
			}
			// Only the IM port is parsed. The server port is stored as the raw trimmed string, so
			// "80x" is accepted, while an IM port of "52a" stops the save with a message.
			int imPortValue;
			try {
				imPortValue = Integer.parseInt(imPort);
			} catch (NumberFormatException e) {
				this.showMessage("请确认IM端口填写正确");
				return;
			}
			AppPreferences.setSerip(serverAddress);
			AppPreferences.setSerport(serverPort);
			AppPreferences.setImip(imAddress);
			AppPreferences.setImport(imPortValue);
			this.showMessage("保存成功");
			// This runs after all four values are stored. finish follows, so the summary is not
			// redrawn on save.
			RequestHelper.initPyAppUrl();
			this.finish();
			break;
		case R.id.btn_clear:
			// Clearing stores empty strings and -1 as the IM port, then redraws the summary from
			// the stored values.
			AppPreferences.setSerip("");
			AppPreferences.setSerport("");
			AppPreferences.setImip("");
			AppPreferences.setImport(-1);
			this.updateServerInfo();
			this.showMessage("清除成功");
			break;
		}
	}

	private TextView currentServerText;
	private EditText serverAddressEdit;
	private EditText serverPortEdit;
	private EditText imAddressEdit;
	private EditText imPortEdit;
	private KeywordsFlow keywordsFlow;
	/**
	 * Each entry becomes a keyword. onClickEvent fills fields only for the texts it compares
	 * against, so a new preset needs a matching branch there.
	 */
	public String[] presetServers = new String[] { "159", "99", "haier","DNS" };

	private void updateServerInfo() {
		// The summary is built as lines separated by CRLF and a tab, for example a server line
		// "host:80" followed by an IM line "ip:5222".
		StringBuilder builder = new StringBuilder();
		builder.append("当前服务器配置: ");
		builder.append("\r\n\t业务服务器地址和端口");
		builder.append("\r\n\t");
		builder.append(AppPreferences.getSerip());
		builder.append(":");
		builder.append(AppPreferences.getSerport());
		builder.append("\r\n\tIM服务器地址和端口:");
		builder.append("\r\n\t");
		builder.append(AppPreferences.getImip());
		builder.append(":");
		builder.append(AppPreferences.getImport());
		String content = builder.toString();
		this.currentServerText.setText("" + content);
	}
}
