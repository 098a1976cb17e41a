/*
 * On each location intent, starts a new thread that refreshes the weather through
 * WeatherFetchTask. The intent's data is not read, and each intent gets its own thread.
 */
package net.talvezo.aw.any_notification.weather;

import android.content.Intent;

import net.talvezo.aw.any_notification.location.LocationIntentListener;

class WeatherLocationCallback implements LocationIntentListener {
	
	final WeatherInfoBroadcastingService service;

	WeatherLocationCallback(WeatherInfoBroadcastingService service){
		this.service = service;
	}

	@Override 
	public void onLocationIntent(Intent localizedData) {
		// refresh the weather on a background thread
		final Runnable refreshTask = new WeatherFetchTask(this);
		
		new Thread(refreshTask).start();
	}
}
