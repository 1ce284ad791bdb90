/*
 * Empty activity with no behaviour beyond what Activity itself supplies.
 */
package com.talnevo;

import android.app.Activity;

public class FastestFigureFirstActivity extends Activity {
}
