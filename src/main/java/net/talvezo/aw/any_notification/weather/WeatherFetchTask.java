/*
 * Runs the weather update of the service reached through the location callback, so it can run on
 * its own thread.
 */
package net.talvezo.aw.any_notification.weather;

class WeatherFetchTask implements Runnable {
	final WeatherLocationCallback callback;
	
	WeatherFetchTask(WeatherLocationCallback callback){
		this.callback = callback;
	}
	
	@Override public void run() {
		callback.service.updateWeather();
	}
}
