/*
 * Declares an activity with no code beyond what Activity itself provides.
 */
package com.talnevo;

import android.app.Activity;

public class LeaveApproveActivity extends Activity {
}
