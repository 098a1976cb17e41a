package net.talvezo.aw.any_notification.weather;

/**
 * Loops while the service runs, checking about every 12 seconds whether an update is due.
 */
class WeatherPollingLoop implements Runnable {
	final WeatherInfoBroadcastingService service;
	
	WeatherPollingLoop(WeatherInfoBroadcastingService service){
		this.service = service;
	}

	@Override
	public void run() {
		while (service.running) {
			// read the latest interval from the preferences.
			service.updateInterval = service.getLongPreference("PREF_KEY_OF_WEATHER_BROADCASTING_SERVICE_WEATHER_UPDATE_INTERVAL",
					WeatherInfoBroadcastingService.DEFAULT_UPDATE_INTERVAL);
			
			// Interval is in seconds, hence the multiplication by 1000 below.
			service.currentUpdateInterval = service.updateInterval;
			
			// recon the amount of time that has passed since the last update.
			final long now = System.currentTimeMillis();

			// Offline with a cache: rebroadcast the cached data instead of fetching.
			if ( service.connected == false && service.cachedInfo != null ) {
				service.broadcastCachedInfo();
				
				// drop through to the sleep below.
				
			} else if (now - service.lastUpdateTime > service.updateInterval * 1000L ) {
				/*// Update the weather now.*/				
				service.updateWeather();
				// next, drop through to the sleep below.
			}
			
			final long elapsed = now - service.lastUpdateTime;
			final long deltaSec = elapsed / 1000;
			final long remaining = service.updateInterval - deltaSec;
			
			try {
				// Wait twelve seconds.
				Thread.sleep(12000L);
			} catch (InterruptedException e) {
				// swallow it.
			}
		} // end of while

		// Our service is stopping. 
		// Remove reference and destroy ourselves 
		service.pollingThread = null;
		// Clears the thread reference before stopping so a later start can create a new loop.
		service.stopSelf();
	}

}
