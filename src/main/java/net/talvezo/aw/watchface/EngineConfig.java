package net.talvezo.aw.watchface;

/**
 * Options the activity hands to its engine, which passes them on to the bitmap renderer and the
 * layout builder. No option is defined yet; null is accepted wherever one is expected.
 */
public class EngineConfig {
}
