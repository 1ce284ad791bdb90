/*
 * Stand-in for the AChartEngine chart library's series renderer (the library isn't served here): a series' colour.
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

    private int color = Color.BLUE;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
