/*
 * Holds one process-wide mutable switch that starts true until reassigned.
 */
package net.talvezo.aw.watchface;

public class FeatureFlags {
    public static boolean enabled = true;
}
