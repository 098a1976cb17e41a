package net.talvezo.aw.any_notification.orientation.altitude;

/**
 * One shared holder is reused for every reading, so listeners see its fields overwritten on the
 * next reading.
 */
public class BarometricData {

	/**
	 * A pressure value in hectopascals
	 */
	public float pressureHpa;

	/**
	 * A altitude value in meters
	 **/
	public float heightMeters;

	/**
	 *  The time the most recent reading was taken. 
	 */
	public long updateTime;

	/**
	 * Create a simple {@code String} representation. 
	 */
	@Override public String toString() {
		return "BarometricData [hpa=" + pressureHpa + "(hpa) , height=" + heightMeters+ "(m) , updateTime=" + updateTime + "]";
	}
	
	
}
