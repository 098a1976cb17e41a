package net.talvezo.watchface.render.element.format;

/**
 * A BlankText of its own type, for the day-of-week slot.
 */
public class EmptyText extends BlankText {
}
