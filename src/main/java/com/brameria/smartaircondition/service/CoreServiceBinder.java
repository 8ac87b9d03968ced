/*
 * Binder handed to clients of SmartConditionCoreService, exposing action-list upload, family
 * query, version check and fence listening. Each method either writes the service's
 * package-private fields directly or schedules a task, so the service object is the shared state
 * behind all of them.
 */
package com.brameria.smartaircondition.service;

import android.content.Intent;
import android.os.Binder;
import android.support.v4.content.LocalBroadcastManager;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.location.LocationService;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.concurrent.Executors;

public final class CoreServiceBinder extends Binder {
    final SmartConditionCoreService service;

    public CoreServiceBinder(final SmartConditionCoreService service) {
        this.service = service;
    }

    public final void restartActionSync() {
        // Resets the budget to Integer.MAX_VALUE before sending, because sendActionList spends one
        // per batch and stops at zero.
        this.service.retryCount = 2147483647;
        this.service.sendActionList();
    }

    public final void addActionName(final String actionName) {
        // Registers the service for a single fix; its onLocated removes itself again and flushes
        // pending commands.
        LocationService.getInstance().addListener(this.service);
        this.service.actionNames.add(actionName);
    }

    public final void queryFamily() {
        AppPreferences.getInstance();
        if (AppPreferences.isStoredB()) {
            // The flag blocks overlapping queries; resetFamilyQueryRunning clears it when a query
            // ends.
            if (!this.service.familyQueryRunning) {
                this.service.familyQueryRunning = true;
                this.service.getExecutor().execute(new FamilyQueryTask(this.service));
            }
        }
        else {
            this.service.familyQueryRunning = false;
            LocalBroadcastManager.getInstance(this.service.getApplicationContext()).sendBroadcast(
                    new Intent("com.action.query.family.fail"));
        }
    }

    public final void startWifiCheck() {
        if (RequestHelper.isConfigured()) {
            if (this.service.upgradeHandler == null) {
                this.service.upgradeHandler = new UpgradeHandler(this.service);
            }
            Executors.newCachedThreadPool().execute(new VersionCheckTask(this.service));
        }
    }

    public final void startFenceListening() {
        this.service.startFenceListening();
    }

    public final void stopFenceListening() {
        this.service.stopFenceListening();
    }
}
