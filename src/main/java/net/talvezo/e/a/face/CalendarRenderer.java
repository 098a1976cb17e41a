/*
 * Draws a day-progress complication. It paints a half disc whose filled part grows from the left
 * end to the current sun position, plus a baseline with end dots, start and end texts, a
 * remaining-time line and a day or night icon at the sun point. render passes the forecast's
 * sunrise and sunset text to the DayResolver through setData, notifies the listener, then calls
 * drawCalendar. drawCalendar resolves the current DayInfo and paints into one reused cachedBitmap.
 * Results are cached at two levels: whole frames by hour, minute and text colour in lastKey, and
 * the half disc per day key in arcBitmap. setCenter and setImageSet have to run before the first
 * full draw, since center and the icons are read without checks.
 */
package net.talvezo.e.a.face;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Calendar;

import net.talvezo.daylight.model.DayInfo;
import net.talvezo.daylight.model.DayKind;
import net.talvezo.daylight.model.DayResolver;
import net.talvezo.time.RenderRequest;
import net.talvezo.weather.base.ForecastReading;
import net.talvezo.watchface.render.ColorMode;
import net.talvezo.watchface.complication.ComplicationBase;

public class CalendarRenderer extends ComplicationBase{
	
	/**
	 * Arc fill colours as strings for Color.parseColor. drawArcFor uses getArcColor (the day pair)
	 * for DAY days and getArcBackground (the night pair) otherwise, each taking the first of its
	 * pair when isColored is true.
	 */
	public static String dayShadowColor="#50000000";
	
	public static String dayHighlightColor="#00FFFFFF";
	
	public static String nightShadowColor="#50000000";
	
	public static String nightHighlightColor="#00FFFFFF";
	
	
	/**
	 * getTextColor returns darkTextColor in coloured mode and lightTextColor otherwise; the chosen
	 * string is also part of the frame cache key.
	 */
	public static String darkTextColor="#000000";
	
	public static String lightTextColor="#FFFFFF";
	
	private IconSet imageSet;
	/**
	 * Decoded by setImageSet; drawCalendar picks the coloured or plain one for the current day
	 * kind.
	 */
	private Bitmap coloredDayIcon;
	private Bitmap dayIcon;
	
	private Bitmap coloredNightIcon;
	private Bitmap nightIcon;
	
	private Context context;
	private int width;
	private int height;
	/**
	 * Multiplier from design units to pixels, applied to center, arcDiameter, iconSize, textSize
	 * and the fixed insets and offsets.
	 */
	private float scale = 1f;
	/**
	 * Extra gap, in design units, added to the 20 units between the remaining-time text and the
	 * UNTIL line.
	 */
	public float untilOffset=0;

	/**
	 * Arc centre in design units; every use multiplies it by scale.
	 */
	private PointF center;
	/**
	 * Loaded by setData with sunrise and sunset text; resolve turns a Calendar into the DayInfo
	 * that is drawn.
	 */
	private DayResolver calendarResolver=new DayResolver();
	

	/**
	 * Sizes in design units, scaled at draw time; arcDiameter 108 at scale 2 gives a 216-pixel
	 * square bound with radius 108.
	 */
	public float iconSize=14;
	public float arcDiameter=108;
	public float textSize=12;

	/**
	 * Backs arcBitmap and is created together with it on the first drawArcFor call.
	 */
	private Canvas arcCanvas;
	private final Paint strokePaint = new Paint();
	private final Paint textPaint = new Paint();

	/**
	 * The value ALWAYS_DRAWING_COLORED_MODE makes isColored true whatever the colour mode.
	 */
	private String drawingMode="";

	private boolean alternateText=false;
	
	/**
	 * Set by the first setData call; until then drawCalendar returns the untouched cached bitmap.
	 */
	private boolean hasData=false;

	private CalendarListener listener;
	
	/**
	 * Every drawCalendar result is this same instance, so each redraw changes the pixels an
	 * earlier caller received.
	 */
	private Bitmap cachedBitmap;



	/**
	 * Empty until the first complete draw; afterwards holds the key of the frame now in
	 * cachedBitmap.
	 */
	private String lastKey="";
	private Canvas canvas;

	private Bitmap arcBitmap=null;

	String label="";

	boolean visible=true;

	/**
	 * Day key of the half disc now held in arcBitmap.
	 */
	private String lastDayKey="";
	
	/**
	 * Passes a null config, so the base class loads no primary or secondary bitmap. If the first
	 * allocation runs out of memory, it is retried once after System.gc; a second failure
	 * propagates.
	 */
	public CalendarRenderer(Context context, int width, int height, float scale){
		super(context, null);
		this.scale=scale;
		this.context=context;
		this.width=width;
		this.height=height;

		
		try{
			cachedBitmap = Bitmap.createBitmap(width, height,Config.ARGB_4444);
		}catch(OutOfMemoryError e){
			System.gc();
			cachedBitmap = Bitmap.createBitmap(width, height,Config.ARGB_4444);
		}
		canvas = new Canvas(cachedBitmap);


		

		// Initial colour only; drawCalendar sets it again on every call because the colour mode
		// can change after construction.
		strokePaint.setColor(Color.parseColor(getTextColor()));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setFilterBitmap(true);
		strokePaint.setAntiAlias(true);
		
		
		
		
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.setStyle(Style.FILL);
		textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
	}

	/**
	 * Decodes a drawable resource with default options; BitmapFactory returns null when the data
	 * can't be decoded.
	 */
	private Bitmap loadIcon(int id){
		Resources res = context.getResources();
		return BitmapFactory.decodeResource(res, id);
    }
	
	 /**
	  * Returns arcBitmap holding the upper half disc for the given day, redrawing it only when the
	  * day key differs from the last one drawn. The disc sits at the bitmap's top-left corner;
	  * drawCalendar shifts it into place when copying.
	  */
	 private Bitmap drawArcFor(DayInfo day) {
		 
		 int minWidth=width; 
		 int minHeight=height;
		 // Allocated lazily at the full renderer size, with the same single out-of-memory retry as
		 // the frame bitmap.
		 if (arcBitmap == null) {
			   try{
					arcBitmap = Bitmap.createBitmap(minWidth, minHeight,Config.ARGB_4444);
				}catch(OutOfMemoryError e){
					System.gc();
					arcBitmap = Bitmap.createBitmap(minWidth, minHeight,Config.ARGB_4444);
				}
				arcCanvas = new Canvas(arcBitmap);
			  }

		 
		 if(lastDayKey.equals(day.getKey())){
			 return arcBitmap;
		 }
		 
		 // Records on the day object whether it was drawn in coloured mode.
		 day.colored=isColored();
		 lastDayKey=day.getKey();

		 // CLEAR mode replaces pixels rather than blending, so no part of a previous disc shows
		 // through.
		 arcCanvas.drawColor(Color.TRANSPARENT,Mode.CLEAR);

		 final RectF arcRect = getArcBounds();
		 float arcWidth=arcRect.width();
		 float arcHeight=arcRect.height();

		 Paint arcPaint = new Paint();
		 arcPaint.setFilterBitmap(true);
		 arcPaint.setAntiAlias(true);
		 // DAY days fill with the day colour, every other kind with the night colour.
		 arcPaint.setColor(Color.parseColor((day.kind == DayKind.DAY) ? getArcColor() : getArcBackground()));

		 // Placed at the origin rather than at the arc bounds, matching the source rectangle
		 // drawCalendar copies from.
		 final RectF calendarRectangle = new RectF(0, 0,arcWidth, arcHeight);

		 // upper half of the circle
		 arcCanvas.drawArc(calendarRectangle, 180, 180, true, arcPaint);
		 return arcBitmap;

	 }
	 
	 
	 /**
	  * Draws text centred on x. First a stroked copy in CLEAR mode punches a transparent halo
	  * through the arc beneath, then the text itself is drawn on top; in the other order the clear
	  * would erase the text. At scale 2 the stroke is 6 pixels wide, so the halo reaches 3 pixels
	  * past each glyph edge.
	  */
	 private void drawOutlinedText(float x, float y, String cad){
		 
		// Both paints share typeface and size, so the halo and the text are centred identically.
		float xx=x-textPaint.measureText(cad)/2;
	    Paint bgPaint=new Paint();
	    bgPaint.setStyle(Style.FILL);
	    bgPaint.setColor(Color.TRANSPARENT);
	    bgPaint.setAntiAlias(true);
	    bgPaint.setFilterBitmap(true);
	    bgPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
	    bgPaint.setStyle(Style.FILL_AND_STROKE);
	    bgPaint.setTypeface(textPaint.getTypeface());
	    bgPaint.setTextSize(textPaint.getTextSize());
	    bgPaint.setStrokeWidth(3*scale);
	   
	    // clears a stroked outline around the text before drawing it
	    canvas.drawText(cad, x-bgPaint.measureText(cad)/2, y, bgPaint);
	    canvas.drawText(cad, xx, y, textPaint);
	 }

	/**
	 * Pixel diameter, e.g. 108 × 1.5 = 162.
	 */
	private float getArcDiameter() {
		return arcDiameter * scale;
	}
	
	private float getArcRadius(){
		return getArcDiameter()/2;
	}
	
	/**
	 * Repaints the whole frame into cachedBitmap for the given time and returns it. It returns
	 * without drawing when the frame key matches, when no data has been set yet, or when the
	 * resolver gives no day.
	 */
	public Bitmap drawCalendar(Calendar calendar) {

		// Paint colours are refreshed first because setColorMode or setDrawingMode may have
		// switched between dark and light text.
		strokePaint.setColor(Color.parseColor(getTextColor()));
		strokePaint.setStyle(Paint.Style.STROKE);


		textPaint.setColor(Color.parseColor(getTextColor()));
		// cache key: hour of day, minute and text colour
		String key=""+calendar.get(Calendar.HOUR_OF_DAY)+"_"+calendar.get(Calendar.MINUTE)+"_"+getTextColor();
		
		// An empty lastKey means nothing complete has been drawn yet; otherwise every call within
		// the same minute and text colour returns the earlier pixels.
		if(!lastKey.equals("") ){
			if(lastKey.equals(key)){
				//return cached
				return cachedBitmap;
			}}
		
		// Before any setData call nothing is drawn.
		if(!this.hasData){
			return cachedBitmap;
		}
		
		   // Clears the previous frame, so the null-day return below hands back an empty bitmap.
		   canvas.drawColor(Color.TRANSPARENT,Mode.CLEAR);
		
			DayInfo currentDay = calendarResolver.resolve(calendar);
		    
			// lastKey is left unchanged here, so the next call draws again.
			if(currentDay==null){
				return cachedBitmap;
			}
		   
			// Maps the day fraction to an angle on the upper half circle, 180 + 180 × fraction
			// degrees. Fraction 0 gives 180°, the left end (cx − r, cy). Fraction 0.5 gives 270°,
			// where sin is −1, so the point lies r above the centre because screen y grows
			// downward. Fraction 1 gives 360°, the right end.
			final double theta = 180d * currentDay.getFraction();
			final float radius = this.arcDiameter*scale / 2;
			double anglerad = Math.toRadians(180 - -theta);
			float sunPointX = (float) (center.x * scale + radius * Math.cos(anglerad));
		    float sunPointY = (float) (center.y * scale + radius * Math.sin(anglerad));
		    
		    final RectF arcRect = getArcBounds();
		    
		    
		    // Comes from the arc cache when the day key is unchanged.
		    Bitmap dayBitmap=drawArcFor(currentDay);
		    
		    // only the part of the arc left of the sun position is copied
		    int arcWidth=(int)(sunPointX - arcRect.left);
		    // Example: arc left 20 and sun x 74 give width 54, so disc columns 0–54 land at 20–74
		    // and the filled part grows rightward through the day.
		    int arcHeight=dayBitmap.getHeight();
		    
		    Rect source = new Rect(0,0,arcWidth,arcHeight);
		    Rect destination = new Rect((int)arcRect.left, (int) arcRect.top, (int)(arcWidth+arcRect.left), (int)(arcHeight+arcRect.top));

		    
		    canvas.drawBitmap(dayBitmap, source, destination, null);
		    
		    
	        // Baseline along the diameter, from the left end of the arc (topX, topY) to the right
	        // end.
	        float topX = arcRect.left ;
	        float topY = center.y * scale;
    
	        float rightX = center.x * scale + radius;
	        float rightY = center.y * scale;

		
		    int containerY=(int) (center.y * scale);
	        
			// Antialiasing is off for the two straight lines and turned back on for the dots and
			// the icon.
			strokePaint.setAntiAlias(false);
		    // Vertical line from the sun point down to the baseline.
		    canvas.drawLine((int)sunPointX, (int)sunPointY, (int)sunPointX,containerY, strokePaint);
		    canvas.drawLine(topX, topY, rightX, rightY, strokePaint);
		    strokePaint.setAntiAlias(true);
		    
		    // End dots have radius 2 × scale; the style is set to FILL for them and back to STROKE
		    // afterwards.
		    float dotSize=2*scale;
		    
		    strokePaint.setStyle(Style.FILL);
		    canvas.drawCircle(topX, topY, dotSize, strokePaint);
		    canvas.drawCircle(rightX, rightY, dotSize, strokePaint);
		    
		    strokePaint.setStyle(Style.STROKE);
		    
		    // Each end gets two rows: the startValue/endValue text on the first and the formatted
		    // times on the second.
		    String timeStart=currentDay.startValue.toString();
		    String timeEnd=currentDay.endValue.toString();
		    
		    String openingLabel=currentDay.formatTime(currentDay.startTime);
		    String closingLabel=currentDay.formatTime(currentDay.endTime);
		    
		    // alternateText swaps both times for their alternate formatting.
		    if(this.alternateText){
		    	 openingLabel=currentDay.formatAlternateTime(currentDay.startTime);
		    	 closingLabel=currentDay.formatAlternateTime(currentDay.endTime);
		    }
		    
		    float textSizeS=textSize*scale;
		    float insetS=1*scale;
		    
		    
		    textPaint.setTextSize(textSizeS);
		    
          
            // The absolute font top is the distance from the baseline to the highest glyph. Adding
            // it once puts the first row under the baseline; adding it again places the second
            // row.
            FontMetrics metrics = textPaint.getFontMetrics();
            float ascent = Math.abs(metrics.top);
            
            
		    Alignment alignmentStart,alignmentEnd, alignmentLabelStart, alignmentLabelEnd;
		    
		    // With CORNER, start texts begin at the left end, and end texts are measured and
		    // shifted left so they finish at the right end; CENTER would centre a text on its end
		    // point.
		    alignmentStart=Alignment.CORNER;
		    alignmentEnd=Alignment.CORNER;
		    alignmentLabelStart=Alignment.CORNER;
		    alignmentLabelEnd=Alignment.CORNER;
		    
		    
		    
		    float textStartX,textStartY,
		    textEndX,textEndY,
		    labelStartX,labelStartY,
		    labelEndX,labelEndY;
		    
		    if(Alignment.CENTER==alignmentStart){
		    	textStartX=topX-(textPaint.measureText(timeStart)/2);
		    	textStartY=topY+ascent;
		    	
		    }else{
		    	textStartX=topX;
		    	textStartY=topY+ascent;
		    }
		    
		    if(Alignment.CENTER==alignmentEnd){
		    	
		    	textEndX=rightX-(textPaint.measureText(timeEnd)/2);
		    	textEndY=rightY+ascent;
		    	
		    	
		    	
		    }else{
		    	
		    	textEndX=rightX-(textPaint.measureText(timeEnd));
		    	textEndY=rightY+ascent;
		    	
		    }
		    
		    if(Alignment.CENTER==alignmentLabelStart){
		    	labelStartX=topX-(textPaint.measureText(openingLabel)/2);
		    	labelStartY=textStartY+ascent;
		    	
		    }else{
		    	labelStartX=topX;
		    	labelStartY=textStartY+ascent;
		    }
		    
		    if(Alignment.CENTER==alignmentLabelEnd){
		    	labelEndX=rightX-(textPaint.measureText(closingLabel)/2);
		    	labelEndY=textEndY+ascent;
		    	
		    }else{
		    	labelEndX=rightX-(textPaint.measureText(closingLabel));
		    	labelEndY=textEndY+ascent;
		    }
		    
		    // Insets push texts inward: times by 1 × scale, labels by 6 × scale and also 1 × scale
		    // lower. At scale 2 that is 2, 12 and 2 pixels.
		    textStartX+=insetS;
		    textEndX-=insetS;
		    
		    labelStartX+=insetS*6;
		    labelEndX-=insetS*6;
		    labelStartY+=insetS;
		    labelEndY+=insetS;
		    
		    
		    canvas.drawText(timeStart, textStartX, textStartY, textPaint);
		    canvas.drawText(timeEnd, textEndX, textEndY, textPaint);
		    canvas.drawText(openingLabel, labelStartX, labelStartY, textPaint);
		    canvas.drawText(closingLabel, labelEndX, labelEndY, textPaint);
		    
		    // untilTime's value for this calendar is formatted like the labels and drawn at 1.2 ×
		    // text size with a halo.
		    long until=currentDay.untilTime(calendar);
		    String untilStr=currentDay.formatTime(until);
		    

            float xxb=(center.x * scale);
		    // Centred horizontally on the arc, half a radius above the baseline plus 2 × scale;
		    // centre y 100, scale 2 and diameter 108 give 200 − 54 + 4 = 150.
		    float yyb=(center.y * scale)-radius/2+2*scale;
		    
		    textPaint.setTextSize(textSizeS*(1.2f));
		    
		    drawOutlinedText(xxb, yyb, untilStr);

		    textPaint.setTextSize(textSizeS*(0.9f));
		   
		    
		    // Second line at 0.9 × text size, (20 + untilOffset) × scale below the first, e.g. 40
		    // pixels at scale 2 with no offset.
		    drawOutlinedText(xxb, yyb+(20+untilOffset)*scale, "UNTIL "+timeEnd);

		    
		    Bitmap selectedIcon=null;
		    
		    // DAY days use the day icon and all other kinds the night icon, each in its coloured
		    // variant when isColored is true.
		    if(currentDay.kind==DayKind.DAY){
		    	if(isColored()){
		    		selectedIcon = coloredDayIcon;
		    	}else{
		    		selectedIcon = dayIcon;
		    	}
			}else{
				if(isColored()){
					selectedIcon = coloredNightIcon;
					
		    	}else{
		    		selectedIcon = nightIcon;
		    		
		    	}
			}
		    
			// The icon is scaled so its width becomes iconSize × scale, with the height scaled by
			// the same ratio; a 64-pixel-wide icon with iconSize 14 at scale 2 gets ratio 28 / 64
			// = 0.4375.
			float iconS = this.iconSize*scale;
		    float wantedWidth = iconS;
		    float iconScaleRatio=wantedWidth / selectedIcon.getWidth();
		    
			Matrix imageMatrix = new Matrix();
			imageMatrix.reset();
			// Translate, scale, translate centres the icon on the sun point: its middle moves to
			// the origin, is scaled around it, then moves to the sun. The halves use integer
			// division, so odd sizes are off by half a pixel.
			float translateX = -selectedIcon.getWidth() / 2;
	        float translateY = -selectedIcon.getHeight() / 2;
	        imageMatrix.postTranslate(translateX, translateY);
	    	imageMatrix.postScale(iconScaleRatio, iconScaleRatio);
	        imageMatrix.postTranslate(sunPointX, sunPointY);
	        canvas.drawBitmap(selectedIcon, imageMatrix, strokePaint);
	       
	        // Recorded only after a complete draw, so the early returns above never mark a frame
	        // as cached.
	        lastKey=key;

		   return cachedBitmap;
	    
	
	}

	

	/**
	 * Reloads sunrise and sunset text from the request's forecast reading on every call, notifies
	 * the listener, then draws.
	 */
	@Override
	public Bitmap render(RenderRequest request) {
		
		Calendar calendar=request.calendar; 
		ForecastReading reading=request.watchState.forecastReading;
        
		setData(reading.sunriseText,reading.sunsetText);
        
        if(listener!=null){
        	listener.onCalendarChanged(this);
        }
     
		return drawCalendar(calendar);
		
		

	}



	/**
	 * Stored by reference, in design units; every drawing path multiplies it by scale.
	 */
	public void setCenter(PointF pointF) {
		this.center=pointF;
		
	}



	public void setDrawingMode(String colorMode) {
		this.drawingMode=colorMode;
		
	}

	    
	  
	/**
	 * hasData becomes true even when a text is null; in that case the resolver keeps whatever it
	 * loaded before.
	 */
	public void setData(String sunriseText,String sunsetText ) {
		this.hasData=true;
		if(sunriseText==null || sunsetText==null){
			
		}else{
        calendarResolver.load(sunriseText, sunsetText);
		}
    }
	
	 /**
	  * Decodes the four day and night icons at once, on every call; extraResId is not read.
	  */
	 public void setImageSet(IconSet set) {
	        this.imageSet = set;
	        this.coloredDayIcon =  loadIcon(imageSet.coloredDayResId);
	        this.coloredNightIcon =  loadIcon(imageSet.coloredNightResId);
	        this.dayIcon =  loadIcon(imageSet.dayResId);
	        this.nightIcon =  loadIcon(imageSet.nightResId);
	        
	    }
	 
	 
	

	public void setListener(CalendarListener listener) {
		this.listener=listener;
		
	}



	public void setAlternateText(boolean alternateText) {
		this.alternateText=alternateText;
		
	}

	
	/**
	 * True when drawingMode forces colour or the base colour mode is COLOR, which is its default.
	 */
	public boolean isColored(){

		return ("ALWAYS_DRAWING_COLORED_MODE".equals(drawingMode) || this.getColorMode() == ColorMode.COLOR);
	}

	public String getTextColor() {
		
		return isColored() ? darkTextColor : lightTextColor;
		
	}
	
	 public String getArcColor() {
		 
		 return isColored() ? dayShadowColor : dayHighlightColor;
	 }
	 
	 public String getArcBackground() {
		 return isColored() ? nightShadowColor : nightHighlightColor;
	}
	 
	 /**
	  * Returns a square with side getArcDiameter centred on the scaled centre; centre (100, 100),
	  * scale 1 and diameter 108 give (46, 46, 154, 154).
	  */
	 public RectF getArcBounds() {
		 
		 float radius=getArcRadius();
		 float left=(center.x * scale)-radius;
		 float top=(center.y * scale)-radius;
		    final RectF arcRect = new RectF(
		    		left,
		    		top,
		    		left +(radius*2),
		    		top +(radius*2));
		    
		    return arcRect;
		  }
	 
	
	
}
