/*
 * Exercises the profile screen and the screens it opens against the stub server: leave for oneself
 * and for a team member with their rules, approval by a manager and by an admin search, bank
 * account, e-mail, phone and name-change requests, and logout. Each test signs in, builds
 * UserProfileActivity straight from an intent, taps a row and follows the activity it starts, then
 * fills forms through dialog shadows and the helpers at the end. Results are checked in the
 * screens' views, in the alerts ShadowDialog has collected (through shown and dialogMessage), and
 * in the rows StubServer.table returns, with last taking the newest row and staff finding a staff
 * record. Dates are compared as yyyy-MM-dd strings that day builds from today.
 */
package com.talnevo;

import static com.talnevo.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevo.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile screen (started by the host with an intent after sign-in) and the screens behind it:
 * leave for oneself and for a team member, leave approval as manager and admin, bank account,
 * e-mail, phone, name change, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void server() {
        // leaveRules expects two leave requests to be present before the test submits anything.
        StubServer.start();
    }

    @Test
    public void applyOwnSickLeaveWithAttachment() throws Exception {
        AbsenceActivity a = absence(signIn("5263", "mr5263"), R.id.leave_apply_rel);
        // The leave type and balance the form shows first, before any pick.
        assertEquals("Casual Leave", text(a, R.id.absence_name_txt));
        assertEquals("12 Days", text(a, R.id.current_balance_txt));
        pickRow(a, R.id.absence_name_rel, "Sick Leave");
        // Choosing Sick Leave reveals the attachment row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.file_attachment_rel).getVisibility());
        // Six days ago to yesterday covers six calendar days, enough for the sick-leave attachment
        // rule; the duration is read off the screen and compared as shown with the stored
        // TOTALDAYSLEAVE.
        pickDate(a, R.id.start_date_rel, -6);
        pickDate(a, R.id.end_date_rel, -1);
        String days = text(a, R.id.duration_txt).replace(" Days", "");
        type(a, R.id.remarks_ed, "fever");
        click(a, R.id.submit_btn);
        assertEquals("Attachment is mandatory for SICK LEAVE with three or more days!", dialogMessage());

        attach(a, "certificate.pdf");
        assertEquals("certificate.pdf", text(a, R.id.file_extension_txt));
        click(a, R.id.submit_btn);
        assertTrue(idleUntil(() -> "Leave request submitted successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The stored request carries Sick Leave's code "3", both dates as yyyy-MM-dd and, as
        // PARENTCODE, the code the manager tests sign in with; the form then clears the shown file
        // name.
        Map<String, Object> l = last("leaveRequests");
        assertEquals("5263", l.get("STAFFCODE"));
        assertEquals("3", l.get("LEAVECODE"));
        assertEquals(day(-6), l.get("LFROMDATE"));
        assertEquals(day(-1), l.get("LTODATE"));
        assertEquals(days, l.get("TOTALDAYSLEAVE"));
        assertEquals("7515", l.get("PARENTCODE"));
        assertEquals("files/LeaveRequest/SL.pdf", l.get("FILEPATH"));
        assertEquals("no file selected", text(a, R.id.file_extension_txt));
    }

    @Test
    public void applyLeaveForTeamMember() {
        AbsenceActivity a = absence(signIn("7515", "mgr7515"), R.id.leave_apply_for_under_staff_rel);
        assertEquals("Suresh Nair", text(a, R.id.selected_mr_txt));
        // Picking another member reloads the form, so the wait needs both the new name and a
        // filled duration.
        pickRow(a, R.id.select_mr_cardview, "Vikram Rao");
        assertTrue(idleUntil(() -> "Vikram Rao".equals(text(a, R.id.selected_mr_txt)) && !text(a, R.id.duration_txt).isEmpty(), 10000));
        pickDate(a, R.id.start_date_rel, -3);
        pickDate(a, R.id.end_date_rel, -2);
        type(a, R.id.remarks_ed, "wedding in family");
        click(a, R.id.submit_btn);
        assertTrue(idleUntil(() -> "Leave request submitted successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Map<String, Object> l = last("leaveRequests");
        // STAFFCODE is the chosen member's code, not the manager's, and LEAVECODE "1" is the
        // default type left unchanged.
        assertEquals("5267", l.get("STAFFCODE"));
        assertEquals("1", l.get("LEAVECODE"));
        assertEquals(day(-3), l.get("LFROMDATE"));
    }

    @Test
    public void approveAsManagerRejectAsAdmin() {
        UserProfileActivity p = profile(signIn("7515", "mgr7515"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.approve_leave_rel).getVisibility());
        ListOfApproveLeavesActivity m = open(p, R.id.approve_leave_rel, ListOfApproveLeavesActivity.class);
        ListView list = m.findViewById(R.id.approve_leaves_listview);
        // As manager, the list shows two requests, the first one pending.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Anita Desai", ((TextView) row.findViewById(R.id.staff_name_leave_txt)).getText().toString());
        assertEquals("Pending", ((TextView) row.findViewById(R.id.status_txt)).getText().toString());
        // Approving asks for a remark in a dialog; the waits check both the stored STATUS of row 0
        // and the list row re-rendered as Approved, and ADMINNAME is filled with the approver's
        // name.
        row.findViewById(R.id.approve_leave_btn).performClick();
        remark("enjoy");
        assertTrue(idleUntil(() -> "Approved".equals(StubServer.table("leaveRequests").get(0).get("STATUS")), 10000));
        assertTrue(idleUntil(() -> list.getAdapter() != null && "Approved".equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.status_txt)).getText().toString()), 10000));
        assertEquals("Suresh Nair", StubServer.table("leaveRequests").get(0).get("ADMINNAME"));

        // The admin view adds a search card; searching staff code 5265 returns one request, which
        // is rejected and whose remark lands in REMARKS of row 1.
        ListOfApproveLeavesActivity admin = open(p, R.id.approve_leave_admin_rel, ListOfApproveLeavesActivity.class);
        ListView found = admin.findViewById(R.id.approve_leaves_listview);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.leave_approval_search_cardview).getVisibility());
        type(admin, R.id.staff_code_ed, "5265");
        click(admin, R.id.search_btn);
        assertTrue(idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, 10000));
        found.getAdapter().getView(0, null, found).findViewById(R.id.reject_leave_btn).performClick();
        remark("month end closing");
        assertTrue(idleUntil(() -> "Rejected".equals(StubServer.table("leaveRequests").get(1).get("STATUS")), 10000));
        assertEquals("month end closing", StubServer.table("leaveRequests").get(1).get("REMARKS"));
    }

    @Test
    public void viewProfile() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        // The header joins name and staff code in parentheses; this sign-in sees only the
        // own-leave row, not the approval or team rows.
        assertEquals("Ravi Kumar (5263)", text(p, R.id.employee_name_profile));
        assertEquals(View.GONE, p.findViewById(R.id.approve_leave_rel).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.leave_apply_for_under_staff_rel).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.leave_apply_rel).getVisibility());
    }

    @Test
    public void logOut() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        MankindApplication app = (MankindApplication) p.getApplicationContext();
        // Logout opens LoginActivity, finishes the profile and resets the application's staff code
        // to "0".
        click(p, R.id.logout_profile);
        follow(p, LoginActivity.class, 5000);
        assertTrue(p.isFinishing());
        assertEquals("0", app.getStaffCode());
    }

    @Test
    public void updateBankAccount() throws Exception {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        BankAccountActivity b = open(p, R.id.edit_bank_account_profile, BankAccountActivity.class);
        assertTrue(idleUntil(() -> "Approved".equals(text(b, R.id.account_status_txt)), 10000));
        assertEquals("123456789012", text(b, R.id.account_no_txt));
        // idleUntil with a condition that never holds only lets queued work run for the given
        // time; here it lets the screen's loads settle before the bank picker opens.
        idleUntil(() -> false, 500);
        // The picked bank is stored as BANKID "2"; a submit without a document is refused, and the
        // stored file name is the new account number plus the attachment's extension.
        pickRow(b, R.id.bank_id_rel, "National Bank");
        type(b, R.id.account_no_txt, "998877665544");
        click(b, R.id.submit_btn);
        assertEquals("Please select document for upload", dialogMessage());
        attach(b, "passbook.jpg");
        click(b, R.id.submit_btn);
        assertTrue(idleUntil(() -> "Bank detail submitted successfully".equals(dialogMessage()), 10000));
        Map<String, Object> acc = last("bankAccounts");
        assertEquals("2", acc.get("BANKID"));
        assertEquals("998877665544", acc.get("ACNO"));
        assertEquals("998877665544.jpg", acc.get("FILENAME"));

        // Reopening shows the new number with status Pending.
        BankAccountActivity again = open(p, R.id.edit_bank_account_profile, BankAccountActivity.class);
        assertTrue(idleUntil(() -> "Pending".equals(text(again, R.id.account_status_txt)), 10000));
        assertEquals("998877665544", text(again, R.id.account_no_txt));
    }

    @Test
    public void updateEmail() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        UpdateEmailActivity e = open(p, R.id.edit_email_profile, UpdateEmailActivity.class);
        assertTrue(idleUntil(() -> "ravi.kumar@mail.example".equals(text(e, R.id.preffered_email_id_txt)), 10000));
        // Only the preferred address exists at first, so the second-address card is hidden.
        assertEquals(View.GONE, e.findViewById(R.id.unprefered_Email_cardview).getVisibility());
        click(e, R.id.add_new_email);
        dialogSubmit(ShadowDialog.getLatestDialog(), R.id._dialog_email_address_ed, "ravi.k@work.example", R.id.submit_email_dialog);
        // The added address is shown as the second one and stored in ALTEMAIL, and the add button
        // disappears.
        assertTrue(idleUntil(() -> "ravi.k@work.example".equals(text(e, R.id.non_preffered_email_id_txt)), 10000));
        assertEquals("Email updated successfully", dialogMessage());
        assertEquals("ravi.k@work.example", staff("5263").get("ALTEMAIL"));
        assertEquals(View.GONE, e.findViewById(R.id.add_new_email).getVisibility());
    }

    @Test
    public void updatePhone() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        UpdatePhoneActivity ph = open(p, R.id.edit_phone_profile, UpdatePhoneActivity.class);
        assertTrue(idleUntil(() -> "9800052630".equals(text(ph, R.id.phone_txt)), 10000));
        click(ph, R.id.edit_preferred_phone_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id._dialog_extension_ed)).setText("22");
        dialogSubmit(d, R.id._dialog_email_address_ed, "9812345678", R.id.submit_email_dialog);
        assertTrue(idleUntil(() -> "9812345678".equals(text(ph, R.id.phone_txt)), 10000));
        assertEquals("22", text(ph, R.id.extension_txt));
        assertEquals("9812345678", staff("5263").get("PREFMOBILE"));
    }

    /** A number added after the preferred one's edit was cancelled is kept as the second number. */
    @Test
    public void addedPhoneIsKeptBesideThePreferredOne() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        UpdatePhoneActivity ph = open(p, R.id.edit_phone_profile, UpdatePhoneActivity.class);
        assertTrue(idleUntil(() -> "9800052630".equals(text(ph, R.id.phone_txt)), 10000));
        click(ph, R.id.edit_preferred_phone_btn);
        // Cancelling the edit first checks that a later add still goes to ALTMOBILE and leaves
        // PREFMOBILE as it was.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_email_dialog).performClick();
        click(ph, R.id.add_new_phone);
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id._dialog_extension_ed)).setText("1");
        dialogSubmit(d, R.id._dialog_email_address_ed, "9812345678", R.id.submit_email_dialog);
        assertTrue(idleUntil(() -> "9812345678".equals(staff("5263").get("ALTMOBILE")), 10000));
        assertEquals("9800052630", staff("5263").get("PREFMOBILE"));
    }

    @Test
    public void changeName() throws Exception {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        UpdatePersonalDetailActivity n = open(p, R.id.edit_name_profile, UpdatePersonalDetailActivity.class);
        // No status row is shown while no name-change request exists.
        assertEquals(View.GONE, n.findViewById(R.id.status_rel).getVisibility());
        pickRow(n, R.id.prefix_rel, "Dr");
        type(n, R.id.first_name_ed, "Ravindra");
        type(n, R.id.last_name_ed, "Kumar");
        click(n, R.id.dob_rel);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set by hand here, to a fixed birth date the screen shows as dd-MM-yyyy.
        d.updateDate(1990, Calendar.MAY, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> false, 200);
        assertEquals("15-05-1990", text(n, R.id.dob_txt));
        attach(n, "gazette.pdf");
        click(n, R.id.submit_btn);
        assertTrue(idleUntil(() -> "Name Changed successfully".equals(dialogMessage()), 10000));
        // The stored request keeps prefix, first name and birth date as entered; the file name is
        // the staff code plus "_namechange" plus the attachment's extension.
        Map<String, Object> c = last("nameChanges");
        assertEquals("Dr", c.get("PREFIX"));
        assertEquals("Ravindra", c.get("FNAME"));
        assertEquals("15-05-1990", c.get("DOB"));
        assertEquals("5263_namechange.pdf", c.get("FILENAME"));

        // Reopening shows the pending request and fills the form with its values.
        UpdatePersonalDetailActivity again = open(p, R.id.edit_name_profile, UpdatePersonalDetailActivity.class);
        assertTrue(idleUntil(() -> "Pending".equals(text(again, R.id.status_txt)), 10000));
        assertEquals("Ravindra", text(again, R.id.first_name_ed));
        assertEquals("15-05-1990", text(again, R.id.dob_txt));
    }

    @Test
    public void leaveRules() {
        AbsenceActivity a = absence(signIn("5263", "mr5263"), R.id.leave_apply_rel);
        // A start more than 15 days back is refused and resets to today; date turns the shown
        // dd-MM-yyyy into day's format for the comparison.
        pickDate(a, R.id.start_date_rel, -20);
        assertTrue(shown("You need to apply leave within 15 days of availing it! Only manager/admin can apply such leave for you."));
        assertEquals(day(0), date(text(a, R.id.start_date_txt)));
        pickDate(a, R.id.start_date_rel, -2);
        // An end before the start is refused; then empty remarks, and remarks with a full stop as
        // a special character.
        pickDate(a, R.id.end_date_rel, -4);
        assertTrue(shown("End date cannot be less than start date!"));
        pickDate(a, R.id.end_date_rel, -1);
        click(a, R.id.submit_btn);
        assertTrue(shown("Remarks are mandatory!"));
        type(a, R.id.remarks_ed, "unwell.");
        click(a, R.id.submit_btn);
        assertTrue(shown("Special characters are not allowed in remarks!"));
        type(a, R.id.remarks_ed, "unwell");
        // An end three days ahead makes casual leave partly in advance; earned leave from tomorrow
        // to 21 days ahead exceeds the balance, and the table still holds only its two starting
        // rows.
        pickDate(a, R.id.end_date_rel, 3);
        click(a, R.id.submit_btn);
        assertTrue(shown("CASUAL LEAVE cannot be applied in advance!"));
        pickRow(a, R.id.absence_name_rel, "Earned Leave");
        pickDate(a, R.id.start_date_rel, 1);
        pickDate(a, R.id.end_date_rel, 21);
        click(a, R.id.submit_btn);
        assertTrue(shown("Not sufficient absence balance!"));
        assertEquals(2, StubServer.table("leaveRequests").size());

        // A valid casual leave with the remarks still typed is stored as the third row; the
        // remarks are typed again so the repeat can only fail on the overlap check.
        pickRow(a, R.id.absence_name_rel, "Casual Leave");
        pickDate(a, R.id.start_date_rel, -2);
        pickDate(a, R.id.end_date_rel, -1);
        click(a, R.id.submit_btn);
        assertTrue(idleUntil(() -> StubServer.table("leaveRequests").size() == 3, 10000));
        type(a, R.id.remarks_ed, "unwell");
        click(a, R.id.submit_btn);
        assertTrue(idleUntil(() -> shown("Leave already applied for these dates"), 10000));
        assertEquals(3, StubServer.table("leaveRequests").size());
    }

    @Test
    public void approvalRules() {
        UserProfileActivity p = profile(signIn("7515", "mgr7515"));
        ListOfApproveLeavesActivity admin = open(p, R.id.approve_leave_admin_rel, ListOfApproveLeavesActivity.class);
        ListView list = admin.findViewById(R.id.approve_leaves_listview);
        // The admin list has no adapter until a search; an empty code, a code without requests and
        // a code with one request are tried in turn.
        assertNull(list.getAdapter());
        click(admin, R.id.search_btn);
        assertTrue(shown("Please enter staff code"));
        type(admin, R.id.staff_code_ed, "5263");
        click(admin, R.id.search_btn);
        assertTrue(idleUntil(() -> shown("No leave requests available!"), 10000));
        type(admin, R.id.staff_code_ed, "5264");
        click(admin, R.id.search_btn);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
        list.getAdapter().getView(0, null, list).findViewById(R.id.approve_leave_btn).performClick();
        // An empty remark is refused and the stored request stays Pending.
        remark("");
        assertTrue(shown("Please enter remark"));
        assertEquals("Pending", StubServer.table("leaveRequests").get(0).get("STATUS"));
    }

    @Test
    public void emailAndPhoneRules() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        UpdateEmailActivity e = open(p, R.id.edit_email_profile, UpdateEmailActivity.class);
        idleUntil(() -> !text(e, R.id.preffered_email_id_txt).isEmpty(), 10000);
        click(e, R.id.edit_preferred_email_btn);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The same dialog is resubmitted after each refusal: an empty address, then one without a
        // domain.
        dialogSubmit(edit, R.id._dialog_email_address_ed, "", R.id.submit_email_dialog);
        assertTrue(shown("Please enter email address"));
        dialogSubmit(edit, R.id._dialog_email_address_ed, "ravi.kumar@", R.id.submit_email_dialog);
        assertTrue(shown("Please enter valid email address"));

        UpdatePhoneActivity ph = open(p, R.id.edit_phone_profile, UpdatePhoneActivity.class);
        idleUntil(() -> !text(ph, R.id.phone_txt).isEmpty(), 10000);
        click(ph, R.id.edit_preferred_phone_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        // Phone refusals in order: empty number, missing extension, then a five-digit number; the
        // stored preferred e-mail and mobile stay unchanged.
        dialogSubmit(d, R.id._dialog_email_address_ed, "", R.id.submit_email_dialog);
        assertTrue(shown("Please enter phone number"));
        dialogSubmit(d, R.id._dialog_email_address_ed, "98123", R.id.submit_email_dialog);
        assertTrue(shown("Please enter extension"));
        ((TextView) d.findViewById(R.id._dialog_extension_ed)).setText("1");
        dialogSubmit(d, R.id._dialog_email_address_ed, "98123", R.id.submit_email_dialog);
        assertTrue(idleUntil(() -> shown("Please enter a valid mobile number"), 10000));
        assertEquals("ravi.kumar@mail.example", staff("5263").get("PREFEMAIL"));
        assertEquals("9800052630", staff("5263").get("PREFMOBILE"));
    }

    @Test
    public void nameChangeRules() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        UpdatePersonalDetailActivity n = open(p, R.id.edit_name_profile, UpdatePersonalDetailActivity.class);
        // The required-field checks fire one at a time: any field, prefix, last name, birth date,
        // attachment; -9000 days puts the birth date about 24.6 years back.
        click(n, R.id.submit_btn);
        assertTrue(shown("Please enter required fields"));
        type(n, R.id.first_name_ed, "Ravindra");
        click(n, R.id.submit_btn);
        assertTrue(shown("Prefix not selected!"));
        pickRow(n, R.id.prefix_rel, "Dr");
        click(n, R.id.submit_btn);
        assertTrue(shown("Last name is mandatory!"));
        type(n, R.id.last_name_ed, "Kumar");
        click(n, R.id.submit_btn);
        assertTrue(shown("DOB is mandatory!"));
        pickDate(n, R.id.dob_rel, -9000);
        click(n, R.id.submit_btn);
        assertTrue(shown("Attachment is mandatory!"));
        assertTrue(StubServer.table("nameChanges").isEmpty());
    }

    @Test
    public void logoutRefusedWhileOfflineDcrIsKept() {
        UserProfileActivity p = profile(signIn("5263", "mr5263"));
        MankindApplication app = (MankindApplication) p.getApplicationContext();
        // An offline DCR row in the local database blocks logout: an alert is shown, no activity
        // starts and the staff code stays.
        app.getDatabaseHelper().insertDcrEntry("1", day(0), "Field Work", 1, "", "", "", "", "", "", "", "", "", "", "", 0, 0, "");
        click(p, R.id.logout_profile);
        assertTrue(shown("You have to either Sync or Delete your offline DCR before Logout"));
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals("5263", app.getStaffCode());
    }

    // ---- helpers

    /** Whether an alert with this message has been shown. */
    private static boolean shown(String message) {
        // Scans every dialog shown so far, not only the latest, so an alert counts even after
        // another dialog has replaced it; String.valueOf turns a missing message into "null"
        // instead of failing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /** dd-MM-yyyy as the leave screen shows it, to yyyy-MM-dd. */
    private static String date(String shown) {
        // Reverses the three dash-separated parts; a string with fewer than two dashes throws
        // ArrayIndexOutOfBoundsException.
        String[] p = shown.split("-");
        return p[2] + "-" + p[1] + "-" + p[0];
    }

    private static <T extends Activity> T open(UserProfileActivity p, int row, Class<T> cls) {
        click(p, row);
        return follow(p, cls, 5000);
    }

    /** Types into a field of the dialog and taps its submit button. */
    private static void dialogSubmit(Dialog d, int field, String value, int submit) {
        ((TextView) d.findViewById(field)).setText(value);
        d.findViewById(submit).performClick();
        // Waits 200 ms so the dialog's handling, and any alert it raises, has run before the
        // caller checks.
        idleUntil(() -> false, 200);
    }

    private static Map<String, Object> staff(String code) {
        // Linear search of the staff table by STAFFCODE; null when no row matches.
        for (Map<String, Object> s : StubServer.table("staff")) {
            if (code.equals(s.get("STAFFCODE"))) {
                return s;
            }
        }
        return null;
    }

    private static UserProfileActivity profile(MainActivity main) {
        // setup() takes the activity through its start-up lifecycle, so the profile screen is
        // built from an intent independently of main.
        return Robolectric.buildActivity(UserProfileActivity.class, new Intent(main, UserProfileActivity.class)).setup().get();
    }

    private static AbsenceActivity absence(MainActivity main, int row) {
        UserProfileActivity p = profile(main);
        click(p, row);
        AbsenceActivity a = follow(p, AbsenceActivity.class, 5000);
        // A filled duration is taken as the sign that the leave form has loaded.
        assertTrue(idleUntil(() -> !text(a, R.id.duration_txt).isEmpty(), 10000));
        return a;
    }

    /** Opens the list dialog behind `opener` and taps the row whose text is `label`. */
    private static void pickRow(Activity a, int opener, String label) {
        click(a, opener);
        Dialog d = ShadowDialog.getLatestDialog();
        // An AlertDialog picker keeps its rows in mr_list_view, any other dialog in
        // absence_listview.
        ListView list = d.findViewById(d instanceof AlertDialog ? R.id.mr_list_view : R.id.absence_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            // Rows are matched by their first non-empty text, so rows with several text views are
            // found by their leading label.
            if (label.equals(firstText(v))) {
                list.performItemClick(v, i, i);
                idleUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String firstText(View v) {
        // Depth-first: a TextView returns its text even when empty, a ViewGroup skips children
        // with empty or no text, and other views give null.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the date row and sets its picker to today plus `offset` days. */
    private static void pickDate(Activity a, int row, int offset) {
        click(a, row);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year ends, and updateDate takes the same zero-based
        // month as Calendar.MONTH; an offset of -6 on the 3rd lands in the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> false, 500);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // Each %1$t conversion reads the one Calendar argument, giving zero-padded yyyy-MM-dd in
        // the default time zone.
        return String.format("%1$tY-%1$tm-%1$td", c);
    }

    /** Taps "Choose File" and lets the host hand back a file the user picked. */
    private static void attach(Activity a, String name) throws Exception {
        // Grants storage read permission, taps the chooser row and answers the intent started for
        // a result with RESULT_OK and a file Uri to a small cache file, whose name sets the
        // extension the assertions check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a, R.id.choose_file_rel);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), "scan".getBytes());
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private static void remark(String text) {
        // Fills the remark field of the latest dialog and taps its submit button without waiting;
        // callers wait for the outcome.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.remarks_ed_dialog)).setText(text);
        d.findViewById(R.id.submit_leave_btn).performClick();
    }

    private static Map<String, Object> last(String table) {
        List<Map<String, Object>> rows = StubServer.table(table);
        // The newest row is the last one; an empty table throws IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }
}
