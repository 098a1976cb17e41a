package net.talvezo.time;

/**
 * Written by TimeProvider from the calculator; both values stay 0 until the first success.
 */
public class Coordinates {

    public double x = 0;
    public double y = 0;
}
