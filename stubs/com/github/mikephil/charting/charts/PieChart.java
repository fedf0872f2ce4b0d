// Stand-in for the MPAndroidChart library, which is not rebuilt here: only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A pie chart: each slice of the data is an arc in its data set's colour, its sweep the value's
 * share of the sum, with an optional hole in the middle and the values written on the slices.
 * Entry labels, the centre text, the description and the legend are not drawn.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private PieData data;
    private boolean drawHole;
    private int holeColor;
    private boolean usePercentValues;

    /**
     * Only the constructor used by layout inflation; the library also has one taking just a
     * Context.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /** No animation: the chart is only drawn again. */
    public void animateY(int durationMillis, Easing easing) {
        invalidate();
    }

    // Entry labels and the centre text are not drawn.
    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterText(String text) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void setEntryLabelColor(int color) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        List<Integer> colors = data.getDataSet().getColors();

        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += entry.getValue();
        }

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float holeRadius = drawHole ? radius / 2f : 0f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices, clockwise from the top
        paint.setStyle(Paint.Style.FILL);
        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * 360f;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }

        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, paint);
        }

        if (data.isDrawValuesEnabled()) {
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
            paint.setTypeface(data.getValueTypeface());
            paint.setTextAlign(Paint.Align.CENTER);
            // Halfway across the ring the slices show around the hole
            float textRadius = (radius + holeRadius) / 2f;
            start = -90f;
            for (PieEntry entry : entries) {
                float sweep = entry.getValue() / sum * 360f;
                double middle = Math.toRadians(start + sweep / 2f);
                // The formatter is used only for percent values here, while the library also
                // passes plain values through the data set's formatter.
                String text = usePercentValues
                        ? data.getValueFormatter().getFormattedValue(entry.getValue() / sum * 100f)
                        : String.valueOf(entry.getValue());
                float x = cx + textRadius * (float) Math.cos(middle);
                float y = cy + textRadius * (float) Math.sin(middle) - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText(text, x, y, paint);
                start += sweep;
            }
        }
    }
}
