/*
 * Turns an Intent into one string of tagged entries and rebuilds an Intent from such a string.
 * Each entry holds a type, a key and a value, each wrapped in its own start and end marker.
 * parseIntent pulls out all the types, keys and values with TagExtractor and pairs them by
 * position. Only the action, flags, component, data URI and String or Integer extras are written,
 * so other extra types do not survive a round trip.
 */
package net.talvezo.parse;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class IntentSerializer
{
  
private final static String TAG = IntentSerializer.class.getSimpleName();

  private static final String TAG_TYPE      = "TYPE";
  private static final String TAG_TYPE_S    = "__" + TAG_TYPE + "_START;;";
  private static final String TAG_TYPE_E    = "__" + TAG_TYPE + "_END;;";

  private static final String TAG_KEY       = "KEY";
  private static final String TAG_KEY_S     = "__" + TAG_KEY + "_START;;";
  private static final String TAG_KEY_E     = "__" + TAG_KEY + "_END;;";

  private static final String TAG_VAL       = "VAL";
  private static final String TAG_VAL_S     = "__" + TAG_VAL + "_START;;";
  private static final String TAG_VAL_E     = "__" + TAG_VAL + "_END;;";

  private TagExtractor extractor;

  public IntentSerializer()
  {
    this.extractor = new TagExtractor();
  }

  /**
   * Entries without a real key use "NO_KEY", so the three lists stay aligned. Example:
   * formatEntry("--ei", "count", "3") gives
   * __TYPE_START;;--ei__TYPE_END;;__KEY_START;;count__KEY_END;;__VAL_START;;3__VAL_END;;.
   */
  private String formatEntry(String type, String key, String val)
  {
    StringBuffer buf = new StringBuffer();

    buf.append(TAG_TYPE_S);
    buf.append(type);
    buf.append(TAG_TYPE_E);

    buf.append(TAG_KEY_S);
    buf.append(key);
    buf.append(TAG_KEY_E);

    buf.append(TAG_VAL_S);
    buf.append(val);
    buf.append(TAG_VAL_E);
    return buf.toString();
  }

  public Intent parseIntent(String intentStr)
  {
    Intent output = new Intent();
    // The lists are paired by index, so entry i of each list must come from the same entry. Text
    // outside the markers, such as the space written before each extra, is ignored.
    List<String> typeList = extractor.extractAll(intentStr, TAG_TYPE_S, TAG_TYPE_E);
    List<String> keyList = extractor.extractAll(intentStr, TAG_KEY_S, TAG_KEY_E);
    List<String> valList = extractor.extractAll(intentStr, TAG_VAL_S, TAG_VAL_E);

    String comp_pkgName = null;
    String comp_clsName = null;

    for (int i = 0; i < typeList.size(); i++)
    {
      String eachType = typeList.get(i);
      String eachKey = keyList.get(i);
      String eachVal = valList.get(i);

      // When a type repeats, the later entry wins for the action, flags, data and component parts.
      if ("-a".equals(eachType))
      {
        output.setAction(eachVal);
      }
      else if ("-flags".equals(eachType))
      {
        // A non-numeric flags value throws NumberFormatException out of parseIntent; a bad --ei
        // value instead falls back to 0.
        output.setFlags(Integer.parseInt(eachVal));
      }
      else if ("-cmp_package_name".equals(eachType))
      {
        comp_pkgName = eachVal;
      }
      else if ("-cmp_class_name".equals(eachType))
      {
        comp_clsName = eachVal;
      }
      else if ("-d".equals(eachType))
      {
        Uri aUri = Uri.parse(eachVal);
        output.setData(aUri);
      }
      else if ("--es".equals(eachType))
      {
        output.putExtra(eachKey, eachVal);
      }
      else if ("--ei".equals(eachType))
      {
        // A null or non-numeric value stores 0, and a parse failure also prints the stack trace.
        int numV = 0;

        if (eachVal != null)
        {
          try
          {
            numV = Integer.parseInt(eachVal);
          }
          catch (Exception e)
          {
            numV = 0;
            e.printStackTrace();
          }
        }
        output.putExtra(eachKey, numV);
      }
    }

    // A component is set only when both a package entry and a class entry were seen.
    if (comp_pkgName != null && comp_clsName != null)
    {
      ComponentName aName = new ComponentName(comp_pkgName, comp_clsName);
      output.setComponent(aName);
    }

    return output;
  }

  public String serializeIntent(Intent params)
  {
    StringBuilder output = new StringBuilder();
    String action = params.getAction();
    
    if (action != null)
    {
      output.append(formatEntry("-a", "NO_KEY", action));
    }
    
    int flags = params.getFlags();
    // Flags are always written, even when 0, so every serialized Intent has at least one entry.
    output.append(formatEntry("-flags", "NO_KEY", "" + flags));

    ComponentName aName = params.getComponent();

    if (aName != null)
    {
      String pkgName = aName.getPackageName();
      String clsName = aName.getClassName();
      output.append(formatEntry("-cmp_package_name", "NO_KEY", pkgName));
      output.append(formatEntry("-cmp_class_name", "NO_KEY", clsName));
    }

    Uri aUri = params.getData();
    if (aUri != null)
    {
      output.append(formatEntry("-d", "NO_KEY", aUri.toString()));
    }

    Bundle bundle = params.getExtras();
    if (bundle != null)
    {
      Set<String> keys = bundle.keySet();
      Iterator<String> it = keys.iterator();
      while (it.hasNext())
      {
        String key = it.next();
        Object v = bundle.get(key);
        String entry = null;
        if (v != null)
        {

          entry = encodeExtra(key, v);

        }

        // Extras with a null value are skipped, as are extras of any type for which encodeExtra
        // returns null.
        if (entry != null)
        {
          output.append(" ");
          output.append(entry);
        }
      }
    }
    String retval = output.toString();
    return retval;
  }

  public String encodeExtra(String key, Object v)
  {
    String entry = null;
    // Matches exact runtime classes: an Integer gives an --ei entry, a String gives an --es entry,
    // and anything else, such as a Long or Boolean, gives null. v must be non-null.
    Class<? extends Object> valueClass = v.getClass();

    if (valueClass == Integer.class || valueClass == int.class)
    {
      entry = formatEntry("--ei", key, "" + (((Integer) v).intValue()));
    }
    else if (valueClass == String.class)
    {
      entry = formatEntry("--es", key, (String) v);
    }
    return entry;
  }
}
