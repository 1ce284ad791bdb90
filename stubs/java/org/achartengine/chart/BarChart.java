/*
 * Stand-in for the AChartEngine chart library's bar chart (the library isn't served here).
 * Only the Type the app passes to ChartFactory; the drawing is in GraphicalView.
 */
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        DEFAULT
    }
}
