/*
 * Sends every queued scene name through sendScene with the service's stored longitude, latitude,
 * city and district, then empties the queue so no name is sent twice.
 */
package com.brameria.smartaircondition.service;

final class PendingCommandFlusher implements Runnable {
    final SmartConditionCoreService service;

    PendingCommandFlusher(SmartConditionCoreService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        for (int commandMaxSize = 0; commandMaxSize < service.actionNames.size(); commandMaxSize++) {
            SmartConditionCoreService.sendScene(service, service.longitude, service.latitude, service.city, service.district, (String) service.actionNames.get(commandMaxSize));
        }
        service.actionNames.clear();
    }
}
