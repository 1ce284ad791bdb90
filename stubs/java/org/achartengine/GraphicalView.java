/*
 * Stand-in for the AChartEngine chart library's chart view (the library isn't served here).
 * It draws the dataset plainly as a bar chart: axes, labels, titles, a legend and, for each x value,
 * one bar per series side by side in the colour of the series' renderer.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * The view only draws: unlike AChartEngine's GraphicalView, it handles no touch events, so the
 * chart is never zoomed or panned whatever the renderer allows.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = renderer.getMargins();
        float labels = renderer.getLabelsTextSize();
        float titles = renderer.getAxisTitleTextSize();
        float left = margins[1] + titles + labels * 4;
        float top = margins[0] + renderer.getLegendTextSize() * 2;
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2] - labels - titles * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        canvas.drawColor(renderer.getMarginsColor());

        int count = dataset.getSeriesCount();
        double maxX = 0;
        double maxY = 0;
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                maxX = Math.max(maxX, series.getX(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        // An unset bound falls back to 0 for both minimums, to the largest x plus 1 and to the
        // largest y; AChartEngine instead takes unset bounds from the data's own smallest and
        // largest values.
        double xMin = Double.isNaN(renderer.getXAxisMin()) ? 0 : renderer.getXAxisMin();
        double xMax = Double.isNaN(renderer.getXAxisMax()) ? maxX + 1 : renderer.getXAxisMax();
        double yMin = Double.isNaN(renderer.getYAxisMin()) ? 0 : renderer.getYAxisMin();
        double yMax = Double.isNaN(renderer.getYAxisMax()) ? maxY : renderer.getYAxisMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float xScale = (float) ((right - left) / (xMax - xMin));
        float yScale = (float) ((bottom - top) / (yMax - yMin));

        // Axes and their labels
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setTextSize(labels);
        paint.setTextAlign(Paint.Align.RIGHT);
        int yLabels = renderer.getYLabels();
        for (int i = 0; i <= yLabels && yLabels > 0; i++) {
            double value = yMin + (yMax - yMin) * i / yLabels;
            canvas.drawText(format(value), left - 4, bottom - (float) (value - yMin) * yScale + labels / 3, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int xLabels = renderer.getXLabels();
        for (int i = 0; i <= xLabels && xLabels > 0; i++) {
            double value = xMin + (xMax - xMin) * i / xLabels;
            canvas.drawText(format(value), left + (float) (value - xMin) * xScale, bottom + labels + 2, paint);
        }
        for (Map.Entry<Double, String> label : renderer.getTextLabels().entrySet()) {
            canvas.drawText(label.getValue(), left + (float) (label.getKey() - xMin) * xScale, bottom + labels + 2, paint);
        }

        // Axis titles
        paint.setTextSize(titles);
        // Only the two axis titles are drawn here; AChartEngine also draws the renderer's chart
        // title above the plot.
        canvas.drawText(renderer.getXTitle(), (left + right) / 2, bottom + labels + titles + 6, paint);
        canvas.save();
        canvas.rotate(-90, margins[1] + titles, (top + bottom) / 2);
        canvas.drawText(renderer.getYTitle(), margins[1] + titles, (top + bottom) / 2, paint);
        canvas.restore();

        // Bars, one per series side by side around each x value
        float spacing = renderer.getBarSpacing();
        float barWidth = renderer.getBarWidth() > 0 ? renderer.getBarWidth() : xScale / (count + 1);
        float group = count * barWidth + (count - 1) * spacing;
        canvas.save();
        canvas.clipRect(left, 0, right, bottom);
        for (int s = 0; s < count; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            int color = s < renderer.getSeriesRenderers().size() ? renderer.getSeriesRenderers().get(s).getColor() : Color.GRAY;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = left + (float) (series.getX(i) - xMin) * xScale - group / 2 + s * (barWidth + spacing);
                float y = bottom - (float) (series.getY(i) - yMin) * yScale;
                paint.setColor(color);
                canvas.drawRect(x, Math.min(y, bottom), x + barWidth, Math.max(y, bottom), paint);
                if (renderer.isDisplayChartValues()) {
                    paint.setTextSize(renderer.getChartValuesTextSize());
                    canvas.drawText(format(series.getY(i)), x + barWidth / 2, y - 3, paint);
                }
            }
        }
        canvas.restore();

        // Legend: the series titles in their colours
        paint.setTextSize(renderer.getLegendTextSize());
        paint.setTextAlign(Paint.Align.LEFT);
        float legendX = left;
        float legendY = margins[0] + renderer.getLegendTextSize();
        for (int s = 0; s < count; s++) {
            String title = dataset.getSeriesAt(s).getTitle();
            int color = s < renderer.getSeriesRenderers().size() ? renderer.getSeriesRenderers().get(s).getColor() : Color.GRAY;
            paint.setColor(color);
            float box = renderer.getLegendTextSize() * 0.8f;
            canvas.drawRect(legendX, legendY - box, legendX + box, legendY, paint);
            canvas.drawText(title, legendX + box + 4, legendY, paint);
            legendX += box + 4 + paint.measureText(title) + 16;
        }
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value);
    }
}
