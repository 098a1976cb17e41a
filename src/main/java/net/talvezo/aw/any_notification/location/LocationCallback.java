/*
 * LocationTracker calls this with each changed location snapshot and with provider enabled or
 * disabled status.
 */
package net.talvezo.aw.any_notification.location;

public interface LocationCallback {

	public void onLocation(LocationSnapshot state);

	public void onLocationStatus(boolean isEnabled);

}
