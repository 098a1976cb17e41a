/*
 * Fills a RenderRequest with a chosen hour and minute and a fixed date, month 3 and day 25, then
 * checks the text each time and date formatter gives. The cases cover noon and midnight in 12-hour
 * form, and both date orders.
 */
package net.talvezo.watchface.render.element.format;

import static org.junit.Assert.assertEquals;

import net.talvezo.time.RenderRequest;
import net.talvezo.time.TimeFormatter;
import org.junit.Test;

public class TimeTextTest {

    private static String text(TimeFormatter formatter, int hour, int minute) {
        RenderRequest request = new RenderRequest();
        request.hour = hour;
        // hour % 12 is 0 at both noon and midnight; the 12:05 cases show that the formatters print
        // 0 as 12.
        request.hour12 = hour % 12;
        request.minute = minute;
        request.month = 3;
        request.dayOfMonth = 25;
        formatter.setTimeData(request);
        return formatter.getValue();
    }

    @Test
    public void twelveAndTwentyFourHourTimesAndBothDateOrders() {
        assertEquals("19:05", text(new Hour24Formatter(), 19, 5));
        // 19 % 12 = 7, padded to "07" by this formatter and left as "7" by the no-zero one.
        assertEquals("07:05", text(new Hour12Formatter(), 19, 5));
        assertEquals("7:05", text(new Hour12NoZeroFormatter(), 19, 5));
        assertEquals("12:05", text(new Hour12Formatter(), 12, 5));
        assertEquals("12:05", text(new Hour12NoZeroFormatter(), 0, 5));
        // The month is printed as given, padded to two digits.
        assertEquals("03/25", text(new MonthDayFormatter(), 0, 0));
        assertEquals("25/03", text(new DayMonthFormatter(), 0, 0));
    }
}
