/*
 * Lists the seven days, each carrying a short name, an English name, two kanji forms and a day
 * number.
 */
package net.talvezo.time;

/**
 * Days of the week.
 */
public enum Weekday {
    MONDAY("Mon", "Monday", "月", "月曜日", 1),
    TUESDAY("Tue", "Tuesday", "火", "火曜日", 2),
    WEDNESDAY("Wed", "Wednesday", "水", "水曜日", 3),
    THURSDAY("Thu", "Thursday", "木", "木曜日", 4),
    FRIDAY("Fri", "Friday", "金", "金曜日", 5),
    SATURDAY("Sat", "Saturday", "土", "土曜日", 6),
    SUNDAY("Sun", "Sunday", "日", "日曜日", 0);


    private final int dayNumber;
    private String shortName, englishName, kanji, kanjiLong;

    /**
     * Numbers run from 0 for Sunday to 6 for Saturday, unlike Calendar.DAY_OF_WEEK, where Sunday
     * is 1.
     */
    Weekday(String shortName, String englishName, String kanji, String kanjiLong, int number) {
        this.shortName = shortName;
        this.englishName = englishName;
        this.kanji = kanji;
        this.kanjiLong = kanjiLong;
        this.dayNumber = number;
    }
}
