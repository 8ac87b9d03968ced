/*
 * Drives a setup screen that shows whether Bluetooth and Wi-Fi are ready, fills in the connected
 * SSID with any password saved for it, and on Next stores the password and checks the configured
 * server before binding. initView must run first because it binds the views, and initData before
 * initEvents because initEvents uses wifiUtil. initEvents enables Wi-Fi, asks for Bluetooth and
 * registers WifiStateReceiver and BluetoothStateReceiver, which call back into updateWifiState and
 * updateBluetoothState. Passwords are stored through ChatDatabaseHelper as Base64 of DESede CBC
 * ciphertext, written in clickNext and read back in updateWifiState with the same key and IV.
 */
package com.brameria.smartaircondition.wifi.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.Base64;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.wifi.WifiUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.network.request.StatusCodeRequest;
import com.brameria.smartaircondition.widget.FButton;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

@SuppressLint("HandlerLeak")
public class WifiSetting extends LvBaseActivity {

	@Bind(R.id.tv_air_brand) TextView wifi_ssid;

	@Bind(R.id.et_pwd) EditText wifi_pwd;

	@Bind(R.id.btn_next) FButton btn_next;

	@Bind(R.id.wifi_checkbox) CheckBox wifi_checkbox;

	@Bind(R.id.guide_tv_2_bluetooth) TextView tv_guide_bluetooth;

	@Bind(R.id.guide_tv_2_wifi) TextView tv_guide_wifi;

	private WifiUtil wifiUtil;

	/**
	 * Holds the SSID shown in wifi_ssid, with surrounding quotes removed.
	 */
	private String ssid;

	private BroadcastReceiver wifiReceiver = null;

	private BroadcastReceiver bluetoothReceiver;

	/**
	 * Set only in updateWifiState; it alone decides whether Next is enabled.
	 */
	private boolean wifiConnected = false;

	/**
	 * Created on the first showProgressDialog call and reused afterwards.
	 */
	private AlertDialog dialog;

	@Override
	public final void initView() {
		setContentView(R.layout.layout_wifi_setting);
		ButterKnife.bind(this);
	}

	@Override
	public final void initData() {
		wifiUtil = WifiUtil.getInstance(this);
	}

	@Override
	public final void initListeners() {
		setupToolbar(R.string._title_wifi_setting, new BackClickListener(this));
	}

	/**
	 * Read by BluetoothStateReceiver, so it is assigned before that receiver is registered; null
	 * on devices without Bluetooth.
	 */
	BluetoothAdapter bluetoothAdapter;

	@Override
	public final void initEvents() {
		// The saved choice is applied before the listener is attached, so this setup does not fire
		// PasswordVisibilityListener.
		Boolean pwdShowPreferences = AppPreferences.getWifiSelected();
		wifi_checkbox.setChecked(pwdShowPreferences);
		if (wifi_checkbox.isChecked()) {
			wifi_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			wifi_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		AppPreferences.setWifiSelected(wifi_checkbox.isChecked());

		wifi_checkbox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

		wifiUtil.enableWifi();

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Without a Bluetooth adapter nothing below runs: no receivers are registered and Wi-Fi
		// state is never read, so wifiInfo stays null and Next only shows a toast.
		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				updateBluetoothState(false);
				Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 2011 is matched in onActivityResult to update the label once the
				// user answers.
				startActivityForResult(enableBluetooth, 2011);
			} else {
				updateBluetoothState(true);
			}

			wifiReceiver = new WifiStateReceiver(this);
			IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);

			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			// Only the Wi-Fi-state and supplicant-state actions cause updates in
			// WifiStateReceiver; the other actions are received and ignored.
			intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

			registerReceiver(wifiReceiver, intentFilter);// 注册广播过滤器和接收广播

			bluetoothReceiver = new BluetoothStateReceiver(this);
			IntentFilter intentFilter2 = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
			registerReceiver(bluetoothReceiver, intentFilter2);

			// Reads the current connection once, since the receivers only report later changes.
			updateWifiState(NetUtil.isWifiConnected(application));
		}
	}

	/**
	 * Next is refreshed here too, although its state depends only on wifiConnected and not on
	 * Bluetooth.
	 */
	public final void updateBluetoothState(boolean isEnabled) {
		if (isEnabled) {

			tv_guide_bluetooth.setText(R.string._been_open);
			tv_guide_bluetooth.setTextColor(getResources().getColor(R.color.text_color_green));
		} else {
			tv_guide_bluetooth.setText(R.string._bean_close);
			tv_guide_bluetooth.setTextColor(getResources().getColor(R.color.text_color_gray));
		}

		updateNextButton();
	}

	String[] wifiInfo;

	/**
	 * On connect it reads the SSID, looks up a saved password, decrypts it into wifi_pwd and marks
	 * Wi-Fi connected; on disconnect it only updates the label and the flag.
	 */
	void updateWifiState(boolean isConnected) {

		if (isConnected) {
			tv_guide_wifi.setText(R.string._been_open);
			tv_guide_wifi.setTextColor(getResources().getColor(R.color.text_color_green));
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			// This local shadows the field and is published to this.wifiInfo after it is filled.
			String[] wifiInfo = new String[2];

			if (info == null) {
				wifiInfo = null;
			} else {
				String ssid = info.getSSID();
				// Android reports a named SSID in double quotes; when a quote is present the first
				// and last characters are dropped, so "Home" in quotes becomes Home.
				if (ssid.contains("\"")) {
					ssid = ssid.substring(1, ssid.length() - 1);
				}
				wifiInfo[0] = ssid;
				if (TextUtil.isNotBlank(ssid)) {
					ChatDatabaseHelper dbHelper = ChatDatabaseHelper.getInstance(getApplicationContext());
					SQLiteDatabase db = dbHelper.getWritableDatabase();
					// The stored value is the Base64 ciphertext written by clickNext, not plain
					// text.
					String pwd = ChatDatabaseHelper.loadWifiPassword(db, ssid);
					if (TextUtil.isNotBlank(pwd)) {
						wifiInfo[1] = pwd;
					}
				}
			}
			// Published even when null, in which case clickNext treats Wi-Fi as unusable.
			this.wifiInfo = wifiInfo;

			if (wifiInfo != null) {
				if (TextUtil.isNotBlank(wifiInfo[0])) {
					ssid = wifiInfo[0].toString();

					if (ssid.contains("\"")) {
						ssid = ssid.substring(1, ssid.length() - 1);
					}
					wifi_ssid.setText(ssid);
				}
				if (TextUtil.isNotBlank(wifiInfo[1])) {

					try {
						String plainText = wifiInfo[1];

						// Key, IV and transformation must match clickNext exactly; any exception
						// is only printed and the password field keeps its previous text.
						DESedeKeySpec spec = new DESedeKeySpec(
								"YOUR_DESEDE_KEY_24_BYTES".getBytes());
						SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
						SecretKey key = keyFactory.generateSecret(spec);

						Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
						IvParameterSpec iv = new IvParameterSpec("01234567".getBytes());
						cipher.init(Cipher.DECRYPT_MODE, key, iv);
						byte[] encryptedData = cipher.doFinal(Base64.decode(plainText));
						plainText = new String(encryptedData, "utf-8");
						wifi_pwd.setText(plainText);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			// Set even when no connection info was available, so Next is enabled while clickNext
			// still rejects the tap with a toast.
			wifiConnected = true;
		} else {
			tv_guide_wifi.setText(R.string._bean_close);
			tv_guide_wifi.setTextColor(getResources().getColor(R.color.text_color_gray));
			wifiConnected = false;
		}


		updateNextButton();

	}

	/**
	 * Enabled with the primary colour only while Wi-Fi is connected, otherwise disabled and
	 * greyed.
	 */
	private void updateNextButton() {
		if (wifiConnected) {
			btn_next.setEnabled(true);
			btn_next.setButtonColor(getResources().getColor(R.color.primary_blue));
		} else {
			btn_next.setEnabled(false);
			btn_next.setButtonColor(getResources().getColor(R.color._bg_button_unclickable));
		}

	}

	/**
	 * The message is set again on every call because the builder applied it only when the dialog
	 * was first created.
	 */
	public final void showProgressDialog(String paramString) {
		dismissWaitingDialog();
		if (this.dialog == null) {
			this.dialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(paramString).setNegativeButton("我知道了", null).create();
		}

		this.dialog.setMessage(paramString);
		this.dialog.show();
	}

	@OnClick(R.id.rl_wifi_checkbox)
	public void clickCheckBox() {
		wifi_checkbox.setChecked(!wifi_checkbox.isChecked());
	}

	@OnClick(R.id.btn_next)
	public void clickNext() {
		// Requires an SSID found by updateWifiState; it is then replaced by the label's trimmed
		// text so later steps use what is shown.
		if (wifiInfo == null || TextUtil.isBlank(wifiInfo[0])) {
			ToastHelper.showToast(getApplicationContext(), R.string._open_wifi_connect);
		} else {
			wifiInfo[0] = wifi_ssid.getText().toString().trim();
			String pwd = wifi_pwd.getText().toString().trim();


			if (TextUtil.isBlank(pwd)) {
				com.brameria.smartaircondition.wifi.request.ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_wifi_pwd));
			} else {


				// Encrypts the UTF-8 password, Base64-encodes it and saves it under the SSID; on
				// failure the error is printed and the flow continues with the plain password.
				try {
					byte[] input = pwd.getBytes("utf-8");
					DESedeKeySpec spec = new DESedeKeySpec(("YOUR_DESEDE_KEY_24_BYTES".getBytes()));
					SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
					SecretKey key = keyFactory.generateSecret(spec);
					Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
					IvParameterSpec iv = new IvParameterSpec("01234567".getBytes());

					cipher.init(Cipher.ENCRYPT_MODE, key, iv);
					byte[] encryptedData = cipher.doFinal(input);//用Cipher对象来完成加密操作
					String encryptedPwd = Base64.encode(encryptedData);
					SQLiteDatabase db = ChatDatabaseHelper.getInstance(application).getWritableDatabase();
					ChatDatabaseHelper.saveWifiSetting(db, wifiInfo[0], encryptedPwd);
				} catch (Exception e) {
					e.printStackTrace();
				}


				// The SSID and plain password are handed to the application through
				// setCurrentChatId and setCurrentGroupId.
				application.setCurrentChatId(wifiInfo[0]);
				application.setCurrentGroupId(pwd);
				if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
					ToastHelper.showToast(getApplicationContext(),
							R.string.network_is_not_available);
				} else {

					// Returns without opening the waiting dialog when allowClick refuses.
					if (!com.brameria.smartaircondition.wifi.request.RequestHelper.allowClick()) {
						return;
					}


					// 请求baidu测试网络
					showProgress("检查网络，请稍等");
					ConnectionResponseListener successListener = new ConnectionResponseListener(this);

					WifiSettingErrorListener errorListener = new WifiSettingErrorListener(this);
					// A response goes to ConnectionResponseListener for the final network checks;
					// errors go to WifiSettingErrorListener.
					StatusCodeRequest request = new StatusCodeRequest(String.format("http://%s:%s/", AppPreferences.getSerip(), AppPreferences.getSerport()), successListener, errorListener);
					// A 5000 ms initial timeout with two retries allows three attempts in all, the
					// timeout growing by Volley's default backoff multiplier each time.
					request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					VolleyHelper.addRequest(getApplicationContext(), request, simpleName);
				}

			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if it was registered, then cleared so it is never
		// unregistered twice.
		if (wifiReceiver != null) {
			unregisterReceiver(wifiReceiver);// 注销广播接收者
			wifiReceiver = null;
		}
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);// 注销广播接收者
			bluetoothReceiver = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			// For request code 1, success is passed on to this screen's caller with the launching
			// intent, and the screen closes.
			case 1:
				if (resultCode == RESULT_OK) {

					setResult(RESULT_OK, getIntent());
					finish();
				}
				break;
			case 2011:
				// Any result other than RESULT_OK, including the user declining, leaves Bluetooth
				// marked off.
				if (resultCode == RESULT_OK) {
					updateBluetoothState(true);
				} else {
					updateBluetoothState(false);
				}

				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
