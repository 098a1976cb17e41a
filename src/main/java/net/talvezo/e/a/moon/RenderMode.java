/*
 * Display modes passed to MoonRenderer.draw; MANUAL matches neither of its branches.
 */
package net.talvezo.e.a.moon;

public enum RenderMode
{
  MANUAL,
  INTERACTIVE_MODE,
  AMBIENT
}
