/*
 * Declares an empty public class with no fields or methods.
 */
package net.talvezo.aw.watchface;

public class Placeholder {

}
