/*
 * Formats the secondary value as a percentage with three leading spaces, cut by
 * StringUtils.lastChars(s, 4) and prefixed with "z"; any negative value gives " --%" without the
 * prefix.
 */
package net.talvezo.weather.metric;

import net.talvezo.text.StringUtils;
import net.talvezo.time.TimeFormatter;

public class SecondaryBatteryText extends TimeFormatter
{

	public SecondaryBatteryText()
	{
		super();
	}

	@Override
	public String getValue() {
		int value = getSecondaryValue();
		String out;
		if (value >= 0)
		{
			String s = "   "+value+"%";
			s = StringUtils.lastChars(s,4);
			out = "z"+s;

		}
		else
		{
			out = " --%";
		}

		return out;
	}
}
