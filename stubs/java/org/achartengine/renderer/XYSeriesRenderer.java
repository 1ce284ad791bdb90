/*
 * Stand-in for the AChartEngine chart library's x/y series renderer (the library isn't served here).
 */
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
}
