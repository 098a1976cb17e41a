/*
 * Builds the complete layout of a watch face from user preferences. buildLayouts reads the
 * preference strings into fields and calls applyScreenSettings, which sets scale and the drawable
 * ids. It then calls buildWatchFaceLayout, which reads those fields, so that order is required.
 * The layout is a single FaceRenderer holding text elements, dial rings, a calendar group, shadow
 * and real hand groups, and a background layer. Most text comes from small helpers that configure
 * a CanvasTextElement and add it to the renderer. The ElementInfo factories multiply design
 * coordinates of a 320 px face by scale. getTimeProviders lazily builds a one-item list of time
 * providers.
 */
package app.renderer;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.talvezo.aw.watchface.ma48.R;
import net.talvezo.aw.watchface.service.WatchFaceReceiver;
import net.talvezo.time.TimeFormatter;
import net.talvezo.time.TimeProvider;
import net.talvezo.graphics.text.style.ShadowStyle;
import net.talvezo.graphics.text.style.TextBuilder;
import net.talvezo.graphics.text.style.TextStyle;
import net.talvezo.parse.render.text.TextRenderer;
import net.talvezo.settings.Constants;
import net.talvezo.daylight.model.DayResolver;
import net.talvezo.watchface.engine.face.WatchFaceBase;
import net.talvezo.watchface.render.ElementGroup;
import net.talvezo.watchface.render.FaceRenderer;
import net.talvezo.watchface.render.GrayScaleFaceLayer;
import net.talvezo.watchface.complication.ComplicationConfig;
import net.talvezo.watchface.complication.ImageComplicationConfig;
import net.talvezo.watchface.complication.SizedConfig;
import net.talvezo.watchface.render.dial.DatePainter;
import net.talvezo.watchface.render.dial.color.ColorWheelData;
import net.talvezo.watchface.render.dial.color.sweep.GradientConfig;
import net.talvezo.watchface.render.dial.color.sweep.LightMode;
import net.talvezo.watchface.render.dial.color.sweep.RingGradientBuilder;
import net.talvezo.watchface.render.dial.color.sweep.SweepDirection;
import net.talvezo.weather.canvas.CanvasTextElement;
import net.talvezo.weather.canvas.ColorScheme;
import net.talvezo.e.a.e.complication.ComplicationKind;
import net.talvezo.e.a.e.complication.ComplicationSlot;
import net.talvezo.e.a.e.complication.NextStep;
import net.talvezo.e.a.e.complication.SingleDecimalText;
import net.talvezo.e.a.e.complication.WeatherComplication;
import net.talvezo.e.a.e.complication.WeatherTextElement;
import net.talvezo.e.a.e.elapsed.DayCounterText;
import net.talvezo.e.a.e.elapsed.DayOffset;
import net.talvezo.e.a.e.elapsed.DayProgressText;
import net.talvezo.watchface.render.element.format.BlankText;
import net.talvezo.watchface.render.element.format.DayMonthFormatter;
import net.talvezo.watchface.render.element.format.SecondsFormatter;
import net.talvezo.watchface.render.element.format.EmptyText;
import net.talvezo.watchface.render.element.format.Hour12Formatter;
import net.talvezo.watchface.render.element.format.Hour12NoZeroFormatter;
import net.talvezo.watchface.render.element.format.Hour24Formatter;
import net.talvezo.watchface.render.element.format.MonthDayFormatter;
import net.talvezo.watchface.render.element.format.TextLabel;
import net.talvezo.watchface.render.element.format.WeekdayFormatter;
import net.talvezo.weather.metric.PrimaryBatteryText;
import net.talvezo.weather.metric.SecondaryBatteryText;
import net.talvezo.e.a.face.CalendarRenderer;
import net.talvezo.e.a.face.DialRenderer;
import net.talvezo.e.a.face.HourHandBitmapProvider;
import net.talvezo.e.a.face.IconSet;
import net.talvezo.e.a.face.MinuteHandBitmapProvider;
import net.talvezo.e.a.face.SecondHandBitmapProvider;
import net.talvezo.e.a.face.StaticBitmapProvider;
import net.talvezo.e.a.moon.MoonPhaseCalculator;
import net.talvezo.e.a.moon.MoonRenderer;

/**
 * Fields fall into three groups: preference strings filled in buildLayouts, drawable ids filled in
 * applyScreenSettings, and ShadowStyle and ColorScheme instances passed to many elements. Because
 * those instances are shared, their values must be set before the elements that use them are
 * built.
 */
public class WatchFace extends WatchFaceBase {
    /**
     * Static and non-final, so one value is shared by every instance. These strings serve as text
     * colors in the color schemes, and buildWatchFaceLayout also copies them into static
     * CalendarRenderer colors.
     */
    private static String darkShadowColor = "#EF000000";
    private static String lightShadowColor = "#16000000";
    private static String dimShadowColor = "#50000000";
    private static String ghostWhiteColor = "#35FFFFFF";

    /**
     * These static icon ids are assigned again in applyScreenSettings for a 320x320 or 280x280
     * face, so a change here alone does not survive that call.
     */
    private static int monoStarIcon = R.drawable.ma48_ro320_mono_sunstar_star;
    private static int colorStarIcon = R.drawable.ma48_ro320_col_sunstar_star;
    private static int monoSunIcon = R.drawable.ma48_ro320_mono_sunstar_sun;
    private static int colorSunIcon = R.drawable.ma48_ro320_col_sunstar_sun;

    /**
     * Read in buildLayouts with default BG_DEFAULT. applyScreenSettings maps it to backgroundRes,
     * so it must be read first.
     */
    private String backgroundChoice;
    /**
     * Chooses which color values buildLayouts writes after applyScreenSettings, and is handed to
     * the calendar renderer as its drawing mode.
     */
    private String alwaysDrawMode;
    /**
     * Package-private preference value read in buildLayouts, with default DRAWING_COLORED_MODE.
     */
    String blackWhiteMode;

    /**
     * These stay 0, the int default, until applyScreenSettings runs for a 320x320 or 280x280 face.
     * On any other size they remain 0.
     */
    int backgroundRes;
    int monoBackgroundRes;
    int backgroundTransparentRes;
    int backgroundAltRes;
    /**
     * Both are set to the transparent drawable by applyScreenSettings.
     */
    int dialRes;
    int dialAltRes;

    /**
     * batteryRotatorRes and batteryRotatorMonoRes become the primary and secondary ids of each
     * ring that addRotator creates.
     */
    int batteryRotatorRes;
    int batteryRotatorColorRes;
    int batteryRotatorMonoRes;

    /**
     * Start at 0 and become the primary and secondary ids of the cut-out item in buildDialGroup
     * once applyScreenSettings has run for a supported size.
     */
    int batteryCutRes = 0;
    int batteryCutAltRes = 0;
    /**
     * Defaults for the colored hands. applyScreenSettings sets them again for supported sizes, and
     * the hands-disabled preference replaces every hand id with transparent.
     */
    int minuteHand = R.drawable.ma48_ro320_col_hand_minute;
    int hourHand = R.drawable.ma48_ro320_col_hand_hour;
    int secondHand = R.drawable.ma48_ro320_col_hand_second;
    int centerDot = R.drawable.transparent;
    int centerDotAlt = R.drawable.transparent;
    int minuteHandMono = R.drawable.transparent;
    int hourHandMono = R.drawable.transparent;
    int secondHandMono = R.drawable.transparent;
    /**
     * The shadow ids feed buildShadowHandsGroup. centerDotShadow is also the secondary id of the
     * center dot config in buildHandsGroup.
     */
    int centerDotShadow = R.drawable.transparent;
    int centerDotMono = R.drawable.transparent;
    int minuteHandShadow = R.drawable.transparent;
    int hourHandShadow = R.drawable.transparent;
    int secondHandShadow = R.drawable.transparent;

    final float bezelRadius = 64.0F;
    final float innerRadius = 50.0F;
    float handWidth = 28.0f;

    /**
     * colorScheme colors the elements built directly by the helpers. dayColors colors those built
     * from ElementInfo. buildLayouts assigns both before any element is built.
     */
    ColorScheme colorScheme = new ColorScheme();
    private ColorScheme dayColors = new ColorScheme();
    /**
     * Given text and back colors in buildLayouts; its highlight and outline are set to empty
     * strings.
     */
    private ColorScheme accentColors = new ColorScheme();
    private final List<Integer> rotatorList = new CopyOnWriteArrayList<Integer>();
    private String temperatureUnit = null;
    /**
     * Each list is cleared and refilled with 20 ids by applyScreenSettings. addRotator assigns
     * these same list objects to every rotator config.
     */
    private List<Integer> batteryIconsList = new ArrayList<>();
    private List<Integer> batteryMonoIconsList = new ArrayList<>();
    /**
     * Chooses the hour formatter in addTimeText and which hour color split addAmPmLabels builds.
     * Any unrecognized value behaves like 24-hour in addTimeText.
     */
    String timeFormat = null;
    private String dateFormat = null;
    private String windUnit = null;
    private String pressureUnit = null;
    private String clockHandSetting = null;
    /**
     * Configured at the start of buildWatchFaceLayout, before any element uses it. Most text
     * elements take it as overlay, and all three hand providers take it as theme.
     */
    final ShadowStyle shadowPaint = new ShadowStyle();
    /**
     * glowPaint gets identical values in both hand-group builders. borderPaint is set in
     * buildWatchFaceLayout.
     */
    final ShadowStyle glowPaint = new ShadowStyle();
    final ShadowStyle borderPaint = new ShadowStyle();
    /**
     * Design-space center of the moon, scaled in buildDialGroup. At scale 0.875 it becomes 215.25,
     * 70.
     */
    float pivotX = 246.0f;
    float pivotY = 80.0f;
    private DayResolver dayResolver = new DayResolver();
    private final ColorWheelData colorWheelData = new ColorWheelData();
    /**
     * Both stay at 320 and are passed to the dial builders together with scale. A 280 px face
     * therefore passes 320 here plus a scale of 0.875.
     */
    private int screenWidth = 320;
    private int screenHeight = 320;
    /**
     * In buildDialGroup, (int)(scale * 160) minus faceWidth / 2 gives 160 - 160 = 0 on a 320 face
     * and 140 - 140 = 0 on a 280 face.
     */
    private float centerX = 160.0f;
    private float centerY = 160.0f;
    final MoonPhaseCalculator moonPhaseCalculator = new MoonPhaseCalculator();
    /**
     * Raw List, null until the first call of getTimeProviders.
     */
    private List timeProviders = null;

    /**
     * Adds a text element whose provider is a BlankText holding an empty string, using the data03
     * font and render scale 0.10. As in the other position-based helpers, the parameter named
     * maxWidth goes to setGravity and ledWidth goes to setMaxWidth. xPos and yPos become padding
     * from a left/top offset.
     */
    private void addSmallText(int xPos, int yPos, int maxWidth, int ledWidth, FaceRenderer renderer) {
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        text.setShadowVisible(true);
        text.setRenderScale(0.10f);
        text.setLineSpacing(1.0f);
        text.setLabel(new TextBuilder().setText("8").append(" "));
        text.setFontAsset(getContext(), "external_data/data03");
        text.setGravity(maxWidth);
        text.setMaxWidth(ledWidth);
        text.setPadding(xPos, yPos);
        text.setTextProvider(new BlankText().setText(""));
        renderer.addElement(text);
    }

    /**
     * Same setup as addTimeText, except the caller supplies the formatter. setLines receives
     * (int)(-2 * scale), which is -2 at scale 1.0. At scale 0.875 it is -1.75, and the int cast
     * truncates that to -1.
     */
    private void addLabelWithFormatter(int xPos, int yPos, int maxWidth, int ledWidth, FaceRenderer layer, TimeFormatter textFormatter) {
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        text.setLetterSpacing(0.0f);
        TextStyle textStyle = new TextStyle();
        textStyle.spacing = 0.20f;
        textStyle.enabled = true;
        text.setTextStyle(textStyle);
        text.setOverlay(shadowPaint);
        text.setLabelText(" ");
        text.setRenderScale(0.10f);
        text.setLineSpacing(1.2f);
        text.setFontAsset(getContext(), null);
        text.setGravity(maxWidth);
        text.setMaxWidth(ledWidth);
        text.setLines((int) (-2.0f * scale));
        text.setPadding(xPos, yPos);
        text.setTextProvider(textFormatter);
        text.setVisibilityCondition(new ShowAllFilter(this));
        layer.addElement(text);
    }

    /**
     * Feeds the four floats to ElementInfo in the order width, height, x, y, and
     * createTextElement scales each one. The last two are the position.
     */
    private void addMoonAgeText(FaceRenderer layer, float width, float height, float x, float y) {
        // From buildWatchFaceLayout the values are 7.56, 6.3, 252 and 109. At scale 1 these give
        // gravity 7, max width 6 and padding 252, 109. At scale 0.875 they give 6, 5, 220 and 95.
        SingleDecimalText textFormatter = new SingleDecimalText();
        ElementInfo textSpec = new ElementInfo("data15", textFormatter, width, height, x, y);
        textSpec.lineSpacing = 1.0f;
        textSpec.letterSpacing = 0.0f;
        CanvasTextElement text = createTextElement(textSpec);
        layer.addElement(text);
    }

    /**
     * lineSpacing is the only value that differs from addMoonAgeText. buildWatchFaceLayout passes
     * 1.1 with a box of 12 by 10 at 136, 255.
     */
    private void addWindSpeed(FaceRenderer renderer, float width, float height, float x, float y, float lineSpacing) {
        // MPH, KMPH and KNOTS select their own kinds. Any other value, including null, falls
        // through to meters per second. buildWatchFaceLayout picks its unit label with the same
        // tests.
        WeatherComplication textFormatter = "MPH".equals(windUnit) ? new WeatherComplication(ComplicationKind.WIND_SPEED_MPH, "") : "KMPH".equals(windUnit) ? new WeatherComplication(ComplicationKind.WIND_SPEED_KILO_METER_PER_HOUR, "") : "KNOTS".equals(windUnit) ? new WeatherComplication(ComplicationKind.WIND_SPEED_KNOTS, "") : new WeatherComplication(ComplicationKind.WIND_SPEED_MPS, "");
        ElementInfo textSpec = new ElementInfo("data15", textFormatter, width, height, x, y);
        textSpec.lineSpacing = lineSpacing;
        textSpec.letterSpacing = 0.0f;
        CanvasTextElement text = createTextElement(textSpec);
        renderer.addElement(text);
    }

    /**
     * Adds a P and an A label in bold monospace, which differ only in text and visibility filter.
     * The parameters are routed unlike their names: ledWidth goes to the x padding, leds to the P
     * y padding, spacing to the A y padding, xPos to gravity and maxWidth to max width.
     */
    private void addAmPmLabels(FaceRenderer renderer, int xPos, int maxWidth, int ledWidth, int leds, int spacing) {
        ColorScheme hourDigitColors = new ColorScheme();
        ColorScheme colonColor = new ColorScheme();
        ColorScheme minuteDigitsColors = new ColorScheme();
        // In both 12-hour modes the hour scheme gets the dark text color; otherwise the minute
        // scheme does. The schemes read dayColors as it is at call time, so buildLayouts must
        // assign dayColors first.
        if ("12H".equals(timeFormat) || "12H_NO_ZERO_FRONT".equals(timeFormat)) {
            hourDigitColors.textColor = darkShadowColor;
            hourDigitColors.highlightColor = lightShadowColor;
            hourDigitColors.backColor = dayColors.backColor;
            hourDigitColors.outlineColor = dayColors.outlineColor;
            colonColor.textColor = lightShadowColor;
            colonColor.highlightColor = lightShadowColor;
            colonColor.backColor = dayColors.outlineColor;
            colonColor.outlineColor = dayColors.outlineColor;
            minuteDigitsColors.textColor = lightShadowColor;
            minuteDigitsColors.highlightColor = lightShadowColor;
            minuteDigitsColors.backColor = dayColors.outlineColor;
            minuteDigitsColors.outlineColor = dayColors.outlineColor;
        } else {
            hourDigitColors.textColor = lightShadowColor;
            hourDigitColors.highlightColor = lightShadowColor;
            hourDigitColors.backColor = dayColors.outlineColor;
            hourDigitColors.outlineColor = dayColors.outlineColor;
            colonColor.textColor = lightShadowColor;
            colonColor.highlightColor = lightShadowColor;
            colonColor.backColor = dayColors.outlineColor;
            colonColor.outlineColor = dayColors.outlineColor;
            minuteDigitsColors.textColor = darkShadowColor;
            minuteDigitsColors.highlightColor = lightShadowColor;
            minuteDigitsColors.backColor = dayColors.outlineColor;
            minuteDigitsColors.outlineColor = dayColors.outlineColor;
        }
        CanvasTextElement element = new CanvasTextElement();
        element.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        element.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        element.setLetterSpacing(0.0f);
        element.setTextProvider(new TextLabel("P"));
        element.setPadding(ledWidth, leds);
        element.setGravity(xPos);
        element.setMaxWidth(maxWidth);
        element.setOverlay(shadowPaint);
        // The P filter receives both the hour and colon schemes. The A filter below receives only
        // the hour scheme.
        element.setVisibilityCondition(new PmFilter(this, element, hourDigitColors, colonColor));
        element.setColors(colorScheme);
        renderer.addElement(element);

        CanvasTextElement amPmText = new CanvasTextElement();
        amPmText.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        amPmText.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        amPmText.setLetterSpacing(0.0f);
        amPmText.setTextProvider(new TextLabel("A"));
        // buildWatchFaceLayout passes yPos5 for both leds and spacing, so P and A get the same
        // padding, 185 and 160 at scale 1.
        amPmText.setPadding(ledWidth, spacing);
        amPmText.setOverlay(shadowPaint);
        amPmText.setGravity(xPos);
        amPmText.setMaxWidth(maxWidth);
        amPmText.setVisibilityCondition(new AmFilter(this, amPmText, hourDigitColors));
        amPmText.setColors(colorScheme);
        renderer.addElement(amPmText);
    }

    /**
     * The colorScheme parameter shadows the field of the same name. Gravity and max width are both
     * (int)(8 * scale), which is 8 at scale 1 and 7 at scale 0.875 (7.0). The text comes from the
     * caller's formatter, and the element is shown through ShowAllFilter.
     */
    private void addPercentText(ColorScheme colorScheme, FaceRenderer renderer, TimeFormatter textFormatter, int xPos, int yPos) {
        TextBuilder label = new TextBuilder();
        // The label is built from four appended pieces, in the same way other helpers use a "8"
        // label with appended parts.
        label.text = "8";
        label.append("w");
        label.append("z");
        label.append("%");
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        text.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        text.setShadowVisible(true);
        text.setLabel(label);
        // Render scale is 0 here, while the other direct helpers use 0.10 or 1.0.
        text.setRenderScale(0.0f);
        text.setFontAsset(getContext(), "external_data/data15");
        text.setLineSpacing(1.0f);
        text.setGravity((int) (8.0f * scale));
        text.setMaxWidth((int) (8.0f * scale));
        text.setVisibilityCondition(new ShowAllFilter(this));
        text.setPadding(xPos, yPos);
        text.setTextProvider(textFormatter);
        renderer.addElement(text);
    }

    /**
     * Identical to addSmallText except that the provider is an EmptyText, also holding an empty
     * string. buildWatchFaceLayout places it at 193, 112 with gravity 7 and max width 12 at scale
     * 1.
     */
    private void addDayOfWeekText(int xPos, int yPos, int maxWidth, int ledWidth, FaceRenderer renderer) {
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        text.setShadowVisible(true);
        text.setLabel(new TextBuilder().setText("8").append(" "));
        text.setRenderScale(0.10f);
        text.setLineSpacing(1.0f);
        text.setFontAsset(getContext(), "external_data/data03");
        text.setGravity(maxWidth);
        text.setMaxWidth(ledWidth);
        text.setPadding(xPos, yPos);
        text.setTextProvider(new EmptyText().setText(""));
        renderer.addElement(text);
    }

    /**
     * Uses both setShadowVisible and the shared shadowPaint overlay. buildWatchFaceLayout passes
     * gravity (int)(21 * 0.46) = 9 and max width (int)(44 * 0.46) = 20 at scale 1.
     */
    private void addDateText(int xPos, int yPos, int maxWidth, int ledWidth, FaceRenderer renderer) {
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        text.setShadowVisible(true);
        text.setLabel(new TextBuilder().setText("8").append(" "));
        text.setOverlay(shadowPaint);
        text.setRenderScale(0.10f);
        text.setLineSpacing(1.0f);
        text.setFontAsset(getContext(), "external_data/data03");
        text.setGravity(maxWidth);
        text.setMaxWidth(ledWidth);
        text.setPadding(xPos, yPos);
        // Only ddmm selects day-month order. mmdd, null and any other value all use
        // MonthDayFormatter.
        if ("mmdd".equals(dateFormat)) {
            text.setTextProvider(new MonthDayFormatter());
        } else if ("ddmm".equals(dateFormat)) {
            text.setTextProvider(new DayMonthFormatter());
        } else {
            text.setTextProvider(new MonthDayFormatter());
        }
        renderer.addElement(text);
    }

    /**
     * Shows WeekdayFormatter output with the data10 font and render scale 1.0. Unlike the other
     * helpers, xPos and yPos go to setOffset rather than padding, and no padding is set. The
     * caller passes 235, 137 at scale 1.
     */
    private void addStarIcon(int xPos, int yPos, int maxWidth, int ledWidth, FaceRenderer renderer) {
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setOffset(xPos, yPos);
        text.setRenderScale(1.0f);
        text.setOverlay(shadowPaint);
        text.setLabel(new TextBuilder().setText("*").append(" "));
        text.setFontAsset(getContext(), "external_data/data10");
        text.setGravity(maxWidth);
        text.setLineSpacing(1.3f);
        text.setMaxWidth(ledWidth);
        text.setTextProvider(new WeekdayFormatter());
        renderer.addElement(text);
    }

    /**
     * Shows SecondsFormatter output and is the only element here filtered by ColorModeFilter.
     * buildWatchFaceLayout passes 250, 198 with gravity (int)(28 * 0.38) = 10 and max width
     * (int)(62 * 0.38) = 23 at scale 1.
     */
    private void addSecondsText(int xPos, int yPos, int maxWidth, int ledWidth, FaceRenderer renderer) {
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        text.setLetterSpacing(0.0f);
        text.setShadowVisible(true);
        text.setLabelText("8");
        text.setOverlay(shadowPaint);
        text.setFontAsset(getContext(), "external_data/data03");
        text.setRenderScale(0.10f);
        text.setLineSpacing(1.0f);
        text.setGravity(maxWidth);
        text.setMaxWidth(ledWidth);
        text.setVisibilityCondition(new ColorModeFilter(this));
        text.setPadding(xPos, yPos);
        text.setTextProvider(new SecondsFormatter());
        renderer.addElement(text);
    }

    private void addTimeText(int xPos, int yPos, int maxWidth, int ledWidth, FaceRenderer renderer) {
        // Starts as 24-hour, so an unknown or null timeFormat keeps Hour24Formatter. The
        // preference default is 12H_NO_ZERO_FRONT, which selects Hour12NoZeroFormatter.
        TimeFormatter textFormatter = new Hour24Formatter();
        if ("12H".equals(timeFormat)) {
            textFormatter = new Hour12Formatter();
        } else if ("12H_NO_ZERO_FRONT".equals(timeFormat)) {
            textFormatter = new Hour12NoZeroFormatter();
        } else if ("24H".equals(timeFormat)) {
            textFormatter = new Hour24Formatter();
        }
        CanvasTextElement text = new CanvasTextElement();
        text.setColors(colorScheme);
        text.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        text.setLetterSpacing(0.0f);
        TextStyle textStyle = new TextStyle();
        textStyle.spacing = 0.20f;
        textStyle.enabled = true;
        text.setTextStyle(textStyle);
        text.setOverlay(shadowPaint);
        text.setLabelText("8");
        text.setRenderScale(0.10f);
        text.setLineSpacing(1.2f);
        text.setFontAsset(getContext(), "external_data/data03");
        text.setGravity(maxWidth);
        text.setMaxWidth(ledWidth);
        // Same scale-dependent line count as in addLabelWithFormatter: -2 at scale 1.0 and -1 at
        // scale 0.875.
        text.setLines((int) (-2.0f * scale));
        text.setPadding(xPos, yPos);
        text.setTextProvider(textFormatter);
        text.setVisibilityCondition(new ShowAllFilter(this));
        renderer.addElement(text);
    }

    /**
     * Every ElementInfo dimension is multiplied by scale and truncated. For example, a width of
     * 7.56 at scale 0.875 gives 6.615, which becomes 6.
     */
    public CanvasTextElement createTextElement(ElementInfo textSpec) {
        int width = (int) (textSpec.width * scale);
        int height = (int) (textSpec.height * scale);
        int x = (int) (textSpec.x * scale);
        int y = (int) (textSpec.y * scale);
        CanvasTextElement canvastextelement = new CanvasTextElement();
        canvastextelement.setTextProvider(textSpec.textProvider);
        // The path string is built even when fontName is null, but it is used only when fontName
        // is non-null. With a null fontName the element keeps its own font.
        String fontPath = "external_data/" + textSpec.fontName;
        canvastextelement.setLabel(new TextBuilder().setText("8").append("c").append("f"));
        if (textSpec.fontName != null) {
            canvastextelement.setFontAsset(getContext(), fontPath);
        }
        canvastextelement.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        canvastextelement.setLetterSpacing(textSpec.letterSpacing);
        TextStyle textstyle = new TextStyle();
        textstyle.enabled = true;
        textstyle.spacing = 0.2F;
        canvastextelement.setTextStyle(textstyle);
        canvastextelement.setOverlay(shadowPaint);
        canvastextelement.setLineSpacing(1.0f);
        canvastextelement.setPadding(x, y);
        // A non-null lineSpacing replaces the line spacing set above it, so the order of these two
        // calls matters.
        if (textSpec.lineSpacing != null) {
            canvastextelement.setLineSpacing(textSpec.lineSpacing.floatValue());
        }
        // The ElementInfo width becomes gravity and its height becomes max width, matching the
        // parameter order the position-based helpers use.
        canvastextelement.setGravity(width);
        canvastextelement.setMaxWidth(height);
        canvastextelement.setVisibilityCondition(new AcceptAllFilter(this));
        // Elements built from ElementInfo take dayColors, not colorScheme, so the always-colored
        // branch of buildLayouts changes their back color separately.
        canvastextelement.setColors(dayColors);
        return canvastextelement;
    }

    /**
     * Same scaling as createTextElement, but x and y go to padding.
     */
    public CanvasTextElement createImageElement(ElementInfo elementInfo) {
        int width = (int) (elementInfo.width * scale);
        int height = (int) (elementInfo.height * scale);
        int x = (int) (elementInfo.x * scale);
        int y = (int) (elementInfo.y * scale);
        CanvasTextElement canvastextelement = new CanvasTextElement();
        canvastextelement.setTextProvider(elementInfo.textProvider);
        String fontPath = "external_data/" + elementInfo.fontName;
        canvastextelement.setLabelText("8");
        if (elementInfo.fontName != null) {
            canvastextelement.setFontAsset(getContext(), fontPath);
        }
        // Centred elements are positioned relative to the horizontal center of the face
        if (elementInfo.centered) {
            canvastextelement.setOffset(TextRenderer.CENTER_X, TextRenderer.TOP);
            // For example, the first forecast column at x 96 on a 320 face gives padding 96 - 160
            // = -64. On a 280 face, (int)(96 * 0.875) = 84 and 84 - 140 = -56.
            canvastextelement.setPadding(x - faceWidth / 2, y);
        } else {
            canvastextelement.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
            canvastextelement.setPadding(x, y);
        }
        // No default line spacing is set before this point, unlike createTextElement. A null
        // lineSpacing therefore leaves the element's own value.
        canvastextelement.setLetterSpacing(elementInfo.letterSpacing);
        canvastextelement.setShadowVisible(true);
        if (elementInfo.lineSpacing != null) {
            canvastextelement.setLineSpacing(elementInfo.lineSpacing.floatValue());
        }
        canvastextelement.setGravity(width);
        canvastextelement.setMaxWidth(height);
        canvastextelement.setVisibilityCondition(new AcceptAllFilter(this));
        canvastextelement.setColors(dayColors);
        return canvastextelement;
    }

    /**
     * Adds four forecast columns. Each column has a time text, a weather icon and a temperature,
     * placed in three rows through createImageElement with centered positioning.
     */
    private void addDayForecasts(FaceRenderer renderer) {
        for (int k = 0; k < 4; ++k) {
            // Column x is 96 + 38.4 * k, which gives 96, 134.4, 172.8 and 211.2.
            float xPos = 96.0f + 48.0f * (float) k * 0.8f;
            NextStep step;
            // The first three columns use NextStep.fromOffset(k). The fourth uses TOMORROW and
            // moves 8 further right, to 219.2.
            if (k < 3) {
                step = NextStep.fromOffset(k);
            } else {
                step = NextStep.TOMORROW;
                xPos += 8.0f;
            }
            // Rows are 20.8 apart from a base of 196.8, each with its own nudge. The time row sits
            // at 199.8, the icon row at 215.6 and the temperature row at 235.4.
            float yPos = 0.0f * 20.800001f + 196.8f + 3.0f;
            WeatherTextElement textElement = new WeatherTextElement(ComplicationSlot.TARGET_TIME, step);
            // fontName is null, so no font asset is loaded. The box 9.216 by 14.4 becomes gravity
            // 9 and max width 14 at scale 1.
            ElementInfo timeElement = new ElementInfo(null, textElement, 10.240001f * 0.9f, 0.9f * 16.0f, xPos, yPos);
            timeElement.lineSpacing = 1.0f;
            timeElement.letterSpacing = 0.0f;
            timeElement.centered = true;
            CanvasTextElement timeText = createImageElement(timeElement);
            renderer.addElement(timeText);

            WeatherTextElement iconTextElement = new WeatherTextElement(ComplicationSlot.WEATHER_ICON, step);
            // The icon uses the data06 font and is shifted 3.2 left of the column x.
            ElementInfo iconElement = new ElementInfo("data06", iconTextElement, 10.240001f, 16.0f, xPos - 3.2f, 1.0f * 20.800001f + 196.8f - 2.0f);
            iconElement.lineSpacing = 1.3f;
            iconElement.letterSpacing = 0.0f;
            iconElement.centered = true;
            CanvasTextElement iconText = createImageElement(iconElement);
            renderer.addElement(iconText);

            float tempYPos = 2.0f * 20.800001f + 196.8f - 3.0f;
            // This local shadows the scale field. It only narrows the temperature width, to 9.216
            // (9 after the cast) for TOMORROW against 10.24 (10) elsewhere. createImageElement
            // still multiplies by the field.
            float scale = 1.0f;
            WeatherTextElement tempTextElement;
            // TOMORROW shows a high/low slot, while other steps show a single temperature. Only
            // FAHRENHEIT selects the F slots; any other value, including null, selects Celsius.
            if (step == NextStep.TOMORROW) {
                scale = 0.9f;
                if ("FAHRENHEIT".equals(temperatureUnit)) {
                    tempTextElement = new WeatherTextElement(ComplicationSlot.TEMPERATURE_F_HIGH_LOW, step);
                } else {
                    tempTextElement = new WeatherTextElement(ComplicationSlot.TEMPERATURE_C_HIGH_LOW, step);
                }
            } else if ("FAHRENHEIT".equals(temperatureUnit)) {
                tempTextElement = new WeatherTextElement(ComplicationSlot.TEMPERATURE_F, step);
            } else {
                tempTextElement = new WeatherTextElement(ComplicationSlot.TEMPERATURE_C, step);
            }
            ElementInfo tempElement = new ElementInfo("data03", tempTextElement, scale * 10.240001f, 1.0f * 16.0f, xPos, tempYPos);
            tempElement.lineSpacing = 1.3f;
            tempElement.letterSpacing = 0.0f;
            tempElement.centered = true;
            CanvasTextElement tempText = createImageElement(tempElement);
            renderer.addElement(tempText);
        }
    }

    /**
     * Adds one battery ring item to the dial. The events and highlights fields receive the list
     * objects themselves, so a later applyScreenSettings refill changes what these configs hold.
     */
    private void addRotator(DialRenderer dialRenderer, boolean flipped, boolean visible) {
        ImageComplicationConfig config = new ImageComplicationConfig();
        config.multiBitmap = false;
        config.primaryResId = batteryRotatorRes;
        config.secondaryResId = batteryRotatorMonoRes;
        config.events = batteryIconsList;
        config.highlights = batteryMonoIconsList;
        config.flipped = flipped;
        // Width is 320 or 280 depending on scale. Height is (int)(0 * scale), which is 0 at every
        // scale.
        config.bitmapWidth = (int) (320.0f * scale);
        config.bitmapHeight = (int) (0.0f * scale);
        // Flipped gives radius 180 - 27 = 153 and thickness 27 + 210 = 237. Unflipped gives radius
        // -30 - 27 = -57 and thickness 27.
        if (flipped) {
            config.ringRadius = 180.0f - 54.0f / 2.0f;
            config.ringThickness = 54.0f / 2.0f + (30.0f + 180.0f);
        } else {
            config.ringRadius = -30.0f + 0.0f - 54.0f / 2.0f;
            config.ringThickness = 54.0f / 2.0f + 0.0f;
        }
        // 20 matches the number of ids applyScreenSettings puts into each battery list.
        config.sampleCount = 20;
        // The resolver gets this config plus both flags. buildDialGroup calls with flipped and
        // visible both true, then both false.
        config.setResolver(new RingSpecProvider(this, visible, config, flipped));
        dialRenderer.addItem(config);
    }

    /**
     * A 320x320 face and a 280x280 face get drawables chosen here; the 280x280 face takes the same
     * ones at scale 0.875. Any other size changes neither. The hands-disabled override below runs
     * for every size.
     */
    public void applyScreenSettings() {
        // && binds tighter than ||, so exactly 320x320 or exactly 280x280 qualifies, and a 320x280
        // face does not.
        if (faceWidth == 320 && faceHeight == 320 || faceWidth == 280 && faceHeight == 280) {
            // 0.875 is 280 / 320, so 280 px faces reuse the 320 px drawables and design
            // coordinates.
            scale = faceWidth == 280 ? 0.875f : 1.0f;
            backgroundTransparentRes = R.drawable.transparent;
            backgroundRes = R.drawable.ma48_ro320_col_bg_pat02;
            backgroundAltRes = backgroundTransparentRes;
            monoBackgroundRes = R.drawable.ma48_ro320_mono_bg_pat00;
            // BG_01 through BG_07 map to pat00 through pat06. BG_DEFAULT and any unmatched value
            // keep pat02, the same image as BG_03.
            if (!"BG_DEFAULT".equals(backgroundChoice)) {
                if ("BG_01".equals(backgroundChoice)) {
                    backgroundRes = R.drawable.ma48_ro320_col_bg_pat00;
                } else if ("BG_02".equals(backgroundChoice)) {
                    backgroundRes = R.drawable.ma48_ro320_col_bg_pat01;
                } else if ("BG_03".equals(backgroundChoice)) {
                    backgroundRes = R.drawable.ma48_ro320_col_bg_pat02;
                } else if ("BG_04".equals(backgroundChoice)) {
                    backgroundRes = R.drawable.ma48_ro320_col_bg_pat03;
                } else if ("BG_05".equals(backgroundChoice)) {
                    backgroundRes = R.drawable.ma48_ro320_col_bg_pat04;
                } else if ("BG_06".equals(backgroundChoice)) {
                    backgroundRes = R.drawable.ma48_ro320_col_bg_pat05;
                } else if ("BG_07".equals(backgroundChoice)) {
                    backgroundRes = R.drawable.ma48_ro320_col_bg_pat06;
                }
            }
            dialRes = R.drawable.transparent;
            dialAltRes = dialRes;
            // The cut-out item in buildDialGroup uses this id as primary and transparent as
            // secondary.
            batteryCutRes = R.drawable.ma48_ro320_col_rotator_batt_cut_136px_from_top;
            batteryCutAltRes = R.drawable.transparent;
            batteryRotatorRes = R.drawable.ma48_ro320_col_rotator_battery;
            batteryRotatorColorRes = R.drawable.ma48_ro320_col_rotator_battery;
            batteryRotatorMonoRes = R.drawable.ma48_ro320_mono_rotator_battery;
            minuteHand = R.drawable.ma48_ro320_col_hand_minute;
            hourHand = R.drawable.ma48_ro320_col_hand_hour;
            secondHand = R.drawable.ma48_ro320_col_hand_second;
            centerDot = R.drawable.transparent;
            centerDotAlt = R.drawable.transparent;
            minuteHandMono = R.drawable.ma48_ro320_mono_hand_minute;
            hourHandMono = R.drawable.ma48_ro320_mono_hand_hour;
            secondHandMono = R.drawable.transparent;
            centerDotShadow = R.drawable.transparent;
            centerDotMono = R.drawable.transparent;
            minuteHandShadow = R.drawable.ma48_ro320_col_hand_minute_shadow;
            hourHandShadow = R.drawable.ma48_ro320_col_hand_hour_shadow;
            secondHandShadow = R.drawable.ma48_ro320_col_hand_second_shadow;
            // Both lists are cleared before 20 entries are added, so repeated calls do not make
            // them grow.
            batteryIconsList.clear();
            batteryMonoIconsList.clear();
            for (int i = 0; i < 20; ++i) {
                if (i < 3) {
                    batteryIconsList.add(R.drawable.ma48_ro320_col_rotator_battery);
                } else {
                    batteryIconsList.add(R.drawable.ma48_ro320_col_rotator_battery);
                }
                batteryMonoIconsList.add(R.drawable.ma48_ro320_mono_rotator_battery);
            }
            // These are static, so the assignment also changes the values every other instance
            // reads.
            monoStarIcon = R.drawable.ma48_ro320_mono_sunstar_star;
            colorStarIcon = R.drawable.ma48_ro320_col_sunstar_star;
            monoSunIcon = R.drawable.ma48_ro320_mono_sunstar_sun;
            colorSunIcon = R.drawable.ma48_ro320_col_sunstar_sun;
        }
        // Only this exact value clears the hands. The default IS_USE_CLOCK_HAND_ENABLED keeps the
        // size-based ids. Background, dial and battery ids are left alone.
        if ("IS_USE_CLOCK_HAND_PREF_DISABLED".equals(clockHandSetting)) {
            minuteHand = R.drawable.transparent;
            hourHand = R.drawable.transparent;
            secondHand = R.drawable.transparent;
            centerDot = R.drawable.transparent;
            centerDotAlt = R.drawable.transparent;
            minuteHandMono = R.drawable.transparent;
            hourHandMono = R.drawable.transparent;
            secondHandMono = R.drawable.transparent;
            centerDotShadow = R.drawable.transparent;
            centerDotMono = R.drawable.transparent;
            minuteHandShadow = R.drawable.transparent;
            hourHandShadow = R.drawable.transparent;
            secondHandShadow = R.drawable.transparent;
        }
    }

    /**
     * Entry point that produces the face. It sets the starting colors, reads every preference,
     * applies screen settings, adjusts colors for the always-draw mode, and then builds the one
     * FaceRenderer. The returned list holds that renderer followed by whatever addLayouts adds.
     */
    @Override
    public List buildLayouts() {
        WatchFaceReceiver.getInstance().setEnabled(true);
        // These starting values are written again after applyScreenSettings. The non-colored
        // branch writes the same values, while the always-colored branch changes backColor to
        // darkShadowColor and colorScheme's outline to lightShadowColor.
        colorScheme.textColor = darkShadowColor;
        colorScheme.highlightColor = lightShadowColor;
        colorScheme.backColor = "#FFFFFFFF";
        colorScheme.outlineColor = "#00000000";
        dayColors.textColor = darkShadowColor;
        dayColors.highlightColor = "#00000000";
        dayColors.backColor = "#FFFFFFFF";
        dayColors.outlineColor = "#00000000";
        accentColors.textColor = "ffffae34";
        accentColors.highlightColor = "";
        accentColors.backColor = "ffffae34";
        accentColors.outlineColor = "";
        // getString returns the given default when a key is absent, so every field below is
        // non-null after this block.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        timeFormat = prefs.getString("android_wear_wface_extra_prop_time_format_value", "12H_NO_ZERO_FRONT");
        alwaysDrawMode = prefs.getString("android_wear_wface_extra_prop_always_draw_specific_mode_value", Constants.DEFAULT_ALWAYS_DRAW_MODE);
        blackWhiteMode = prefs.getString("android_wear_wface_extra_prop_always_draw_black_white_mode_value", "DRAWING_COLORED_MODE");
        temperatureUnit = prefs.getString("android_wear_wface_extra_prop_weather_temperature_unit_value", "FAHRENHEIT");
        pressureUnit = prefs.getString("android_wear_wface_extra_prop_weather_pressure_unit_value", "INCH_HG");
        windUnit = prefs.getString("android_wear_wface_extra_prop_weather_wind_speed_unit_value", "MPH");
        dateFormat = prefs.getString("android_wear_wface_extra_prop_date_format_type01_value", "mmdd");
        backgroundChoice = prefs.getString("android_wear_wface_extra_prop_select_background_image_value", "BG_DEFAULT");
        clockHandSetting = prefs.getString("android_wear_wface_extra_prop_is_use_clock_hand_value", "IS_USE_CLOCK_HAND_ENABLED");
        // Must follow the reads of backgroundChoice and clockHandSetting, which it consults. It
        // must also precede buildWatchFaceLayout, which needs scale and the drawable ids.
        applyScreenSettings();
        // monoBackgroundRes is changed here, after applyScreenSettings, so the background layer's
        // secondary id matches the colored one in this mode.
        if ("ALWAYS_DRAWING_COLORED_MODE".equals(alwaysDrawMode)) {
            colorScheme.textColor = darkShadowColor;
            colorScheme.highlightColor = lightShadowColor;
            colorScheme.backColor = darkShadowColor;
            colorScheme.outlineColor = lightShadowColor;
            dayColors.textColor = darkShadowColor;
            dayColors.highlightColor = "#00000000";
            dayColors.backColor = darkShadowColor;
            dayColors.outlineColor = "#00000000";
            // Always-colored mode shows the colored background in ambient mode too
            monoBackgroundRes = backgroundRes;
        } else {
            colorScheme.textColor = darkShadowColor;
            colorScheme.highlightColor = lightShadowColor;
            colorScheme.backColor = "#FFFFFFFF";
            colorScheme.outlineColor = "#00000000";
            dayColors.textColor = darkShadowColor;
            dayColors.highlightColor = "#00000000";
            dayColors.backColor = "#FFFFFFFF";
            dayColors.outlineColor = "#00000000";
        }
        // The face layout is added first, and addLayouts receives the same list afterwards.
        List layers = new CopyOnWriteArrayList<>();
        FaceRenderer watchFaceLayout = buildWatchFaceLayout();
        // Translates by half the face width: 160 on a 320 face and 140 on a 280 face.
        watchFaceLayout.setTranslateX(faceWidth / 2);
        watchFaceLayout.setOffset(-10002, -10006);
        layers.add(watchFaceLayout);
        addLayouts(layers);
        return layers;
    }

    /**
     * Like createTextElement, but always uses a bold monospace typeface and render scale 0.10. It
     * never loads fontName and never applies lineSpacing, so those ElementInfo fields have no
     * effect here.
     */
    public CanvasTextElement createPlainTextElement(ElementInfo textSpec) {
        int width = (int) (textSpec.width * scale);
        int height = (int) (textSpec.height * scale);
        int x = (int) (textSpec.x * scale);
        int y = (int) (textSpec.y * scale);
        CanvasTextElement canvastextelement = new CanvasTextElement();
        canvastextelement.setTextProvider(textSpec.textProvider);
        String fontPath = "external_data/" + textSpec.fontName;
        canvastextelement.setLabel(new TextBuilder().setText("8").append("c").append("f"));
        if (textSpec.fontName != null) {
        }
        // A fixed bold monospace typeface replaces any font asset. buildWatchFaceLayout uses this
        // factory for the wind direction number, the direction name and the speed unit label.
        canvastextelement.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        canvastextelement.setOffset(TextRenderer.LEFT, TextRenderer.TOP);
        canvastextelement.setLetterSpacing(textSpec.letterSpacing);
        TextStyle textstyle = new TextStyle();
        textstyle.enabled = true;
        textstyle.spacing = 0.2F;
        canvastextelement.setTextStyle(textstyle);
        canvastextelement.setOverlay(shadowPaint);
        // Shares the 0.10 render scale of the position-based helpers, unlike createTextElement,
        // which sets none.
        canvastextelement.setRenderScale(0.10f);
        canvastextelement.setPadding(x, y);
        if (textSpec.lineSpacing != null) {
        }
        canvastextelement.setGravity(width);
        canvastextelement.setMaxWidth(height);
        canvastextelement.setVisibilityCondition(new AcceptAllFilter(this));
        canvastextelement.setColors(dayColors);
        return canvastextelement;
    }

    /**
     * Builds the colored hand group from the current hand ids, so it must run after
     * applyScreenSettings. Minute, hour and second providers are added in that order.
     */
    public ElementGroup buildHandsGroup() {
        SizedConfig minuteHandConfig = new SizedConfig();
        // Each hand box is (int)(160 * scale) by (int)(22 * scale): 160 by 22 at scale 1 and 140
        // by 19 at scale 0.875.
        minuteHandConfig.height = (int) (160.0f * scale);
        minuteHandConfig.width = (int) (22.0f * scale);
        minuteHandConfig.primaryResId = minuteHand;
        minuteHandConfig.secondaryResId = minuteHandMono;
        minuteHandConfig.scale = 1.0f;
        SizedConfig hourHandConfig = new SizedConfig();
        hourHandConfig.height = (int) (scale * 160F);
        hourHandConfig.width = (int) (scale * 22F);
        hourHandConfig.primaryResId = hourHand;
        hourHandConfig.secondaryResId = hourHandMono;
        hourHandConfig.scale = 1.0F;
        SizedConfig secondHandConfig = new SizedConfig();
        secondHandConfig.height = (int) (scale * 160F);
        secondHandConfig.width = (int) (scale * 22F);
        secondHandConfig.scale = 1.0F;
        secondHandConfig.primaryResId = secondHand;
        SizedConfig centerDotConfig = new SizedConfig();
        // (int)(scale * 10 / 2) is 5 at scale 1 and 4 at scale 0.875 (4.375).
        centerDotConfig.height = (int) (((scale * 10) / 2F));
        centerDotConfig.width = (int) (((scale * 10) / 2F));
        centerDotConfig.primaryResId = centerDot;
        centerDotConfig.secondaryResId = centerDotShadow;
        centerDotConfig.scale = 1.0F;
        HourHandBitmapProvider hourHandProvider = new HourHandBitmapProvider(getContext(), hourHandConfig);
        MinuteHandBitmapProvider minuteHandProvider = new MinuteHandBitmapProvider(getContext(), minuteHandConfig);
        SecondHandBitmapProvider secondHandProvider = new SecondHandBitmapProvider(getContext(), secondHandConfig);
        new StaticBitmapProvider(getContext(), centerDotConfig);
        glowPaint.radius = 12F * scale;
        glowPaint.offsetX = 2.0F * scale;
        glowPaint.offsetY = 2.0F * scale;
        glowPaint.color = Color.parseColor("#5008f3ee");
        glowPaint.visible = false;
        glowPaint.blurred = false;
        // shadowPaint is already configured by buildWatchFaceLayout when this runs, because that
        // method sets it before calling here.
        hourHandProvider.setTheme(shadowPaint);
        minuteHandProvider.setTheme(shadowPaint);
        secondHandProvider.setTheme(shadowPaint);
        ElementGroup elementGroup = new ElementGroup();
        elementGroup.setOffsetX(0);
        elementGroup.addLayer(minuteHandProvider);
        elementGroup.addLayer(hourHandProvider);
        elementGroup.addLayer(secondHandProvider);
        return elementGroup;
    }

    /**
     * Same geometry as buildHandsGroup but built from the shadow hand ids, with transparent
     * secondaries. buildWatchFaceLayout offsets this group by (int)(3 * scale), which is 3 at
     * scale 1 and 2 at scale 0.875.
     */
    public ElementGroup buildShadowHandsGroup() {
        SizedConfig minuteHandConfig = new SizedConfig();
        minuteHandConfig.height = (int) (scale * 160F);
        minuteHandConfig.width = (int) (scale * 22F);
        minuteHandConfig.primaryResId = minuteHandShadow;
        minuteHandConfig.secondaryResId = R.drawable.transparent;
        minuteHandConfig.scale = 1.0F;
        SizedConfig hourHandConfig = new SizedConfig();
        hourHandConfig.height = (int) (scale * 160F);
        hourHandConfig.width = (int) (scale * 22F);
        hourHandConfig.primaryResId = hourHandShadow;
        hourHandConfig.secondaryResId = R.drawable.transparent;
        hourHandConfig.scale = 1.0F;
        SizedConfig secondHandConfig = new SizedConfig();
        secondHandConfig.height = (int) (scale * 160F);
        secondHandConfig.width = (int) (scale * 22F);
        secondHandConfig.scale = 1.0F;
        secondHandConfig.primaryResId = secondHandShadow;
        secondHandConfig.secondaryResId = R.drawable.transparent;
        SizedConfig centerDotConfig = new SizedConfig();
        centerDotConfig.height = (int) (((scale * 10) / 2F));
        centerDotConfig.width = (int) (((scale * 10) / 2F));
        centerDotConfig.primaryResId = centerDot;
        centerDotConfig.scale = 1.0F;
        HourHandBitmapProvider hourHandProvider = new HourHandBitmapProvider(getContext(), hourHandConfig);
        MinuteHandBitmapProvider minuteHandProvider = new MinuteHandBitmapProvider(getContext(), minuteHandConfig);
        SecondHandBitmapProvider secondHandProvider = new SecondHandBitmapProvider(getContext(), secondHandConfig);
        new StaticBitmapProvider(getContext(), centerDotConfig);
        glowPaint.radius = 12F * scale;
        glowPaint.offsetX = 2.0F * scale;
        glowPaint.offsetY = 2.0F * scale;
        glowPaint.color = Color.parseColor("#5008f3ee");
        glowPaint.visible = false;
        glowPaint.blurred = false;
        hourHandProvider.setTheme(shadowPaint);
        minuteHandProvider.setTheme(shadowPaint);
        secondHandProvider.setTheme(shadowPaint);
        ElementGroup elementGroup = new ElementGroup();
        elementGroup.setOffsetX(0);
        elementGroup.addLayer(minuteHandProvider);
        elementGroup.addLayer(hourHandProvider);
        elementGroup.addLayer(secondHandProvider);
        return elementGroup;
    }

    /**
     * Assembles the face in a fixed order: styles first, then the text helpers, forecasts, dial
     * group, calendar group, shadow hands, hands and finally the background layer. Every
     * coordinate is a 320 px design value multiplied by scale and truncated by the int cast.
     */
    public FaceRenderer buildWatchFaceLayout() {
        // Set before any element is created, since most helpers attach this instance as overlay.
        shadowPaint.radius = 2f * scale;
        shadowPaint.offsetX = 0f * scale;
        shadowPaint.offsetY = 0f * scale;
        shadowPaint.color = Color.parseColor("#20ffffff");
        shadowPaint.visible = false;
        shadowPaint.blurred = false;
        borderPaint.radius = 2f * scale;
        borderPaint.offsetX = 1f * scale;
        borderPaint.offsetY = 1f * scale;
        borderPaint.color = Color.parseColor("#ffff6666");
        borderPaint.visible = false;
        // Example: maxWidth0 is (int)(21 * 0.46) = 9 at scale 1 and (int)(8.4525) = 8 at scale
        // 0.875. ledWidth0 is 20 and 17 respectively.
        int xPos0 = (int) (scale * 181F);
        int yPos0 = (int) (scale * 136F);
        int maxWidth0 = (int) ((scale * 21.0F * 0.46F) * 1.0F);
        int ledWidth0 = (int) ((scale * 44F * 0.46F) * 1.0F);
        int xPos1 = (int) (scale * 235F);
        int yPos1 = (int) (scale * 137F);
        int maxWidth1 = (int) ((scale * 28.0F * 0.32F) * 1.0F);
        int ledWidth1 = (int) ((scale * 34F * 0.32F) * 1.0F);
        int xPos2 = (int) (scale * 108F);
        int yPos2 = (int) (scale * 186F);
        int maxWidth2 = (int) (scale * 17.0F * 0.364F);
        int ledWidth2 = (int) (scale * 36.0F * 0.364F);
        int xPos3 = (int) (scale * 197F);
        int yPos3 = (int) (scale * 160F);
        int maxWidth3 = (int) (scale * 36.0F * 0.5F);
        int ledWidth3 = (int) (scale * 66.0F * 0.5F);
        int xPos4 = (int) (18.0F * scale * 0.6F);
        int yPos4 = (int) (19F * scale * 0.6F);
        int xPos5 = (int) (185F * scale);
        int yPos5 = (int) (160F * scale);
        int xPos6 = (int) (scale * 250F);
        int yPos6 = (int) (scale * 198F);
        int maxWidth4 = (int) (scale * 28F * 0.38F);
        int ledWidth4 = (int) (scale * 62F * 0.38F);
        int xPos7 = (int) (scale * 193F);
        int yPos7 = (int) (scale * 112F);
        int maxWidth5 = (int) (scale * 7.0F * 1.0F);
        int ledWidth5 = (int) (scale * 12F * 1.0F);
        int xPos8 = (int) (scale * 207F);
        int yPos8 = (int) (scale * 123F);
        int maxWidth6 = (int) (scale * 7.0F * 1.0F);
        int ledWidth6 = (int) (scale * 12F * 1.0F);
        int xPos9 = (int) (97F * scale);
        int yPos9 = (int) (273F * scale);
        int xPos10 = (int) (184F * scale);
        int yPos10 = (int) (273F * scale);
        // The renderer is sized to the real face, while element positions come from scaled design
        // values.
        FaceRenderer layers = new FaceRenderer(faceWidth, faceHeight);
        // With this argument order, xPos4 (10 at scale 1) becomes gravity, yPos4 (11) becomes max
        // width, and xPos5 and yPos5 (185, 160) become the padding of both labels.
        addAmPmLabels(layers, xPos4, yPos4, xPos5, yPos5, yPos5);
        addTimeText(xPos3, yPos3, maxWidth3, ledWidth3, layers);
        addSecondsText(xPos6, yPos6, maxWidth4, ledWidth4, layers);
        addStarIcon(xPos1, yPos1, maxWidth1, ledWidth1, layers);
        addDateText(xPos0, yPos0, maxWidth0, ledWidth0, layers);
        addDayOfWeekText(xPos7, yPos7, maxWidth5, ledWidth5, layers);
        addSmallText(xPos8, yPos8, maxWidth6, ledWidth6, layers);

        // Two battery readings sit on one row, at design x 97 and 184 and y 273.
        addPercentText(colorScheme, layers, new PrimaryBatteryText(), xPos9, yPos9);
        addPercentText(colorScheme, layers, new SecondaryBatteryText(), xPos10, yPos10);

        addMoonAgeText(layers, 7.560F, 6.300F, 252F, 109F);
        // Three labels share addLabelWithFormatter. Today's progress sits at 34, 149 and
        // yesterday's at 34, 174. At scale 1 they get gravity (int)(42 * 0.22) = 9 and (int)(42 *
        // 0.21) = 8.
        addLabelWithFormatter(
                (int) (scale * 34F),
                (int) (scale * 149F),
                (int) (scale * 42F * 0.22F),
                (int) (scale * 64F * 0.22F),
                layers,
                new DayProgressText(DayOffset.TODAY)
        );
        addLabelWithFormatter(
                (int) (scale * 34F),
                (int) (scale * 174F),
                (int) (scale * 42F * 0.21F),
                (int) (scale * 64F * 0.21F),
                layers,
                new DayProgressText(DayOffset.YESTERDAY)
        );
        // The day counter sits at 60, 73 with gravity (int)(35 * 0.21) = 7 and max width (int)(64
        // * 0.21) = 13 at scale 1.
        addLabelWithFormatter(
                (int) (scale * 60F),
                (int) (scale * 73F),
                (int) (scale * 35F * 0.21F),
                (int) (scale * 64F * 0.21F),
                layers,
                new DayCounterText()
        );
        addWindSpeed(layers, 12F, 10F, 136F, 255F, 1.1F);
        // The degree sign is passed with the direction number. Its box 9.6 by 8 becomes gravity 9
        // and max width 8 at x 208, y 254. The lineSpacing set below is ignored by
        // createPlainTextElement.
        WeatherComplication windDirectionNumber = new WeatherComplication(ComplicationKind.WIND_DIRECTION_NUMBER, "\u00b0");
        ElementInfo tempSpec = new ElementInfo(null, windDirectionNumber, 12F * 0.8F, 10F * 0.8F, 208F, 255F - 1F);
        tempSpec.lineSpacing = 0.8f;
        CanvasTextElement windDirectionNumberElement = createPlainTextElement(tempSpec);
        layers.addElement(windDirectionNumberElement);
        WeatherComplication windDirectionName = new WeatherComplication(ComplicationKind.WIND_DIRECTION_NAME);
        // The direction name shares the row at x 179 (136 + 43).
        tempSpec = new ElementInfo(null, windDirectionName, 12F * 0.8F, 10F * 0.8F, 136F + 43F, 255F - 1F);
        tempSpec.lineSpacing = 0.8f;
        CanvasTextElement windDirectionNameElement = createPlainTextElement(tempSpec);
        layers.addElement(windDirectionNameElement);
        float windSpeedUnitMaxWidth = 12F * 0.8F;
        float windSpeedUnitLedWidth = 10F * 0.8F;
        float windSpeedUnitXPos = 136F + 43F;
        float windSpeedUnitYPos = 255F + 9F;
        new WeatherComplication(ComplicationKind.WIND_DIRECTION_NAME);
        // Uses the same three tests as addWindSpeed, so for any windUnit the label and the speed
        // value name the same unit. Any other value gets m/s.
        TextLabel speedUnitLabel = "MPH".equals(windUnit) ? new TextLabel("MPH") : "KMPH".equals(windUnit) ? new TextLabel("km/H") : "KNOTS".equals(windUnit) ? new TextLabel("kn") : new TextLabel("m/s");
        tempSpec = new ElementInfo(null, speedUnitLabel, windSpeedUnitMaxWidth, windSpeedUnitLedWidth, windSpeedUnitXPos, windSpeedUnitYPos);
        tempSpec.lineSpacing = 0.8f;
        CanvasTextElement windSpeedUnitElement = createPlainTextElement(tempSpec);
        layers.addElement(windSpeedUnitElement);
        // Forecasts are added after the wind elements and before the dial group.
        addDayForecasts(layers);
        layers.addElementGroup(buildDialGroup());
        ElementGroup elementGroup = new ElementGroup();
        // X offset is (160 - 160) * scale = 0. Y offset is -78 at scale 1 and (int)(-68.25) = -68
        // at scale 0.875.
        elementGroup.setOffsetX((int) ((160 - 160.0f) * scale));
        elementGroup.setOffsetY((int) ((82 - 160.0f) * scale));
        // The calendar box is 120 by 120 at scale 1 and 105 by 105 at scale 0.875. The scale
        // itself is also passed.
        CalendarRenderer calendarRenderer = new CalendarRenderer(getContext(), (int) (120 * scale), (int) (120 * scale), this.scale);
        calendarRenderer.iconSize = 12.0f;
        calendarRenderer.untilOffset = -4.0f;
        calendarRenderer.arcDiameter = 108.0f;
        calendarRenderer.textSize = 12.0f;
        // These are static fields of CalendarRenderer, so they apply to every instance of it. The
        // night colors copy the day values set just above.
        CalendarRenderer.darkTextColor = darkShadowColor;
        CalendarRenderer.lightTextColor = "#FFFFFFFF";
        CalendarRenderer.dayShadowColor = dimShadowColor;
        CalendarRenderer.dayHighlightColor = ghostWhiteColor;
        CalendarRenderer.nightShadowColor = CalendarRenderer.dayShadowColor;
        CalendarRenderer.nightHighlightColor = CalendarRenderer.dayHighlightColor;
        calendarRenderer.setDrawingMode(alwaysDrawMode);
        calendarRenderer.setListener(new HourFormatListener(this));
        // Reads the static sun and star ids, which applyScreenSettings has already reassigned.
        IconSet iconSet = new IconSet();
        iconSet.coloredDayResId = colorSunIcon;
        iconSet.coloredNightResId = colorStarIcon;
        iconSet.dayResId = monoSunIcon;
        iconSet.nightResId = monoStarIcon;
        iconSet.extraResId = R.drawable.img_pattern_cross;
        calendarRenderer.setImageSet(iconSet);
        calendarRenderer.setCenter(new PointF(60, 60));
        elementGroup.addLayer(calendarRenderer);
        layers.addElementGroup(elementGroup);
        // In always-colored mode monoBackgroundRes equals backgroundRes, so both ids name the same
        // colored background.
        ComplicationConfig complicationConfig = new ComplicationConfig();
        complicationConfig.primaryResId = backgroundRes;
        complicationConfig.secondaryResId = monoBackgroundRes;
        GrayScaleFaceLayer backgroundLayer = new GrayScaleFaceLayer(getContext(), complicationConfig);
        layers.elementsOnTop = false;
        // The shadow hands are added before the colored hands, offset down and right by the scaled
        // 3 px.
        ElementGroup shadowHandsElementGroup = buildShadowHandsGroup();
        shadowHandsElementGroup.setOffsetX((int) (3.0f * scale));
        shadowHandsElementGroup.setOffsetY((int) (3.0f * scale));
        layers.addElementGroup(shadowHandsElementGroup);
        ElementGroup handsElementGroup = buildHandsGroup();
        layers.addElementGroup(handsElementGroup);
        // The background is attached last, through setLayer rather than as an element group.
        layers.setLayer(backgroundLayer);
        return layers;
    }

    /**
     * Builds the dial group. It creates five ring gradients, two pairs of opposite-direction arcs
     * and one single-color arc. It then adds a moon renderer callback, the battery cut-out item
     * and two battery rotators, and centers the group on the face.
     */
    public ElementGroup buildDialGroup() {
        Point size = new Point(screenWidth, screenHeight);
        DialRenderer dialRenderer = new DialRenderer(getContext());
        new DatePainter(getContext(), (int) (screenWidth * scale), (int) (screenHeight * scale), scale);
        // The first pair uses stops at 0, 13.5 and 45 with sweep 10 and radius 143. Their start
        // angles, -54 and 126, are 180 apart and their directions are opposite.
        RingGradientBuilder yellowRedGradient = new RingGradientBuilder(getContext(), screenWidth, screenHeight, scale);
        yellowRedGradient.clear();
        yellowRedGradient.addStopSpec("#ff0000", 0.0f);
        yellowRedGradient.addStopSpec("#ff5b02", 13.500001f);
        yellowRedGradient.addStopSpec("#ffec48", 45.0f);
        GradientConfig gradientConfig = new GradientConfig();
        gradientConfig.direction = SweepDirection.ANTI_CLOCKWISE_LEFT_TURN;
        gradientConfig.light = LightMode.CENTER_LIGHT;
        gradientConfig.sweepAngle = 10.0f;
        gradientConfig.startAngle = -54.0f;
        gradientConfig.width = 160.0f;
        gradientConfig.height = 160.0f;
        gradientConfig.startRadius = 143.0f;
        yellowRedGradient.buildRings(gradientConfig);
        yellowRedGradient = new RingGradientBuilder(getContext(), screenWidth, screenHeight, scale);
        yellowRedGradient.clear();
        yellowRedGradient.addStopSpec("#ff0000", 0.0f);
        yellowRedGradient.addStopSpec("#ff5b02", 13.500001f);
        yellowRedGradient.addStopSpec("#ffec48", 45.0f);
        gradientConfig = new GradientConfig();
        gradientConfig.direction = SweepDirection.CLOCKWISE_RIGHT_TURN;
        gradientConfig.light = LightMode.CENTER_LIGHT;
        gradientConfig.sweepAngle = 10.0f;
        gradientConfig.startAngle = 126.0f;
        gradientConfig.width = 160.0f;
        gradientConfig.height = 160.0f;
        gradientConfig.startRadius = 143.0f;
        yellowRedGradient.buildRings(gradientConfig);
        // The second pair uses three red stops at 0, 19.5 and 65 with sweep 8 and radius 147,
        // starting at 5 and 185 in opposite directions.
        yellowRedGradient = new RingGradientBuilder(getContext(), screenWidth, screenHeight, scale);
        yellowRedGradient.clear();
        yellowRedGradient.addStopSpec("#dd0000", 0.0f);
        yellowRedGradient.addStopSpec("#ee0000", 19.5f);
        yellowRedGradient.addStopSpec("#ff0000", 65.0f);
        gradientConfig = new GradientConfig();
        gradientConfig.direction = SweepDirection.ANTI_CLOCKWISE_LEFT_TURN;
        gradientConfig.light = LightMode.CENTER_LIGHT;
        gradientConfig.sweepAngle = 8.0f;
        gradientConfig.startAngle = 5.0f;
        gradientConfig.width = 160.0f;
        gradientConfig.height = 160.0f;
        gradientConfig.startRadius = 147.0f;
        yellowRedGradient.buildRings(gradientConfig);
        yellowRedGradient = new RingGradientBuilder(getContext(), screenWidth, screenHeight, scale);
        yellowRedGradient.clear();
        yellowRedGradient.addStopSpec("#dd0000", 0.0f);
        yellowRedGradient.addStopSpec("#ee0000", 19.5f);
        yellowRedGradient.addStopSpec("#ff0000", 65.0f);
        gradientConfig = new GradientConfig();
        gradientConfig.direction = SweepDirection.CLOCKWISE_RIGHT_TURN;
        gradientConfig.light = LightMode.CENTER_LIGHT;
        gradientConfig.sweepAngle = 8.0f;
        gradientConfig.startAngle = 185.0f;
        gradientConfig.width = 160.0f;
        gradientConfig.height = 160.0f;
        gradientConfig.startRadius = 147.0f;
        yellowRedGradient.buildRings(gradientConfig);
        // The two stops share one color at 0 and 360, so the arc has a single color.
        yellowRedGradient = new RingGradientBuilder(getContext(), screenWidth, screenHeight, scale);
        yellowRedGradient.clear();
        yellowRedGradient.addStopSpec("#f00000", 0.0f);
        yellowRedGradient.addStopSpec("#f00000", 360.0f);
        gradientConfig = new GradientConfig();
        gradientConfig.direction = SweepDirection.CLOCKWISE_RIGHT_TURN;
        gradientConfig.light = LightMode.CENTER_LIGHT;
        gradientConfig.sweepAngle = 6.0f;
        // Start angle 90 - 180 = -90 with radius 82 + 36 = 118.
        gradientConfig.startAngle = (90.0f - 180.0f);
        gradientConfig.width = 160.0f;
        gradientConfig.height = 160.0f;
        gradientConfig.startRadius = (82.0f + 36.0f);
        yellowRedGradient.buildRings(gradientConfig);
        // The moon radius is 14 * scale, 12.25 at scale 0.875. The phase display is switched off.
        MoonRenderer moonRenderer = new MoonRenderer(getContext(), 14.0f * scale);
        moonRenderer.setCenter(pivotX * scale, pivotY * scale);
        moonRenderer.setInteractiveColor(darkShadowColor);
        moonRenderer.setShowPhase(false);
        // MoonOverlay receives this face and the moon renderer and becomes the dial's mode
        // callback.
        MoonOverlay moonOverlay = new MoonOverlay(this, moonRenderer);
        dialRenderer.setModeCallback(moonOverlay);
        // size is always 320 by 320 here. The face size enters only through scale.
        dialRenderer.applyPositions(size, scale);
        // Cut-out item: bitmap 320 by 272 scaled, ring radius 90 + 18 = 108 and thickness 18 + 450
        // = 468, with 10 samples. It is shifted -86, -80 scaled, which gives -75.25, -70 at scale
        // 0.875.
        ImageComplicationConfig resolverConfig = new ImageComplicationConfig();
        resolverConfig.primaryResId = batteryCutRes;
        resolverConfig.secondaryResId = batteryCutAltRes;
        resolverConfig.bitmapWidth = (int) (320.0f * scale);
        resolverConfig.bitmapHeight = (int) (272.0f * scale);
        resolverConfig.ringRadius = 90.0f + 18.0f;
        resolverConfig.ringThickness = 18.0f + 450.0f;
        resolverConfig.sampleCount = 10;
        resolverConfig.shiftX = -86.0f * scale;
        resolverConfig.shiftY = -80.0f * scale;
        resolverConfig.setResolver(new ProgressSpecProvider(this));
        dialRenderer.addItem(resolverConfig);
        // The flipped ring is added with visible true and the unflipped one with false. The
        // resolver receives both flags.
        addRotator(dialRenderer, true, true);
        addRotator(dialRenderer, false, false);
        // backgroundTransparentRes is the transparent drawable on supported sizes and 0 otherwise.
        dialRenderer.setFrame(backgroundTransparentRes);
        ElementGroup elementGroup = new ElementGroup();
        elementGroup.addLayer(dialRenderer);
        // Offsets the group so the scaled design center lands on the face center. Both sizes give
        // an offset of 0.
        int centerXPos = (int) (scale * centerX);
        int centerYPos = (int) (scale * centerY);
        elementGroup.setOffsetX(centerXPos - faceWidth / 2);
        elementGroup.setOffsetY(centerYPos - faceHeight / 2);
        return elementGroup;
    }

    /**
     * The first call creates a list holding one TimeProvider. Later calls return that same list
     * object rather than a new one.
     */
    @Override
    public List getTimeProviders() {
        if (timeProviders == null) {
            timeProviders = new ArrayList();
            TimeProvider timeProvider = new TimeProvider();
            timeProviders.add(timeProvider);
        }
        return timeProviders;
    }
}
