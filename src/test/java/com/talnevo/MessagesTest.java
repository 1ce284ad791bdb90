/*
 * Drives the app's message screens through Robolectric against the stub server: a pushed message
 * reaching the notification tray and the alert list, the contact list, the information centre with
 * its unread counter, pickers and feedback form, and the chatbot, presentation-pad and safety-site
 * links. setUp signs in before each test, and every test starts from the MainActivity it leaves in
 * main. The checks read the screens' views, Robolectric shadows of started intents, dialogs,
 * toasts and notifications, or the rows StubServer.table returns as column-to-value maps.
 */
package com.talnevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.talnevo.gcm.MyGcmListenerService;
import com.talnevo.model.ThreapyListSingleton;
import com.talnevo.stubserver.StubServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Alert messages, contact us, the information centre with its story/feedback/query form, and the outside links. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private MainActivity main;

    @Before
    public void setUp() {
        StubServer.start();
        // The feedback test later expects this same staff code in the stored STAFF_CODE column.
        main = AppDriver.signIn("5263", "mr5263");
    }

    @Test
    public void pushedMessageIsNotifiedAndListedInAlertMessages() {
        // The push is an intent with "from" and "message" extras handed to the listener service
        // through create and startCommand, so the service handles it without a real messaging
        // connection.
        Intent push = new Intent(main, MyGcmListenerService.class).putExtra("from", "server").putExtra("message", "Sync your DCR by 8 PM");
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        // Exactly one notification must be posted, and getSavedIntent shows that its content
        // intent opens the alert screen.
        List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(AlertMessageActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // Drawer row 6 opens the alert list; its single row carries the pushed text, so the push
        // was also kept for the list, not only notified.
        main.onNavigationDrawerItemSelected(6);
        AlertMessageActivity alerts = AppDriver.follow(main, AlertMessageActivity.class, 5000);
        ListView list = alerts.findViewById(R.id.activity_alert_message_lstview_messages);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Sync your DCR by 8 PM", text(row(list.getAdapter(), list, 0), R.id.row_alert_message_txt_alert_message));
        AppDriver.click(alerts, R.id.activity_alert_message_btn_close);
        assertTrue(alerts.isFinishing());
    }

    @Test
    public void contactUsListsTheContactsByDivision() {
        main.onNavigationDrawerItemSelected(9);
        // The view is checked for null first because contacts() would dereference a missing list
        // before the fragment has added it.
        AppDriver.idleUntil(() -> main.findViewById(R.id.fragment_contact_us_lstview_contact_us) != null
                && contacts().getGroupCount() > 0, 10000);
        ExpandableListAdapter contacts = contacts();
        assertEquals(1, contacts.getGroupCount());
        assertEquals("All", contacts.getGroup(0));
        assertEquals(2, contacts.getChildrenCount(0));
        // Child 1 is the second contact of the only group, built with the list as its parent.
        View child = contacts.getChildView(0, 1, true, null, main.findViewById(R.id.fragment_contact_us_lstview_contact_us));
        assertEquals("IT Helpdesk", text(child, R.id.row_contact_us_child_txt_contact_person));
        assertEquals("it@mail.example", text(child, R.id.row_contact_us_child_txt_email));
    }

    @Test
    public void informationCentreShowsUnreadMessagesAndTheirTherapyAndBrandPickers() {
        AppDriver.click(main, R.id.custom_actionbar_imgview_information);
        InformationActivity info = AppDriver.follow(main, InformationActivity.class, 5000);
        // Waits for both loads: the unread counter reaching "1" and the therapy list in
        // ThreapyListSingleton being filled before the pickers are opened.
        AppDriver.idleUntil(() -> AppDriver.text(info, R.id.important_message_txt).equals("1")
                && !ThreapyListSingleton.getInstance().getThreapyList().isEmpty(), 10000);
        assertEquals(View.VISIBLE, info.findViewById(R.id.important_msg_counter_rel).getVisibility());

        AppDriver.click(info, R.id.important_message);
        ListOfGurukulMessageActivity messages = AppDriver.follow(info, ListOfGurukulMessageActivity.class, 5000);
        assertEquals("Important Message", AppDriver.text(messages, R.id.header_msg));
        ListView list = messages.findViewById(R.id.message_list_gurukul);
        View message = row(list.getAdapter(), list, 0);
        assertEquals("New detailing aid for Cardimax is out.", text(message, R.id.gurukul_message_txt));
        // The attachment button starts an activity whose data string is the file's address on the
        // stub server, read from the application's shadow.
        message.findViewById(R.id.file_attachment).performClick();
        assertEquals("http://127.0.0.1:18765/files/cardimax-detailing.pdf",
                shadowOf(main.getApplication()).getNextStartedActivity().getDataString());

        AppDriver.click(messages, R.id.select_threapy_rel);
        ListView therapies = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mr_list_view);
        // each therapy once, though three brands are for Cardiology
        assertEquals(9, therapies.getAdapter().getCount());
        // position finds a row by its label, so the test does not depend on the order of the
        // therapies.
        int cardiology = position(therapies, "Cardiology");
        shadowOf(therapies).performItemClick(cardiology);
        assertEquals("Cardiology", AppDriver.text(messages, R.id.threapy_txt));
        AppDriver.click(messages, R.id.select_brand_rel);
        ListView brands = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mr_list_view);
        // After one therapy is chosen, the brand dialog offers only that therapy's three brands.
        assertEquals(3, brands.getAdapter().getCount());
        shadowOf(brands).performItemClick(position(brands, "Heartsure"));
        assertEquals("Heartsure", AppDriver.text(messages, R.id.brand_txt));

        AppDriver.click(messages, R.id.back_btn);
        // After back is tapped, receiveResult delivers the message list's result with code 2 to
        // the information screen, which then hides the unread counter row.
        shadowOf(info).receiveResult(new Intent(info, ListOfGurukulMessageActivity.class), 2, new Intent());
        assertEquals(View.GONE, info.findViewById(R.id.important_msg_counter_rel).getVisibility());
    }

    @Test
    public void feedbackIsSentFromTheInformationCentre() {
        StoryAndQueryActivity form = openStoryForm(R.id.feedback);
        assertEquals("Feedback", AppDriver.text(form, R.id.header_msg));
        AppDriver.click(form, R.id.select_activity);
        PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
        // The type menu's listener is called directly with item 1, which the server stores as
        // "Training Feedback".
        shadowOf(types).getOnMenuItemClickListener().onMenuItemClick(types.getMenu().getItem(1));
        AppDriver.type(form, R.id.feedback_ed, "More detailing aids please");
        AppDriver.click(form, R.id.send_feedback_btn);
        // Sending ends with the form finishing, so the stored-row checks below run only after
        // that.
        AppDriver.idleUntil(form::isFinishing, 10000);

        List<Map<String, Object>> stored = StubServer.table("gurukulFeedback");
        assertEquals(1, stored.size());
        assertEquals("Training Feedback", stored.get(0).get("T_TYPE"));
        assertEquals("More detailing aids please", stored.get(0).get("MESSAGE"));
        assertEquals("5263", stored.get(0).get("STAFF_CODE"));
        assertEquals("Your Feedback Sent Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyScreensAndEmptyFeedbackAreRefused() {
        main.onNavigationDrawerItemSelected(6);
        AlertMessageActivity alerts = AppDriver.follow(main, AlertMessageActivity.class, 5000);
        // With no pushed message the alert screen shows its no-record text instead of rows.
        assertEquals(View.VISIBLE, alerts.findViewById(R.id.activity_alert_message_txt_no_record_found).getVisibility());

        AppDriver.click(main, R.id.custom_actionbar_imgview_information);
        InformationActivity info = AppDriver.follow(main, InformationActivity.class, 5000);
        AppDriver.idleUntil(() -> AppDriver.text(info, R.id.important_message_txt).equals("1"), 10000);
        AppDriver.click(info, R.id.audio_video);
        assertEquals("No Information Available", AppDriver.dialogMessage());

        AppDriver.click(info, R.id.query);
        StoryAndQueryActivity form = AppDriver.follow(info, StoryAndQueryActivity.class, 5000);
        // An empty query form is refused with a dialog, and nothing reaches gurukulFeedback.
        AppDriver.click(form, R.id.send_feedback_btn);
        assertEquals("Please Enter Feedback First", AppDriver.dialogMessage());
        assertTrue(StubServer.table("gurukulFeedback").isEmpty());
    }

    @Test
    public void chatbotPresentationPadAndSafetySiteOpenAsIntents() {
        AppDriver.click(main, R.id.chat_boat);
        WebViewActivity chat = AppDriver.follow(main, WebViewActivity.class, 5000);
        assertEquals(main.getString(R.string.chatbot_url),
                shadowOf((WebView) chat.findViewById(R.id.activity_web_view_webview)).getLastLoadedUrl());
        AppDriver.click(main, R.id.chat_boat_img);
        AppDriver.follow(main, WebViewActivity.class, 5000);

        AppDriver.click(main, R.id.visualAdRel);
        // The first tap finds no app to launch and shows a toast; registering an activity with a
        // MAIN/LAUNCHER filter in the shadow package manager lets the second tap resolve and start
        // that component.
        assertEquals("There is no package available in android", ShadowToast.getTextOfLatestToast());
        ComponentName pad = new ComponentName("pad.presentation.com.presentationpad", "pad.presentation.com.presentationpad.Main");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(pad);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(pad, launcher);
        AppDriver.click(main, R.id.visualAdRel);
        assertEquals(pad, shadowOf(main).getNextStartedActivity().getComponent());

        main.onNavigationDrawerItemSelected(13);
        // Drawer row 13 starts a plain ACTION_VIEW intent instead of an in-app screen.
        Intent safety = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, safety.getAction());
        assertEquals("https://drona.safetyconsent.com/", safety.getDataString());
    }

    private StoryAndQueryActivity openStoryForm(int tile) {
        AppDriver.click(main, R.id.custom_actionbar_imgview_information);
        InformationActivity info = AppDriver.follow(main, InformationActivity.class, 5000);
        AppDriver.click(info, tile);
        return AppDriver.follow(info, StoryAndQueryActivity.class, 5000);
    }

    private ExpandableListAdapter contacts() {
        // Looks the list up on every call so the idle loop above sees it once the fragment adds
        // it.
        return ((android.widget.ExpandableListView) main.findViewById(R.id.fragment_contact_us_lstview_contact_us)).getExpandableListAdapter();
    }

    private static View row(ListAdapter adapter, ListView list, int position) {
        // Asks for a fresh row view (no convert view), which works whether or not the list has
        // laid that row out.
        return adapter.getView(position, null, list);
    }

    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list.getAdapter(), list, i), R.id.txt_list_of_mr).equals(label)) {
                return i;
            }
        }
        // Reached only when no txt_list_of_mr text equals the label, so a missing entry fails the
        // test at once.
        throw new AssertionError("no row " + label);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
