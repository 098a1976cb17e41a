package net.talvezo.time;

/**
 * The moon's age in days, now and at noon. Written by TimeProvider from the calculator; both
 * values stay 0 until the first success.
 */
public class MoonAge {

    /**
     * An age of 0 cannot be told apart from one not yet computed.
     */
    public double now = 0;
    public double atNoon = 0;
}
