package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

/**
 * ButterKnife binder of SetDeviceActivity: finds each view of the form by its id, casts it, and
 * hangs the debounced click listeners on the five choice fields.
 */
public class SetDeviceActivity$$ViewBinder<T extends SetDeviceActivity> extends LvBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, SetDeviceActivity.ID_DEVICE_TYPE, "field 'tvDeviceType' and method 'clickDeviceType'");
        target.tvDeviceType = finder.castView(view, SetDeviceActivity.ID_DEVICE_TYPE, "field 'tvDeviceType'");
        view.setOnClickListener(new DeviceTypeClickListener(this, target));
        view = finder.findRequiredView(source, SetDeviceActivity.ID_DEVICE_HW, "field 'tvDeviceHw' and method 'clickDeviceInfra'");
        target.tvDeviceHw = finder.castView(view, SetDeviceActivity.ID_DEVICE_HW, "field 'tvDeviceHw'");
        view.setOnClickListener(new DeviceInfraClickListener(this, target));
        view = finder.findRequiredView(source, SetDeviceActivity.ID_DEVICE_BRAND, "field 'tvDeviceBrand' and method 'clickDeviceBrand'");
        target.tvDeviceBrand = finder.castView(view, SetDeviceActivity.ID_DEVICE_BRAND, "field 'tvDeviceBrand'");
        view.setOnClickListener(new DeviceBrandClickListener(this, target));
        view = finder.findRequiredView(source, SetDeviceActivity.ID_DEVICE_TIME, "field 'tvDeviceTime' and method 'clickDeviceTime'");
        target.tvDeviceTime = finder.castView(view, SetDeviceActivity.ID_DEVICE_TIME, "field 'tvDeviceTime'");
        view.setOnClickListener(new DeviceTimeClickListener(this, target));
        view = finder.findRequiredView(source, SetDeviceActivity.ID_FREQUENCY, "field 'tvFrequency' and method 'clickSetFrequency'");
        target.tvFrequency = finder.castView(view, SetDeviceActivity.ID_FREQUENCY, "field 'tvFrequency'");
        view.setOnClickListener(new SetDeviceFrequencyClickListener(this, target));
        view = finder.findRequiredView(source, SetDeviceActivity.ID_DEVICE_MODEL, "field 'etDeviceModel'");
        target.etDeviceModel = finder.castView(view, SetDeviceActivity.ID_DEVICE_MODEL, "field 'etDeviceModel'");
        view = finder.findRequiredView(source, SetDeviceActivity.ID_DEVICE_SERIAL_NUMBER, "field 'etDeviceSerialNumber'");
        target.etDeviceSerialNumber = finder.castView(view, SetDeviceActivity.ID_DEVICE_SERIAL_NUMBER, "field 'etDeviceSerialNumber'");
        view = finder.findRequiredView(source, SetDeviceActivity.ID_DEVICE_NAME, "field 'etDeviceName'");
        target.etDeviceName = finder.castView(view, SetDeviceActivity.ID_DEVICE_NAME, "field 'etDeviceName'");
        view = finder.findRequiredView(source, SetDeviceActivity.ID_COOLING_INPUT, "field 'etCoolingInput'");
        target.etCoolingInput = finder.castView(view, SetDeviceActivity.ID_COOLING_INPUT, "field 'etCoolingInput'");
        view = finder.findRequiredView(source, SetDeviceActivity.ID_HEATING_INPUT, "field 'etHeatingInput'");
        target.etHeatingInput = finder.castView(view, SetDeviceActivity.ID_HEATING_INPUT, "field 'etHeatingInput'");
        view = finder.findRequiredView(source, SetDeviceActivity.ID_MAX_COOLING_INPUT, "field 'etMaxCoolingInput'");
        target.etMaxCoolingInput = finder.castView(view, SetDeviceActivity.ID_MAX_COOLING_INPUT, "field 'etMaxCoolingInput'");
        view = finder.findRequiredView(source, SetDeviceActivity.ID_MAX_HEATING_INPUT, "field 'etMaxHeatingInput'");
        target.etMaxHeatingInput = finder.castView(view, SetDeviceActivity.ID_MAX_HEATING_INPUT, "field 'etMaxHeatingInput'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.tvDeviceType = null;
        target.tvDeviceHw = null;
        target.tvDeviceBrand = null;
        target.tvDeviceTime = null;
        target.tvFrequency = null;
        target.etDeviceModel = null;
        target.etDeviceSerialNumber = null;
        target.etDeviceName = null;
        target.etCoolingInput = null;
        target.etHeatingInput = null;
        target.etMaxCoolingInput = null;
        target.etMaxHeatingInput = null;
    }
}
