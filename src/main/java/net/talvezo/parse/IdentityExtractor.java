/*
 * Returns each extracted substring unchanged; TagExtractor.extractAll uses it for plain
 * extraction.
 */
package net.talvezo.parse;

class IdentityExtractor extends StringMapper
{

  IdentityExtractor(TagExtractor tagExtractor)
  {
    super(tagExtractor);
  }

  @Override
  public String transform(String raw)
  {
    return raw;
  }
}
