/*
 * Records a connection result on the service. With stampOnChange set, it also resets
 * lastUpdateTime to now, which puts off the next interval-driven weather update by a full
 * interval.
 */
package net.talvezo.aw.any_notification.weather;

import net.talvezo.aw.any_notification.ResultListener;

class ServiceStateCallback implements ResultListener {
	final WeatherInfoBroadcastingService service;
	final boolean stampOnChange;
	ServiceStateCallback(WeatherInfoBroadcastingService service, boolean stampOnChange){
		this.service = service;
		this.stampOnChange = stampOnChange;
	}

	@Override 
	public void onResult(boolean result) {
		service.connected = result; 
		if (this.stampOnChange){
			// reset the clock
			service.lastUpdateTime = System.currentTimeMillis();
		}
	}
}
