package com.talnevo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does, for the job tests: types, clicks, lets the paused main looper run
 * the work that AsyncTask and Volley post back, and follows the activities the app starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Idles the main looper until cond holds or timeoutMs passes; returns whether it holds. */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Idles the main looper for a while, so that web calls started on the way finish. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end, millis + 1000);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a);
        }
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the activity that `from` starts, and builds it from that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls, long timeoutMs) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null
                && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(cls.getName()), timeoutMs);
        if (next[0] == null || next[0].getComponent() == null
                || !next[0].getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " started " + next[0] + ", not " + cls.getSimpleName()
                    + "; dialog: " + dialogMessage());
        }
        shadowOf(from).getNextStartedActivity();
        T a = Robolectric.buildActivity(cls, next[0]).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /** Signs in on the sign-in screen with the server's user and returns the main screen it opens. */
    public static MainActivity signIn(String userId, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.fragment_login_ed_userid, userId);
        type(login, R.id.fragment_login_ed_password, password);
        click(login, R.id.fragment_login_btn_submit);
        return follow(login, MainActivity.class, 60000);
    }

    /** The message of the latest AlertDialog (android.app or androidx.appcompat), or of the latest dialog's text. */
    public static String dialogMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest instanceof androidx.appcompat.app.AlertDialog) {
            TextView m = latest.findViewById(android.R.id.message);
            return m == null ? "" : m.getText().toString();
        }
        if (alert != null) {
            return String.valueOf(shadowOf(alert).getMessage());
        }
        return latest == null ? null : latest.toString();
    }
}
