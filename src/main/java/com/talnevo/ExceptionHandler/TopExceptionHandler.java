/*
 * Turns an uncaught throwable into a plain-text report, offers that report through an email
 * chooser, and then hands the throwable on. uncaughtException fills the shared report field with
 * the exception, its stack frames and the frames of its direct cause, and only then calls
 * sendMail, which reads that field. If sendMail ran first, it would send a null or older report.
 */
package com.talnevo.ExceptionHandler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Activity app = null;
    private Thread.UncaughtExceptionHandler defaultUEH;

    public TopExceptionHandler(Activity app) {
        // Saves whatever default handler is installed at construction time. That handler, not any
        // handler set later, receives each throwable after the mail step.
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        this.app = app;
    }

    String report;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StackTraceElement[] arr = e.getStackTrace();
        report = e.toString() + "\n\n";
        report += "--------- Stack trace ---------\n\n";
        for (int i = 0; i < arr.length; i++) {
            report += "    " + arr[i].toString() + "\n";
        }
        report += "-------------------------------\n\n";

        // The underlying cause, if any, with its own stack trace
        report += "--------- Cause ---------\n\n";
        // Only the direct cause is written; causes nested deeper than that are not walked.
        Throwable cause = e.getCause();
        if (cause != null) {
            report += cause.toString() + "\n\n";
            arr = cause.getStackTrace();
            for (int i = 0; i < arr.length; i++) {
                report += "    " + arr[i].toString() + "\n";
            }
        }
        report += "-------------------------------\n\n";

        sendMail();
        defaultUEH.uncaughtException(t, e);
    }

    public void sendMail() {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:crash.reports@support.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "crash Problem ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, report);
        // With no mail app installed, the exception is ignored and the activity is still finished.
        try {
            app.startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
        }
        app.finish();
    }
}
