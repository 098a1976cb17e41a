/*
 * Finds every substring lying between a start marker and an end marker and returns the matches in
 * order, optionally transformed and rewrapped.
 */
package net.talvezo.parse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagExtractor
{
  public TagExtractor()
  {

  }

  public List<String> extractAll(String rawData, String startTag, String endTag)
  {
    return this.extractWithTransform(rawData, startTag, endTag, new IdentityExtractor(this), false);
  }

  public List<String> extractWithTransform(String rawData, String startTag, String endTag,StringMapper transform, boolean appendTag)
  {
    List<String> output = new ArrayList<String>();
    // Markers go into the regex as written, so they match literally only while they contain no
    // regex metacharacters. .*? stops at the first end marker, and DOTALL lets values span lines.
    // Example: "<a>x</a><a>y</a>" with "<a>" and "</a>" yields [x, y].
    Pattern myPattern = Pattern.compile(startTag + "(.*?)" + endTag, Pattern.DOTALL);
    Matcher myMatch = myPattern.matcher(rawData);
    StringBuffer sb = new StringBuffer();

    while (myMatch.find())
    {
      String s = myMatch.group(1);
      String ts = transform.transform(s);
      if (appendTag)
      {
        // With appendTag set, the markers are put back around each transformed value.
        ts = startTag + ts + endTag;
      }
      output.add(ts);
    }

    return output;
  }
}
