package com.talnevo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: "runs the app" under Robolectric (LoginActivity unless -Dactivity= names another) and prints the screen as a view tree.
 *   mvn -q test -Dtest=AppStart [-Dactivity=com.talnevo.MainActivity] [-Dclick=fragment_login_btn_submit] [-Dseconds=3]
 * Its name does not match Surefire's default includes, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        com.talnevo.stubserver.StubServer.start();
        String name = System.getProperty("activity", "com.talnevo.LoginActivity");
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup()) {
            Activity a = c.get();
            runMainLooper(Long.getLong("seconds", 0));
            System.out.println("=== " + name + " (title: " + a.getTitle() + ")");
            dump(a.getWindow().getDecorView(), "");
            String click = System.getProperty("click");
            if (click != null) {
                int id = a.getResources().getIdentifier(click, "id", a.getPackageName());
                System.out.println("=== click @id/" + click + " -> " + a.findViewById(id).performClick());
                runMainLooper(Long.getLong("seconds", 0));
                dump(a.getWindow().getDecorView(), "");
            }
        }
    }

    /** Lets the paused main looper run in real time, so work that other threads post to it gets done. */
    private static void runMainLooper(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" @id/").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException ignored) { }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            sb.append(" \"").append(t.getText()).append('"');
            if (t.getHint() != null) sb.append(" hint=\"").append(t.getHint()).append('"');
        }
        sb.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
