/*
 * Draws ChartData either as a pie of category totals with percentage labels or as stacked daily
 * bars with date and maximum labels. setData stores the data and toggleMode flips barMode, and
 * each of these requests a redraw. onDraw then picks drawPie or drawBars. Size-dependent fields
 * are set in onSizeChanged, and the pie and bar routines read them together with the shared Paint
 * objects. Nothing is drawn while the data or its category totals are null or empty.
 */
package ru.talnelor.whereismoney.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.talnelor.whereismoney.AppUtils;
import ru.talnelor.whereismoney.MyApp;
import ru.talnelor.whereismoney.main2.data.ChartData;
import ru.talnelor.whereismoney.main2.data.DiagramInfoViewModel;
import ru.talnelor.whereismoney.model.Amount;

public class DrawView extends View {
	public DrawView(Context context) {
		super(context);
		initPaints();
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Holds a percentage label's position and text, so the labels can be drawn after every slice
	 * is painted.
	 */
	public static class LabelPoint {
		public float x, y;
		public String text;

		public LabelPoint(float x, float y, String text) {
			this.x = x;
			this.y = y;
			this.text = text;
		}
	}

	Paint slicePaint;
	Paint labelPaint;
	Paint barPaint;
	Paint axisPaint;
	Paint textPaint;

	/**
	 * width and height hold the view size in pixels and are refreshed in onSizeChanged. padding
	 * insets the pie from the view edges.
	 */
	int height, padding = 10;
	int width;
	int centerX;
	int centerY;
	RectF pieBounds;
	float textSize = 20;

	Calendar calendar = new GregorianCalendar();

	/**
	 * Android arc angles run clockwise from 3 o'clock, so 270 starts the first slice at 12
	 * o'clock. This field persists between draws, and a full pie sweeps 360 degrees, which brings
	 * it back to about 270.
	 */
	float startAngle = 270f;
	float sweepAngle = 0;
	float midAngle;
	float labelX = 0f;
	float labelY = 0f;
	/**
	 * Labels sit at 70% of the radius, between the centre and the rim.
	 */
	float labelRadius = 0.7f;

	boolean barMode;

	float stackY;
	float barHeight;
	float barWidth = 3;
	float margin = 10;

	public void initPaints() {
		slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(20 * AppUtils.density);

		barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		axisPaint.setColor(Color.DKGRAY);
		axisPaint.setStrokeWidth(1);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);

		// In the constructors the view has no size yet, so these values are placeholders until
		// onSizeChanged replaces them.
		width = getWidth();
		height = getHeight();
		pieBounds = new RectF(padding, padding, width - padding, width - padding);
	}

	public void toggleMode() {
		barMode = !barMode;
		invalidate();
	}

	private ChartData data;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);

		if (data == null) {
			return;
		}

		if (data.totalsByCategory == null || data.totalsByCategory.size() == 0) {
			return;
		}

		if (barMode) {
			drawBars(canvas);
		} else {
			drawPie(canvas);
		}
	}

	private void drawPie(Canvas canvas) {
		ArrayList<LabelPoint> labels = new ArrayList<LabelPoint>(data.totalsByCategory.size());
		for (int i = 0; i < data.totalsByCategory.size(); i++) {
			// Each category's colour comes from the data store looked up by the category key.
			slicePaint.setColor(MyApp.getDataStore().getCategory(data.totalsByCategory.keyAt(i)).color);
			// The slice share is turned into degrees. For example, 25 out of a total of 100 gives
			// 0.25 × 360 = 90 degrees.
			sweepAngle = (float) (data.totalsByCategory.valueAt(i) / data.total * 360);

			canvas.drawArc(pieBounds, startAngle, sweepAngle, true, slicePaint);

			// Slices of 15 degrees or less get no label, since the text would not fit.
			if (sweepAngle > 15) {
				midAngle = startAngle + sweepAngle / 2f;
				// Converted to radians for Math.cos and Math.sin.
				midAngle *= (float) (Math.PI / 180);

				// The pie bounds are a width × width square, so its centre is (centerX, centerX).
				// That is why centerX also serves as the y centre and as the radius.
				labelX = (float) (centerX + labelRadius * centerX * Math.cos(midAngle));
				labelY = (float) (centerX + labelRadius * centerX * Math.sin(midAngle));

				labels.add(new LabelPoint(labelX, labelY, DiagramInfoViewModel.percentFormat.format(data.totalsByCategory.valueAt(i) / data.total * 100)));
			}

			// Wraps the running angle back into the 0–360 range.
			startAngle += sweepAngle;
			if (startAngle >= 360) {
				startAngle -= 360;
			}
		}

		// Labels are drawn after all the arcs, so no later slice paints over them.
		for (LabelPoint label : labels) {
			canvas.drawText(label.text, label.x, label.y, labelPaint);
		}
	}

	/**
	 * X position of the max-total label inside column maxDayIndex. With barWidth 40 and column 2,
	 * LEFT gives 85, RIGHT 115 and CENTER 100.
	 */
	private float getAlignX(Paint.Align align) {
		if (align.equals(Paint.Align.LEFT)) {
			return barWidth * data.maxDayIndex + 5;
		} else if (align.equals(Paint.Align.RIGHT)) {
			return barWidth * (data.maxDayIndex + 1) - 5;
		} else {
			return barWidth * data.maxDayIndex + barWidth / 2;
		}
	}

	private void drawBars(Canvas canvas) {
		// This is integer division, so a width of 300 across 7 days gives 42 pixels per column,
		// and any leftover pixels stay empty at the right.
		barWidth = width / data.amountsByDay.size();
		// The line stroke is one pixel narrower than the column, which leaves a gap between bars.
		barPaint.setStrokeWidth(barWidth - 1);

		for (int i = 0; i < data.amountsByDay.size(); i++) {
			ArrayList<Amount> list = data.amountsByDay.valueAt(i);

			// Each column starts stacking at the x axis, which sits above the bottom margin and
			// the date text row.
			stackY = height - margin - textSize;
			for (Amount amount : list) {
				barPaint.setColor(amount.color);
				// Scaled so a column summing to maxDayTotal reaches 5 px below the top.
				barHeight = (float) (amount.value / data.maxDayTotal) * (height - margin - textSize - 5);

				// Each amount is drawn as a vertical line centred in its column, running from the
				// current stack top upward by barHeight.
				canvas.drawLine((int) (i * barWidth + barWidth / 2), stackY, (int) (i * barWidth + barWidth / 2), (int) (stackY - barHeight) + 1, barPaint);

				stackY -= barHeight;
			}

			// Draws a short tick below the axis at the right edge of each column.
			canvas.drawLine(barWidth * (i + 1), height - margin - textSize, barWidth * (i + 1), height - margin / 2 - textSize, axisPaint);
		}

		canvas.drawLine(0, height - margin - textSize, width, height - margin - textSize, axisPaint);

		textPaint.setTextAlign(Paint.Align.LEFT);
		// The first date of the range is drawn at the bottom-left and the last date at the
		// bottom-right.
		calendar.setTimeInMillis(data.minDate);
		canvas.drawText(AppUtils.dayMonthFormat.format(calendar.getTime()), 5, height - 5, textPaint);

		textPaint.setTextAlign(Paint.Align.RIGHT);
		calendar.setTimeInMillis(data.maxDate);
		canvas.drawText(AppUtils.dayMonthFormat.format(calendar.getTime()), width - 5, height - 5, textPaint);

		textPaint.setTextAlign(data.labelAlign);
		// The largest daily total is drawn near the top, aligned over its column as getAlignX
		// computes.
		canvas.drawText(AppUtils.formatMoney(data.maxDayTotal), getAlignX(data.labelAlign), 20, textPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		centerX = width / 2;
		centerY = height / 2;
		pieBounds = new RectF(padding, padding, width - padding, width - padding);
	}

	public void setData(ChartData data) {
		this.data = data;
		invalidate();
	}
}
