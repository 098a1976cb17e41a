package net.talvezo.e.a.moon;

import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.tan;

import java.util.Calendar;

/**
 * Computes the moon's age in days (0 up to one synodic month) from a calendar date and time. Not
 * thread-safe: julianDayNumber writes the useGregorian field and daysInMonth refills the shared
 * monthLengths array.
 */
public class MoonPhaseCalculator {
  private boolean useGregorian = true;
  private int[] monthLengths = new int[13];

  /**
   * Returns the age of the moon in days for the given julian date.
   */
  private double moonAgeFromJulian( double jd)
  {
    // Days elapsed since the epoch Julian date 2444238.5; every mean longitude below is a linear
    // function of this count.
    double day = jd - 2444238.5;

    //Earth orbit
    double w1 = normalizeDegrees(0.9856473347976967 * day);
    // Mean anomaly of the sun: its mean longitude minus the longitude of perigee, wrapped into [0,
    // 360).
    double m = normalizeDegrees(w1 + 278.833540 - 282.596403);
    // Eccentric anomaly in radians, since solveKepler returns radians; the tan(ec/2) on the next
    // lines therefore needs no conversion.
    double ec = solveKepler(m, 0.016718);
    // sqrt((1+e)/(1-e)) with e = 0.016718, so 1.0340044870138985 ≈ 1.016718 / 0.983282. It turns
    // the eccentric anomaly into the true anomaly.
    double w2 = Math.sqrt(1.0340044870138985);
    double v = toDegrees(2 * atan(w2 * tan(ec/2)));
    double lambdaSun = normalizeDegrees(v + 282.596403);

    //Moon orbit
    double mm = normalizeDegrees(64.975464 + 13.1763966 * day);
    // Mean anomaly of the moon: its mean longitude minus the drifting longitude of perigee.
    double mn = normalizeDegrees(mm - (0.1114041 * day) - 349.383063);

    //Evection Correction
    double ev = 1.2739 * sin(toRadians(2.0*(mm - lambdaSun) - mn));
    // The annual equation and the third correction both depend on the sun's mean anomaly m, not on
    // the moon's.
    double ae = 0.1858 * sin(toRadians(m));
    double A3 = 0.37 * sin(toRadians(m));

    //Center Correction
    double mmP = mn + ev - ae - A3;
    // Equation of the centre, taken at the corrected anomaly mmP.
    double mEc = 6.2886 * sin(toRadians(mmP));

    //Lambda'
    double lP = mm + ev + mEc - ae + (0.214 * sin(toRadians(2*mmP)));

    //Variation
    double v2 = 0.6583 * sin(toRadians(2.0*(lP - lambdaSun)));
    // Elongation of the moon from the sun. Its normalized value, divided by 360 and scaled to one
    // synodic month, gives the age. Example: 180° gives about 14.77 days (full moon).
    double lPP = lP + v2 - lambdaSun;
    double moonAge = normalizeDegrees(lPP) / 360.0 * 29.530588853;
    return moonAge;
  }

  /**
   * Solves Kepler equation M = E - e sin(E) by calculating the value of E
   * @param pi Angle pi (in degrees) is the mean anomaly.
   * @param e the eccentricity of the orbit, which is 0 for a circle, and greater than 0, but less
   *          than 1, for an ellipse. A parabola has an e value of 1, and a hyperbola
   *          has a value greater than 1.
   * @return the eccentric anomaly
   */
  private double solveKepler(double pi, double e)
  {
    // Newton iteration starting from E = M. For 0 <= e < 1 it converges in a few steps.
    double E = toRadians(pi);
    for (;;)
    {
      double dE = E - e * sin(E) - toRadians(pi);
      // Newton step for f(E) = E - e·sin(E) - M. The denominator 1 - e·cos(E) is at least 1 - e,
      // so it stays nonzero for e < 1.
      E = E - dE / (1- e * cos(E));
      // also stops when dE is NaN
      if (!(Math.abs(dE) > 1E-7))
        break;
    }
    return E;
  }

  /**
   * Turns a day number counted from noon into a date counted from midnight plus the fraction of
   * the day. Example: 18:00:00 adds 64800/86400 = 0.75.
   */
  private double fractionalDay(long julian, int hour, int minute, int second)
  {
    // Julian Days begin at noon.
    double day = (double)julian - 0.5;
    double t = (double)hour * 60 + minute;
    double fractionalDay = day + ((double)second + t * 60) / 86400.0;
    return fractionalDay;
  }

  /**
   * Returns the length of a month (1–12). Index 0 gives 0, which lets the callers' loops sum
   * 0..month-1 safely. Leap years follow the current useGregorian flag, so julianDayNumber must
   * set that flag first.
   */
  private int daysInMonth(int year, int month)
  {
    boolean isLeap = (useGregorian && ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)));
    if (!useGregorian && (year % 4 == 0))
      isLeap = true;

    monthLengths[0] = 0;
    monthLengths[1] = 31;
    monthLengths[2] = 28 + (isLeap ? 1 : 0);
    monthLengths[3] = 31;
    monthLengths[4] = 30;
    monthLengths[5] = 31;
    monthLengths[6] = 30;
    monthLengths[7] = 31;
    monthLengths[8] = 31;
    monthLengths[9] = 30;
    monthLengths[10] = 31;
    monthLengths[11] = 30;
    monthLengths[12] = 31;

    return monthLengths[month];
  }

  /**
   * Converts a calendar date to a day number, using the Julian calendar before
   * October 1582 and the Gregorian calendar afterwards.
   */
  private long julianDayNumber(int year, int month, int day)
  {
    // Gregorian calendar starting from October 15, 1582
    long julianDate = 0;

    // Set before the month loops below, because daysInMonth reads it. Note that it covers all of
    // 1582 with the Julian leap rule.
    if (year > 1582)
      useGregorian = true;
    else
      useGregorian = false;

    if (year > 1582 || (year == 1582 && month > 10) || (year == 1582 && month == 10 && day > 14))
    {
      int daysInYear = 0;
      // Counts through month itself, so daysInYear already includes the current month's days. The
      // constant offset further down compensates for this.
      for (int i = 0; i < month; i++)
        daysInYear += daysInMonth(year, i);
      julianDate = 365 * (long)(year - 1) + (long)((year - 1) / 4) - (long)((year - 1) / 100) + (long)((year - 1) / 400)
          + (long)daysInYear + day + 1721425;
    }
    // Dates 5–14 October 1582 match neither branch and fall through with julianDate = 0.
    if (year > 0 && ((year < 1582) || (year == 1582 && month < 10) || (year == 1582 && month == 10 && day < 5)))
    {
      // The Julian calendar
      int daysInYear = 0;
      for (int i = 0; i < month; i++)
        daysInYear += daysInMonth(year, i);
      julianDate = (long)((year - 1)) * 365 + (long)((year - 1) / 4) + (long)daysInYear + day + 1721423;
    }

    // Years before year 1
    if (year < 1)
    {
      int daysInYear = 0;
      for (int i = 0; i < month; i++)
        daysInYear += daysInMonth(year, i);
      // Years below 1 are counted backwards from year 0, so one full (leap-length) year is taken
      // off.
      daysInYear -= 366;
      julianDate = 365 * (long)year + ((long)year / 4) + (long)(daysInYear) + day + 1721423;
    }

    return julianDate;
  }

  /**
   * Wraps into [0, 360) by floor division, so negative input wraps too. Example: -30 becomes 330.
   */
  private double normalizeDegrees(double deg)
  {
    double nd = deg - 360.0 * Math.floor(deg / 360);
    return nd;
  }

  private double toRadians(double deg)
  {
    return Math.PI / 180.0 * deg;
  }

  private double toDegrees(double rad)
  {
    return 180.0 / Math.PI * rad;
  }

  public double moonAgeAt(int year, int month, int day, int hour, int minute, int second)
  {
    long jd = julianDayNumber(year, month, day);
    // The extra 0.375 day (9 hours) is subtracted before the age is computed.
    double fd = fractionalDay(jd, hour, minute, second) - 0.375;
    return moonAgeFromJulian(fd);
  }

  public double moonAgeAtNoon(Calendar calendar)
  {
    // Calendar.MONTH is zero-based; the calculator expects months 1–12.
    return moonAgeAt(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE), 12, 0, 0);
  }

  public double moonAgeNow(Calendar calendar)
  {
    return moonAgeAt(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE),
                     calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
  }
}
