/*
 * Parses and formats timestamps in the pattern yyyy-MM-dd'T'HH:mm:ss. parseToDate reads the input
 * as UTC, writes it out as clock text in the chosen zone (the constructor's, or else the default),
 * and then parses that text in the ISO formatter's zone, which is the default. Unparseable input
 * yields the epoch. The three formatter instances are shared and have their zones changed on each
 * call.
 */
package net.talvezo.weather.format;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateFormatter {

	private SimpleDateFormat mUTCDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");
	private SimpleDateFormat mNewDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");
	private SimpleDateFormat mISODateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");
	private TimeZone mTimeZone = null;

	public DateFormatter() {

	}

	public DateFormatter(TimeZone timezone) {
		mTimeZone = timezone;
	}

	public Date parseInZone(String dateToBeConverted, TimeZone timezone) {
		return parseIso(convertZone(dateToBeConverted, timezone));
	}

	public Date parseToDate(String dateToBeConverted) {
		TimeZone timeZone = (mTimeZone == null) ? TimeZone.getDefault()
				: mTimeZone;
		Date date = parseInZone(dateToBeConverted, timeZone);
		return date;
	}

	/**
	 * Example: 00:00:00 UTC rendered for a UTC+9 zone reads 09:00:00 on the same day.
	 */
	public String convertZone(String dateToBeConverted, TimeZone timezone) {
		TimeZone utc = TimeZone.getTimeZone("UTC");
		mUTCDateFormat.setTimeZone(utc);

		mNewDateFormat.setTimeZone(timezone);

		// 日付文字列を変換
		Date newDate = null;
		try {
			newDate = mUTCDateFormat.parse(dateToBeConverted);
		} catch (ParseException e) {
			// Bad input becomes the epoch, which is then rendered in the target zone instead of
			// failing.
			newDate = new Date(0L);
		}

		String date = mNewDateFormat.format(newDate);
		return date;
	}

	public Date parseIso(String dateToBeConverted) {
		Date newDate;
		try {
			newDate = mISODateFormat.parse(dateToBeConverted);
		} catch (Exception e) {
			newDate = new Date(0L);
		}
		return newDate;

	}

	public String formatIso(Date date) {
		// A null date formats the current time.
		if (date == null) {
			date = new Date();
		}
		String dateStr = mISODateFormat.format(date);
		return dateStr;
	}
}
