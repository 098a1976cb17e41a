/*
 * Wraps the service's weather update in a Runnable so it can be posted or run on a thread.
 */
package net.talvezo.aw.any_notification.weather;

class WeatherRefreshTask implements Runnable {
	final WeatherInfoBroadcastingService service;
	WeatherRefreshTask(WeatherInfoBroadcastingService service){
		this.service = service;
	}

	@Override public void run() {
		service.updateWeather();
	}
}
