/*
 * Receives the monitor's repeating alarm broadcast and, when its action matches and a tick
 * listener is set, passes the tick to that listener along with the monitor.
 */
package net.talvezo.aw.any_notification.orientation.altitude;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver extends BroadcastReceiver {
	final AltitudeMonitor monitor;
	
	AlarmReceiver(AltitudeMonitor monitor){
		this.monitor = monitor;
	}
	
	@Override public void onReceive(Context context, Intent intent) {

		if (AltitudeMonitor.ACTION_PERIODIC_LOOPER.equals(intent.getAction()) && monitor.listener != null) {
			monitor.listener.onTick(monitor);
		}
		
	}

}
