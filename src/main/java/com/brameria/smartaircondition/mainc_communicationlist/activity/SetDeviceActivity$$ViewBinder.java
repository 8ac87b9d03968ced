/*
 * bind first lets the base binder bind its own views. Then, for each id, it finds the required
 * view, casts it into the matching field of target, and attaches a listener to each of the five
 * choice fields, built with this binder and the target. unbind clears the same fields after the
 * base unbind. findRequiredView fails when an id is missing from the layout, and the description
 * string names the field or method in that error.
 */
package com.brameria.smartaircondition.mainc_communicationlist.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity$$ViewBinder;

/**
 * ButterKnife binder of SetDeviceActivity: finds each view of the form by its id, casts it, and
 * hangs the debounced click listeners on the five choice fields and the save button.
 */
public class SetDeviceActivity$$ViewBinder<T extends SetDeviceActivity> extends LvBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so inherited fields are set before this form's fields.
        super.bind(finder, target, source);
        // One local is reused for every lookup. Each listener goes on the found view, which is the
        // same object as the cast field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType' and method 'clickDeviceType'");
        target.tvDeviceType = finder.castView(view, R.id.tv_device_type, "field 'tvDeviceType'");
        // The description string names clickDeviceType as the method this click is meant to reach.
        view.setOnClickListener(new DeviceTypeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_device_hw, "field 'tvDeviceHw' and method 'clickDeviceInfra'");
        target.tvDeviceHw = finder.castView(view, R.id.tv_device_hw, "field 'tvDeviceHw'");
        // Per its description, this one is meant for clickDeviceInfra, even though the field is
        // tvDeviceHw.
        view.setOnClickListener(new DeviceInfraClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_device_brand, "field 'tvDeviceBrand' and method 'clickDeviceBrand'");
        target.tvDeviceBrand = finder.castView(view, R.id.tv_device_brand, "field 'tvDeviceBrand'");
        view.setOnClickListener(new DeviceBrandClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_device_time, "field 'tvDeviceTime' and method 'clickDeviceTime'");
        target.tvDeviceTime = finder.castView(view, R.id.tv_device_time, "field 'tvDeviceTime'");
        view.setOnClickListener(new DeviceTimeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_frequency, "field 'tvFrequency' and method 'clickSetFrequency'");
        target.tvFrequency = finder.castView(view, R.id.tv_frequency, "field 'tvFrequency'");
        // Per its description, this one is meant for clickSetFrequency.
        view.setOnClickListener(new SetDeviceFrequencyClickListener(this, target));
        // The edit fields are only stored, with no listeners attached.
        view = finder.findRequiredView(source, R.id.et_device_model, "field 'etDeviceModel'");
        target.etDeviceModel = finder.castView(view, R.id.et_device_model, "field 'etDeviceModel'");
        view = finder.findRequiredView(source, R.id.et_device_serial_number, "field 'etDeviceSerialNumber'");
        target.etDeviceSerialNumber = finder.castView(view, R.id.et_device_serial_number, "field 'etDeviceSerialNumber'");
        view = finder.findRequiredView(source, R.id.et_device_name, "field 'etDeviceName'");
        target.etDeviceName = finder.castView(view, R.id.et_device_name, "field 'etDeviceName'");
        view = finder.findRequiredView(source, R.id.et_cooling_input, "field 'etCoolingInput'");
        target.etCoolingInput = finder.castView(view, R.id.et_cooling_input, "field 'etCoolingInput'");
        view = finder.findRequiredView(source, R.id.et_heating_input, "field 'etHeatingInput'");
        target.etHeatingInput = finder.castView(view, R.id.et_heating_input, "field 'etHeatingInput'");
        view = finder.findRequiredView(source, R.id.et_max_cooling_input, "field 'etMaxCoolingInput'");
        target.etMaxCoolingInput = finder.castView(view, R.id.et_max_cooling_input, "field 'etMaxCoolingInput'");
        view = finder.findRequiredView(source, R.id.et_max_heating_input, "field 'etMaxHeatingInput'");
        target.etMaxHeatingInput = finder.castView(view, R.id.et_max_heating_input, "field 'etMaxHeatingInput'");
        view = finder.findRequiredView(source, R.id.tv_common_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.tv_common_title, "field 'titleView'");
        // The save button is found only for its click and is never stored in a field, so unbind
        // has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
        // ButterKnife's debouncing listener drops clicks that come in quick succession, so a fast
        // double tap calls save once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Every field set in bind is nulled, so the activity keeps no view references after
        // unbinding. The listeners stay attached to the views themselves.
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
        target.titleView = null;
    }
}
