/*
 * Clears the service's running flag when a stop broadcast arrives whose exception package name
 * differs from this app's package. This lets the polling loop end and stop the service.
 */
package net.talvezo.aw.any_notification.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PoisonPillReceiver extends BroadcastReceiver {	
	final WeatherInfoBroadcastingService service;

	PoisonPillReceiver(WeatherInfoBroadcastingService s){
		this.service = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if("net.talvezo.aw.WEATHER_INFO_BROADCASTING_SERVICE_POISON_PILL_ACTION".equals(intent.getAction())){
				final String packageName = intent.getStringExtra("EXCEPTION_TARGET_PACKAGE_NAME_KEY");
				// A missing extra yields null, which never equals the package name, so the flag is
				// cleared.
				if (context.getPackageName().equals(packageName)== false){
					service.running = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

} // end of PoisonPillReceiver
