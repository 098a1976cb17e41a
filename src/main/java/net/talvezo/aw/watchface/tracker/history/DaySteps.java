/*
 * One day's step record: a yyyyMMdd date key, a step count, walking seconds and centimeters.
 * serialize writes comma-separated key=value pairs, and parse reads them back by position. The
 * shared formatter also supplies the keys for today and yesterday.
 */
package net.talvezo.aw.watchface.tracker.history;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DaySteps {
    private final static SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd");

    public String date;

    public int stepCount;

    public long totalWalkingSec;

    /**
     * This field is not serialized, so it is 0 again after a reload.
     */
    long lastUpdate = 0;

    public long totalWalkingCentiMeters;

    public DaySteps() {

    }

    /**
     * Returns the text after the first '=' up to any next one, so "stepCount=42" gives "42". With
     * no '=' the index fails, and null is returned.
     */
    private String parseValue(String exp) {
        String cmd = null;
        try {
            String[] parts = exp.split("=");
            cmd = parts[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }

    public static String today() {
        Date id = new Date();
        return s.format(id);
    }

    public static String yesterday() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return s.format(cal.getTime());
    }


    /**
     * An unparsable date falls back to now, so that record looks like today's.
     */
    public Date parseDate() {
        Date dt ;
        try {
            dt = s.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            dt = new Date();
        }
        return dt;
    }

    /**
     * Fields are taken by position and their keys are not checked; four fields are needed. On
     * failure it returns false, but fields set before the failure keep their new values.
     */
    public boolean parse(String raw) {
        String[] parts;
        try {
            parts = raw.split(",");
            String part_date = parts[0];
            String part_stepCount = parts[1];
            String part_totalWalkingSec = parts[2];
            String part_totalWalkingCentiMeters = parts[3];

            date = parseValue(part_date);
            String stepCountStr = parseValue(part_stepCount);
            stepCount = Integer.parseInt(stepCountStr);
            String totalWalkingSecStr = parseValue(part_totalWalkingSec);
            totalWalkingSec = Long.parseLong(totalWalkingSecStr);
            String TotalWalkingCentiMetersStr = parseValue(part_totalWalkingCentiMeters);
            totalWalkingCentiMeters = Long.parseLong(TotalWalkingCentiMetersStr);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * A null date is written as the text "null".
     */
    public String serialize() {
        String part_date = "date=" + date;
        String part_stepCount = "stepCount=" + stepCount;
        String part_totalWalkingSec = "totalWalkingSec=" + totalWalkingSec;
        String part_totalWalkingCentiMeters = "totalWalkingCentiMeters=" + totalWalkingCentiMeters;
        String SEPARATOR = ",";
        return part_date + SEPARATOR + part_stepCount + SEPARATOR + part_totalWalkingSec + SEPARATOR + part_totalWalkingCentiMeters;
    }

}
