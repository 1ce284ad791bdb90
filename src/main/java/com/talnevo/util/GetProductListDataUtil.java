/*
 * Resolves the given context's MankindApplication and that application's database helper once, at
 * construction, and keeps all three.
 */
package com.talnevo.util;

import android.content.Context;

import com.talnevo.MankindApplication;
import com.talnevo.db.DatabaseHelper;

public class GetProductListDataUtil {
    private DatabaseHelper databaseHelper;
    private MankindApplication application;
    private Context context;

    public GetProductListDataUtil(Context context) {
        this.context = context;
        // Requires the application context to be a MankindApplication, or this cast throws.
        application = (MankindApplication) context.getApplicationContext();
        databaseHelper = application.getDatabaseHelper();
    }
}
