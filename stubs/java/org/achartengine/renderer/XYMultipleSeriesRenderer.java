/*
 * Stand-in for the AChartEngine chart library's chart renderer (the library isn't served here):
 * the settings of one chart, read by GraphicalView. Sizes are in pixels; an unset axis bound is NaN.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<>();
    private final Map<Double, String> textLabels = new TreeMap<>();
    private int axesColor = Color.GRAY;
    private int marginsColor = Color.TRANSPARENT;
    private int[] margins = { 20, 30, 10, 20 };
    private float axisTitleTextSize = 12;
    private float chartValuesTextSize = 10;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private float barWidth;
    private float barSpacing;
    private boolean displayChartValues;
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private int xLabels = 5;
    private int yLabels = 5;
    private String xTitle = "";
    private String yTitle = "";

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public List<SimpleSeriesRenderer> getSeriesRenderers() {
        return seriesRenderers;
    }

    public void addTextLabel(double x, String text) {
        textLabels.put(x, text);
    }

    public Map<Double, String> getTextLabels() {
        return textLabels;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int axesColor) {
        this.axesColor = axesColor;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int marginsColor) {
        this.marginsColor = marginsColor;
    }

    /** Top, left, bottom, right. */
    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    /**
     * The size is dropped and nothing keeps it; in AChartEngine this sets the text size of the
     * chart title.
     */
    public void setChartTitleTextSize(float chartTitleTextSize) {
        // The app sets no chart title.
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextSize(float chartValuesTextSize) {
        this.chartValuesTextSize = chartValuesTextSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /** Pixels between the bars of one x value. */
    public float getBarSpacing() {
        return barSpacing;
    }

    /**
     * GraphicalView adds this value as pixels, whereas AChartEngine treats bar spacing as a
     * proportion of the bar width, so 0.5 gives a half-pixel gap here instead of half a bar.
     */
    public void setBarSpacing(double barSpacing) {
        this.barSpacing = (float) barSpacing;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    /**
     * Both flags are ignored; in AChartEngine they turn zooming on or off for each axis.
     */
    public void setZoomEnabled(boolean x, boolean y) {
        // The chart view neither zooms nor pans.
    }

    /**
     * Both flags are ignored; in AChartEngine they turn panning on or off for each axis.
     */
    public void setPanEnabled(boolean x, boolean y) {
        // The chart view neither zooms nor pans.
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    /** How many numeric labels the x axis gets; 0 leaves only the text labels. */
    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }
}
