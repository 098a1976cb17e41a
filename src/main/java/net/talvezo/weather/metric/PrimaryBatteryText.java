package net.talvezo.weather.metric;

import net.talvezo.text.StringUtils;
import net.talvezo.time.TimeFormatter;

/**
 * The primary battery level as percentage text, prefixed with "w".
 */
public class PrimaryBatteryText extends TimeFormatter
{
	public PrimaryBatteryText()
	{
		super();
	}

	@Override
	public String getValue() {
		int value = getPrimaryValue();
		String out;
		if (value >= 0)
		{
			// Padding then a four-character cut right-aligns the value, so 45 gives " 45%".
			String s = "   "+value+"%";
			s = StringUtils.lastChars(s,4);
			out = "w"+s;

		}
		else
		{
			// Any negative value shows this text. It carries no "w" prefix, so it is one character
			// shorter than a level.
			out = " --%";
		}

		return out;
	}
}
