/*
 * Picks whether a text sits at a corner point or is centred on it.
 */
package net.talvezo.e.a.face;

enum Alignment{

	CORNER,CENTER

}
