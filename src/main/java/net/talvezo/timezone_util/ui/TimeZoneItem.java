/*
 * Holds the two display strings, a title and a summary, that the adapter writes into one list row.
 */
package net.talvezo.timezone_util.ui;

public class TimeZoneItem {
    private String title;
    private String summary;

    public TimeZoneItem(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
