/*
 * Display record for one zone: its ids, its Japanese and English names, a UTC offset label fixed
 * at construction, and its position in the registry list.
 */
package net.talvezo.timezone_util.zones;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ZoneInfo {
	public TimeZone timeZone;
	public String timeZoneId;
	// Japanese name
	public String nameJa;
	// English name
	public String nameEn;
	// timezone offset from GMT
	public String diffFromGMT;
	// timeZoneId array index
	public int index = 0;

	public ZoneInfo(TimeZone timeZone, String timeZoneId, String nameJa, String nameEn) {
		this.timeZone = timeZone;
		this.timeZoneId = timeZoneId;
		this.nameJa = nameJa;
		this.nameEn = nameEn;
		this.diffFromGMT = computeDiffFromGMT();
	}

	/**
	 * Uses the offset in effect when the object is built. For +5:30 (19800 s): hour 5 and min 30
	 * give UTC+5:30. For -3:30 (-12600 s): hour -3 and abs(-1800)/60 = 30 give UTC-3:30.
	 */
	private String computeDiffFromGMT() {
		Calendar calendar = GregorianCalendar.getInstance(this.timeZone);
		long milliseconds = calendar.getTimeInMillis();
		int timezoneOffset = this.timeZone.getOffset(milliseconds);
		int off = (timezoneOffset / 1000);
		int min = ( (Math.abs(off % 3600) / 60));
		int hour = off / 3600;
		
		String diffStr = String.format("%1$01d:%2$02d", hour,min);
		if (timezoneOffset >= 0) diffStr="UTC+"+diffStr;
		else diffStr="UTC"+diffStr;
		return diffStr;
	}

	public void setIndex(int i) {
		this.index = i;
	}

	@Override
	public String toString() {
		return "TimeZoneInfo [index=" +index+ " ,timeZoneId=" + timeZoneId + ", timeZoneNameJa=" + nameJa + ", timeZoneNameEn=" + nameEn + ", diffFromGMT=" + diffFromGMT + "]";
	}
}
