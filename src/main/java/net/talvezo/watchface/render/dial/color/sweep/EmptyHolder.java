/*
 * Package-private class declared with no fields or methods.
 */
package net.talvezo.watchface.render.dial.color.sweep;

class EmptyHolder {

}
