/*
 * Alpha profile buildRings applies across rings; BETA matches no branch and stays fully opaque.
 */
package net.talvezo.watchface.render.dial.color.sweep;

public enum LightMode {
    CENTER_LIGHT, OUTER_LIGHT_INNER_DARK, INNER_LIGHT_OUTER_DARK, BETA
}
