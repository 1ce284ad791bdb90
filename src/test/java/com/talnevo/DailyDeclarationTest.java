/*
 * Robolectric tests drive the signed-in app through the morning leave question and the back-date
 * declaration, then check the rows the stub server keeps in its "declarations" table. Each test
 * starts the stub server and moves the JVM's default time zone so the local clock reads a chosen
 * hour. It then signs in as a staff code, presses buttons on the latest dialogs through
 * Robolectric's shadows, and polls until the asynchronous post lands. The question is recognised
 * only by its message text, so asked() counts every showing of it, re-shows included.
 */
package com.talnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevo.stubserver.StubServer;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily declaration that MainActivity asks for between 05:00 and 10:00, and the back-date declaration of drawer row 12.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyDeclarationTest {

    /**
     * asked() matches dialogs against this exact message, so it must equal the app's question text
     * character for character.
     */
    private static final String ASK = "Are you on leave?";
    /**
     * JUnit builds a new instance for each test method, so this holds the zone in force before
     * atHour changes it; tearDown puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Started before every test, so sign-in and the declaration posts have a server to reach
        // and the tests have tables to read.
        StubServer.start();
    }

    @After
    public void tearDown() {
        // TimeZone.setDefault changes state for the whole process; without this, the next test
        // would start at whatever hour this one last set.
        TimeZone.setDefault(zone);
    }

    @Test
    public void dailyDeclarationBetweenItsHours() {
        // 07:00 falls inside the 05:00 to 10:00 window, so the question is expected right after
        // sign-in.
        atHour(7);
        AppDriver.signIn("5263", "mr5263");
        // Polls for up to 10000 ms until the question has been shown exactly once; a second
        // showing would also fail this wait.
        assertTrue(AppDriver.idleUntil(() -> asked() == 1, 10000));
        // The negative answer means "not on leave", which leads to the checklist dialog rather
        // than the reason dialog.
        press(DialogInterface.BUTTON_NEGATIVE);
        Dialog checklist = ShadowDialog.getLatestDialog();
        // The first submit is made with the box unticked, so it must be refused with a message and
        // nothing posted.
        checklist.findViewById(R.id.submit_leave_reason).performClick();
        assertEquals("Please select the declaration checkbox before submitting!", AppDriver.dialogMessage());
        ((CheckBox) checklist.findViewById(R.id.check_box)).setChecked(true);
        checklist.findViewById(R.id.submit_leave_reason).performClick();

        // The submit posts asynchronously, so wait for the stub server to hold a row before
        // reading it.
        assertTrue(AppDriver.idleUntil(() -> !declarations().isEmpty(), 10000));
        // The success toast comes after the server reply, so give the looper a moment before
        // reading it.
        AppDriver.settle(200);
        assertEquals("Declaration Submitted Successfully!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> dec = declarations().get(0);
        // The server keeps the date in ISO year-month-day form, the same text LocalDate.toString
        // gives.
        assertEquals(LocalDate.now().toString(), dec.get("DECLARATIONDATE"));
        // "1" for the ticked checklist, "0" for the "not on leave" answer, and BACKDECL false
        // because this is today's own declaration.
        assertEquals("1", dec.get("ACCEPTED"));
        assertEquals("0", dec.get("ONLEAVE"));
        assertEquals(false, dec.get("BACKDECL"));

        // Given today: the next start doesn't ask again.
        AppDriver.signIn("5263", "mr5263");
        AppDriver.settle(1500);
        // The count stays at 1 from the first sign-in, so the second start, with today already
        // declared, did not show the question.
        assertEquals(1, asked());
    }

    @Test
    public void onLeaveNeedsAReason() {
        // 09:00 is still inside the window.
        atHour(9);
        AppDriver.signIn("5263", "mr5263");
        assertTrue(AppDriver.idleUntil(() -> asked() == 1, 10000));
        // The positive answer means "on leave" and opens the reason dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.submit_leave_reason).performClick();
        assertEquals("Please fill reason for leave", AppDriver.dialogMessage());
        // Cancel goes back to the question.
        reason.findViewById(R.id.cancel_leave_reason).performClick();
        // Cancel shows the question again, so the count of showings rises to 2.
        assertEquals(2, asked());
        press(DialogInterface.BUTTON_POSITIVE);
        reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.daily_dec_leave_reason_ed)).setText("Fever");
        reason.findViewById(R.id.submit_leave_reason).performClick();

        assertTrue(AppDriver.idleUntil(() -> !declarations().isEmpty(), 10000));
        // The typed reason and ONLEAVE "1" reach the server together.
        assertEquals("1", declarations().get(0).get("ONLEAVE"));
        assertEquals("Fever", declarations().get(0).get("LEAVEREASON"));
    }

    @Test
    public void askedOnlyInItsHoursAndInCountryOne() {
        // At 14:00 staff 5263 is outside the window and is not asked. At 07:00 staff 5272, the
        // country-2 user of DoctorECardTest, is not asked either, so both sign-ins together must
        // show the question zero times.
        atHour(14);
        AppDriver.signIn("5263", "mr5263");
        AppDriver.settle(1500);
        atHour(7);
        AppDriver.signIn("5272", "mr5272");
        AppDriver.settle(1500);
        assertEquals(0, asked());
    }

    @Test
    public void backDateDeclarationFromTheDrawer() {
        // An afternoon hour keeps the daily question from opening on top of the drawer.
        atHour(14);
        MainActivity main = AppDriver.signIn("5263", "mr5263");
        LocalDate day = LocalDate.now().minusDays(3);
        Dialog dialog = backDate(main, day);
        // The dialog shows the picked date as zero-padded dd-MM-yyyy: day 5 of month 3 of year Y
        // reads "05-03-Y".
        assertEquals(String.format("%02d-%02d-%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear()),
                ((TextView) dialog.findViewById(R.id.selected_date_txt)).getText().toString());
        declare(dialog);

        assertTrue(AppDriver.idleUntil(() -> !declarations().isEmpty(), 10000));
        assertEquals(day.toString(), declarations().get(0).get("DECLARATIONDATE"));
        // BACKDECL true marks the row as back-dated, unlike the daily declaration's false.
        assertEquals(true, declarations().get(0).get("BACKDECL"));

        // A date to come is refused by the server, and its message shown.
        declare(backDate(main, LocalDate.now().plusDays(2)));
        // The refusal comes back from the server asynchronously, so poll until its message is the
        // dialog's text.
        assertTrue(AppDriver.idleUntil(() -> "Please select a valid declaration date".equals(AppDriver.dialogMessage()), 10000));
        // Only the first back-dated row is stored; the future date added none.
        assertEquals(1, declarations().size());
    }

    @Test
    public void backDateDeclarationOnlyInCountryOne() {
        atHour(14);
        MainActivity main = AppDriver.signIn("5272", "mr5272");
        // The country-2 user is refused at the drawer row itself, before any date dialog opens.
        drawerRow(main, 12);
        assertEquals("Declaration not available for your country", AppDriver.dialogMessage());
    }

    // ---- helpers

    private static void atHour(int hour) {
        // Builds a zone ID from SessionTest.offsetForHour's whole-hour offset; %+03d gives a sign
        // and two digits, so 5 becomes "GMT+05:00" and -3 becomes "GMT-03:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", SessionTest.offsetForHour(hour))));
    }

    private static List<Map<String, Object>> declarations() {
        // Each idleUntil lambda calls this afresh, so every poll asks the stub server for the
        // table again.
        return StubServer.table("declarations");
    }

    /** How many times the declaration question has been shown. */
    private static int asked() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs carry a message here; String.valueOf turns a null message into
            // "null", so equals never throws.
            if (d instanceof AlertDialog && ASK.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                n++;
            }
        }
        return n;
    }

    private static void press(int button) {
        // Acts on the most recent AlertDialog, so the dialog meant must be the one shown last.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Lets the click's posted work, such as opening the next dialog, run before the caller
        // looks for it.
        AppDriver.settle(50);
    }

    private static void drawerRow(MainActivity main, int position) {
        // The drawer fragment's root view is taken to be the ListView itself.
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // The row view is built from the adapter, and the position is passed as both position and
        // row id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        AppDriver.settle(50);
    }

    /** Drawer row 12, then the date picked in the dialog's calendar. */
    private static Dialog backDate(MainActivity main, LocalDate day) {
        drawerRow(main, 12);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the date row opens a DatePickerDialog, which then becomes the latest dialog.
        dialog.findViewById(R.id.select_date_rel).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so LocalDate's month 1 to 12 is shifted down by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The picker's OK button writes the date into the back-date dialog.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(50);
        // The back-date dialog, not the picker, is returned, so callers can read its date text and
        // press its declaration button.
        return dialog;
    }

    /** "Declaration", not on leave, the checklist ticked, submit. */
    private static void declare(Dialog backDate) {
        // The declaration button opens the same leave question; the negative press answers "not on
        // leave".
        backDate.findViewById(R.id.declaration_btn).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        Dialog checklist = ShadowDialog.getLatestDialog();
        ((CheckBox) checklist.findViewById(R.id.check_box)).setChecked(true);
        checklist.findViewById(R.id.submit_leave_reason).performClick();
    }
}
