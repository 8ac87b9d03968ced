/*
 * Reports a fence scene for one device to the server: it builds a fastjson object with the
 * sender's user id, device id, coordinates as text, city, district and scene name and passes its
 * JSON text to NetworkClient.send. All values are fixed at construction, so each task sends
 * exactly one message.
 */
package com.brameria.smartaircondition.service;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class SendSceneTask implements Runnable {
    final SmartConditionCoreService service;
    final String devId;
    final String longitudeText;
    final String latitudeText;
    final String cityName;
    final String areaName;
    final String scene;

    SendSceneTask(final SmartConditionCoreService service, final String devId, final String longitudeText,
            final String latitudeText, final String cityName, final String areaName, final String scene) {
        this.service = service;
        this.devId = devId;
        this.longitudeText = longitudeText;
        this.latitudeText = latitudeText;
        this.cityName = cityName;
        this.areaName = areaName;
        this.scene = scene;
    }

    @Override
    public final void run() {
        if ((SoftApplication) this.service.getApplicationContext() == null) {
            return;
        }
        // The user id is also written back to the service's senderId, overwriting it on every
        // send.
        this.service.senderId = AppPreferences.getInstance().getUserId();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CMD", "A8A0");
        jsonObject.put("sender", this.service.senderId);
        // IMGroup is always sent as an empty string; city and area carry whatever the location fix
        // supplied, which may be null.
        jsonObject.put("IMGroup", "");
        jsonObject.put("devID", this.devId);
        jsonObject.put("lng", this.longitudeText);
        jsonObject.put("lat", this.latitudeText);
        jsonObject.put("city", this.cityName);
        jsonObject.put("area", this.areaName);
        jsonObject.put("scene", this.scene);
        final String message = jsonObject.toJSONString();
        NetworkClient.send(message);
    }
}
