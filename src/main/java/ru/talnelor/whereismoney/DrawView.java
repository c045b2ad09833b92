/*
 * Custom view that draws the statistics held by the attached AcMain. It draws either a pie chart
 * of category shares or stacked bars per period, depending on statistics.showBars. setAcMain must
 * be called before the first draw, because onDraw dereferences acMain. onSizeChanged supplies the
 * size, the center and the square arc bounds that onDraw relies on. The values set in initPaints
 * come from getWidth() and getHeight() at construction. Nothing is drawn when categorySums is
 * empty.
 */
package ru.talnelor.whereismoney;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Класс нарисовки диаграммы
 *
 */
public class DrawView extends View
{
	AcMain acMain;
	
	Paint fillPaint;
	Paint textPaint;
	Paint linePaint;
	
	/**
	 * This is the inset in pixels of the pie's bounding square from the top, left and right edges.
	 */
	int padding = 10;
	float textSize = 20;

	int viewWidth;
	int viewHeight;
	int centerX;
	int centerY;

	RectF arcBounds;
	/**
	 * Angles are in degrees. Canvas angles run clockwise from 3 o'clock, so 270 puts the first
	 * sector at 12 o'clock. Because startAngle is a field, its value carries over into the next
	 * onDraw.
	 */
	float startAngle = 270;
	float sweepAngle = 0;
	float labelAngle;

	float labelX = 0;
	float labelY = 0;
	/**
	 * Labels sit at 70% of the radius, so a centerX of 200 places them 140 px from the center.
	 */
	float labelRadiusRatio = 0.7f;
	
	float barWidth = 3;
	float barHeight;
	float bottomMargin = 10;
	
	
	Paint gridPaint;
	Paint labelPaint;
	
	float barBaseY;

	public DrawView(Context context)
	{
		super(context);
		
		initPaints();
	}

	public DrawView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initPaints();
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initPaints();
	}
	
	public void initPaints()
	{
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(0xff000000);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20);
		
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setColor(Color.LTGRAY);
		gridPaint.setStrokeWidth(1);
		
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(0xffffffff);
		labelPaint.setTextSize(textSize);
		
		viewWidth = getWidth ();
		viewHeight = getHeight();

		// The bottom edge also uses viewWidth, which makes the bounds a square at the top of the
		// view. At construction the size is usually 0, so onSizeChanged rebuilds these bounds.
		arcBounds  = new RectF (
				padding,
				padding,
				viewWidth - padding,
				viewWidth - padding);
	}
	
	ArrayList<CategoryItem> categoryList = null;
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		canvas.drawColor(Color.TRANSPARENT);
		
		if(acMain.statistics.categorySums.isEmpty()) return;

		if(!acMain.statistics.showBars)
		{
			// Pie chart: one sector per category, labelled with its percentage
			for(Map.Entry<Integer, Double> entry: acMain.statistics.categorySums.entrySet())
			{
				fillPaint.setColor(acMain.categories.get(entry.getKey()).color);
				// This is the category's share of the total in degrees, so 50 of 200 gives 90.
				sweepAngle = (float)(entry.getValue() / acMain.statistics.totalSum * 360);
	 
				// Drawing one degree less than the sweep leaves a visible gap between neighbouring
				// sectors.
				canvas.drawArc(arcBounds, startAngle, sweepAngle - 1, true, fillPaint);
	 
				// Sectors of 15 degrees or less get no percentage label.
				if(sweepAngle > 15)
				{
					labelAngle = startAngle + sweepAngle/2;
					// This converts degrees to radians using pi/180. For a start of 270 and a
					// sweep of 90, the label sits at 315 degrees, which is about 5.50 rad.
					labelAngle *= 0.0174532925f;
	 
					labelX = (float) (centerX + (centerX * labelRadiusRatio) * Math.cos(labelAngle));
					// centerX is used for y as well, because the square bounds centre the pie at
					// (centerX, centerX) rather than at the view's vertical middle.
					labelY = (float) (centerX + (centerX * labelRadiusRatio) * Math.sin(labelAngle));
	 
					canvas.drawText(acMain.data.settings.decimalFormat
							.format(entry.getValue() / acMain.statistics.totalSum * 100) + "%", labelX, labelY, textPaint);
				}
					
				startAngle += sweepAngle;
				// This keeps startAngle within 0 to 360.
				if(startAngle >= 360)
					startAngle -= 360;
			}
		}
		else
		{
			// Bar chart: one stacked bar per period
			barWidth = viewWidth / acMain.statistics.periods.length;
			
			// The stroke is one pixel narrower than its slot, which leaves a gap between bars.
			// barWidth comes from integer division, so 400 px over 7 periods gives 57.
			linePaint.setStrokeWidth(barWidth - 1);
			
			for(int i = 0; i < acMain.statistics.periods.length; i++)
			{
				categoryList = acMain.statistics.periodItems.get(acMain.statistics.periods[i]);
				
				// The base is reset for each period. Each category segment is then stacked on the
				// previous one by subtracting its height.
				barBaseY = viewHeight - bottomMargin - textSize;
				
				Log.d("DrawView", "onDraw() tempList = " + categoryList.size());
				
				for(CategoryItem item: categoryList)
				{
					Log.d("DrawView", "onDraw() item.categoryColor = " + item.color);
					
					linePaint.setColor(item.color);
					
					// Scaled so the largest period spans viewHeight - bottomMargin - textSize, e.g.
					// 50 of max 200 on 410 px gives 95 px.
					barHeight = (float) ((item.amount/acMain.statistics.maxPeriodSum) * (viewHeight - bottomMargin - textSize));
					
					Log.d("DrawView", "onDraw() " + barHeight+ " " + item.amount + " " + acMain.statistics.maxPeriodSum);
					
					canvas.drawLine(
							(int) (i * barWidth + barWidth / 2),
							barBaseY,
							(int) (i * barWidth + barWidth / 2),
							(int) (barBaseY - barHeight) + 1
							, linePaint);
					
					barBaseY -= barHeight;
				}
				
				// This draws a short tick, bottomMargin/2 long, below the baseline at the right
				// edge of each bar slot.
				canvas.drawLine(
						barWidth * (i + 1),
						(viewHeight - bottomMargin - textSize),
						barWidth * (i + 1),
						(viewHeight - bottomMargin / 2 - textSize),
						gridPaint);
			}
			canvas.drawLine(
					0,
					(viewHeight - bottomMargin - textSize),
					viewWidth,
					(viewHeight - bottomMargin - textSize),
					gridPaint);
			
			labelPaint.setTextAlign(Paint.Align.LEFT);
			// The start and end dates are drawn at the bottom-left and bottom-right corners, inset
			// by 5 px.
			canvas.drawText(acMain.statistics.dateFormat.format(new Date(acMain.statistics.startTime)), 5, viewHeight - 5, labelPaint);
			labelPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(acMain.statistics.dateFormat.format(new Date(acMain.statistics.endTime)), viewWidth - 5, viewHeight - 5, labelPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		viewWidth = w;
		viewHeight = h;
		
		centerX = viewWidth/2;
		centerY = viewHeight/2;
		
		// The bounds are rebuilt as the same square, because the size from initPaints may have
		// been 0.
		arcBounds = new RectF (
				padding,
				padding,
				viewWidth - padding,
				viewWidth - padding);
	}
	
    public void setAcMain(AcMain main)
    {
    	acMain = main;
    }
}
