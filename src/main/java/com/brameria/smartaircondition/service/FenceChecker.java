/*
 * Location callback that tracks, for each stored fence of the current account, which zone the
 * device is in and reports crossings to the server. Each fix is classified against the fence's
 * outer and inner radii, the zone letter is merged into the fence's stored status, and a status
 * showing a full move out of or into the fence queues a SendSceneTask and clears the status. When
 * the preference check fails or no fences exist, it asks the service to stop fence listening;
 * onLocated is synchronized, so fixes are handled one at a time.
 */
package com.brameria.smartaircondition.service;

import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.bean.FenceBean;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.NetUtil;

import com.amap.api.location.AMapLocation;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.fence.FenceDao;
import com.brameria.smartaircondition.location.LocationCallback;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.List;

final class FenceChecker implements LocationCallback {
    private SQLiteDatabase database;
    private SmartConditionCoreService service;
    private AppPreferences preferences;

    public FenceChecker(final SmartConditionCoreService service) {
        // One writable database handle is opened at construction and reused for every fix.
        database = ChatDatabaseHelper.getInstance(service).getWritableDatabase();
        this.service = service;
        preferences = AppPreferences.getInstance();
    }

    @Override
    public final synchronized void onLocated(final AMapLocation aMapLocation) {
        final double latitude = aMapLocation.getLatitude();
        final double longitude = aMapLocation.getLongitude();
        // A fix with zero latitude or longitude is ignored apart from the closing log line.
        if (latitude != 0.0 && longitude != 0.0) {
            if (AppPreferences.isStoredB()) {
                final List<FenceBean> fences = FenceDao.queryFences(this.database, AppPreferences.getCurrentAccount());
                if (fences.size() > 0) {
                    for (int i = 0; i < fences.size(); ++i) {
                        final FenceBean fence = fences.get(i);
                        // Argument order is fence longitude, fence latitude, then device longitude
                        // and latitude; the result is compared with the fence radii, so it must
                        // share their unit.
                        final double distance = RequestHelper.calculateDistance(fence.getLontitude(),
                                fence.getLatitude(), longitude, latitude);
                        final String statues = fence.getStatues();
                        // A：外圈之外，B：外圈与围栏之间，C：围栏之内
                        String state;
                        // The outer radius is tested first: with outer 200 and inner 100, a
                        // distance of 150 gives B and 80 gives C.
                        if (distance > fence.getOutLineFenceRadius()) {
                            state = RequestHelper.ensureSuffix(statues, "A");
                        }
                        else if (distance > fence.getFenceRadius()) {
                            state = RequestHelper.ensureSuffix(statues, "B");
                        }
                        else {
                            state = RequestHelper.ensureSuffix(statues, "C");
                        }
                        AppLog.info("currentState : " + state);
                        fence.setStatues(state);
                        // The merged status is persisted before the crossing checks, so a partial
                        // sequence survives until the next fix.
                        FenceDao.updateStatus(this.database, fence.getDevId(), AppPreferences.getCurrentAccount(), state);
                        // CBA and CA mean the device went from inside the fence to beyond the
                        // outer ring, with or without a fix in between, and produce a leavefence
                        // scene.
                        if ("CBA".equals(state) || "CA".equals(state)) {
                            final String city = aMapLocation.getCity();
                            final String district = aMapLocation.getDistrict();
                            // Status is cleared in memory and in the database so the next sequence
                            // starts fresh; this happens even when no network is available and
                            // nothing is sent.
                            fence.setStatues("");
                            FenceDao.updateStatus(this.database, fence.getDevId(), AppPreferences.getCurrentAccount(), "");
                            if (NetUtil.isNetworkAvailable(this.service.getApplicationContext())) {
                                this.service.getExecutor().execute(
                                        new SendSceneTask(this.service, fence.getDevId(), String.valueOf(longitude), String
                                                .valueOf(latitude), city, district, "leavefence"));
                            }
                        }
                        else {
                            // ABC and AC are the inward counterparts and produce an intofence
                            // scene; any other status waits for further fixes.
                            if (!"ABC".equals(state) && !"AC".equals(state)) {
                                continue;
                            }
                            final String city2 = aMapLocation.getCity();
                            final String district2 = aMapLocation.getDistrict();
                            fence.setStatues("");
                            FenceDao.updateStatus(this.database, fence.getDevId(), AppPreferences.getCurrentAccount(), "");
                            if (!NetUtil.isNetworkAvailable(this.service.getApplicationContext())) {
                                continue;
                            }
                            this.service.getExecutor().execute(
                                    new SendSceneTask(this.service, fence.getDevId(), String.valueOf(longitude), String
                                            .valueOf(latitude), city2, district2, "intofence"));
                        }
                    }
                }
                else {
                    this.service.stopFenceListening();
                }
            }
            else {
                this.service.stopFenceListening();
            }
        }
        AppLog.info("---------- FENCE END------------");
    }
}
