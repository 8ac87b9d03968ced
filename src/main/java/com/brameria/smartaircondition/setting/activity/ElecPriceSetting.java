/*
 * Lets the user pick or type an electricity price for a city. The price list arrives as a
 * serialized extra and is sorted, and initEvents attaches the adapter and the item click listener.
 * The setting text opens a reusable dialog. A confirmed value is checked as a number, merged into
 * the saved JSON price map under the city key, and returned to the caller with RESULT_OK before
 * the screen closes.
 */
package com.brameria.smartaircondition.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brameria.smartaircondition.setting.bean.ElecPrice;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ElecPriceSetting extends BaseActivity {

    @Bind(R.id.listview)
    ListView       mListView;
    ElecPriceAdapter adapter;
    List<ElecPrice.SubElecPrice> priceList;
    @Bind(R.id.tv_common_back)
    LinearLayout        tv_common_back;
    @Bind(R.id.tv_setting)
    TextView            tv_setting;
    private NoticeDialog priceDialog;
    private EditText     priceInput;
    private String city;
    /**
     * The pattern always prints two decimals and at least one integer digit: 0.5 becomes "0.50"
     * and 3 becomes "3.00".
     */
    DecimalFormat priceFormat;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_elec_price_setting);
        ButterKnife.bind(this);
        priceFormat = new DecimalFormat("#0.00");
    }

    @Override
    public final void initData() {
        // The unchecked cast assumes the caller put a List of SubElecPrice under "prices"; sorting
        // uses SubElecPrice's own compareTo, and a missing extra leaves priceList null and skips
        // the sort.
        priceList = (List<ElecPrice.SubElecPrice>) getIntent().getSerializableExtra("prices");
        if (priceList != null) {
            Collections.sort(priceList);
        }
        city = getIntent().getStringExtra("city");
    }

    @Override
    public final void initListeners() {
        setTitle2(getString(R.string._tv_set_price));
    }

    @Override
    public final void initEvents() {
        tv_common_back.setOnClickListener(this);
        adapter = new ElecPriceAdapter(this);
        mListView.setAdapter(adapter);
        tv_setting.setOnClickListener(this);
        mListView.setOnItemClickListener(new ElecPriceItemClickListener(this));
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_common_back:
                finish();
                break;
            case R.id.tv_setting:
                // The dialog and its input are built once and reused; both of its buttons report
                // back to this same method.
                if (priceDialog == null) {
                    priceDialog = new NoticeDialog(this, R.layout.dialog_elec_price);
                    priceInput = (EditText) priceDialog.findViewById(R.id.et_price);
                    priceDialog.findViewById(R.id.tv_yes).setOnClickListener(this);
                    priceDialog.findViewById(R.id.tv_false).setOnClickListener(this);
                }
                priceDialog.show();
                break;
            case R.id.tv_yes:
                String priceStr = priceInput.getText().toString();
                try {
                    Float.parseFloat(priceStr);
                    // Float.parseFloat accepts "1.", so a trailing dot is rejected separately:
                    // "0.55" passes, while "1." and "abc" show the error.
                    if (priceStr.endsWith(".")) {
                        throw new IllegalArgumentException();
                    }
                } catch (Exception e) {
                    showMessage(getString(R.string._n_error_float));
                    // This break leaves the switch with the dialog still open, so the user can
                    // correct the value.
                    break;
                }
                savePrice(priceStr);
                finishWithPrice(priceStr);
                break;
            case R.id.tv_false:
                if (priceDialog != null) {
                    priceDialog.dismiss();
                }
                break;
        }
    }

    void finishWithPrice(String priceStr) {
        // The launching intent is reused as the result, so its extras, including "prices", go back
        // along with price and city.
        Intent data = getIntent();
        data.putExtra("price", priceStr);
        data.putExtra("city", city);
        setResult(RESULT_OK, data);
        finish();
    }

    void savePrice(String priceStr) {
        JSONObject jsonObject = new JSONObject();
        // Existing entries are copied first, so saving one city keeps the others, and put then
        // replaces any earlier value for this city.
        for (Map.Entry<String, String> entry : RequestHelper.loadSettingsMap().entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        jsonObject.put(city, priceStr);
        AppPreferences.setElecPrice(jsonObject.toJSONString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (priceDialog != null) {
            priceDialog.dismiss();
            priceDialog = null;
        }
    }
}
