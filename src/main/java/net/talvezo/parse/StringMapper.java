/*
 * Base for the per-match step that TagExtractor applies to each extracted substring.
 */
package net.talvezo.parse;

abstract class StringMapper
{
  final TagExtractor owner;

  StringMapper(TagExtractor owner)
  {
    this.owner = owner;
  }

  public abstract String transform(String raw);
}
