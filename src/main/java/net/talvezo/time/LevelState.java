/*
 * Two levels, each with a flag telling whether its value is available.
 */
package net.talvezo.time;

public class LevelState {

    public boolean secondaryAvailable = false;
    public float secondaryLevel;
    public boolean primaryAvailable = false;
    public float primaryLevel;
}
