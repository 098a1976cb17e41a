package net.talvezo.aw.watchface.engine.draw;

/**
 * Engine drawing parameters carried by DrawState.
 */
public class DrawParams {
}
