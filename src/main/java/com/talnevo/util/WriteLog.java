/*
 * Static logging entry points with Android-style level names; each method body is empty, so every
 * call discards its tag and text.
 */
package com.talnevo.util;

public class WriteLog {

    public static void i(final String TAG, final String text) {
    }

    public static void v(final String TAG, final String text) {
    }

    public static void w(final String TAG, final String text) {
    }

    public static void d(final String TAG, final String text) {
    }

    public static void e(final String TAG, final String text) {
    }

}
