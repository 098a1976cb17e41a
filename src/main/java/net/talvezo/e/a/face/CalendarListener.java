/*
 * Callback that CalendarRenderer.render calls with itself before each redraw.
 */
package net.talvezo.e.a.face;

public interface CalendarListener {

	void onCalendarChanged(CalendarRenderer calendarRenderer);

}
