/*
 * Posted to upgradeHandler by VersionCheckTask, this opens the update dialog through
 * showUpdateDialog with the APK URL and the release note from the version check response.
 */
package com.brameria.smartaircondition.service;

import cn.eldario.common.response.CheckAppVersionResponse;

final class UpdateNoteShower implements Runnable {
    final CheckAppVersionResponse appVersion;
    final String apkUrl;
    final VersionCheckTask versionTask;

    UpdateNoteShower(VersionCheckTask versionTask, String apkUrl, CheckAppVersionResponse appVersion) {
        this.versionTask = versionTask;
        this.apkUrl = apkUrl;
        this.appVersion = appVersion;
    }

    @Override
    public final void run() {
        SmartConditionCoreService.showUpdateDialog(versionTask.service, apkUrl, appVersion.note);
    }
}
