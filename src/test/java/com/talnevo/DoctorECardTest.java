/*
 * Robolectric tests walk each division's e-card flow. Each signs in as a staff code whose division
 * or country selects the form, and opens drawer row 11. The test then fills the form through popup
 * menus and list dialogs and hands back a photo through a faked gallery result. After saving, it
 * follows to the card activity and checks its text, the stub server's tables, and the downloaded
 * and shared image. setUp keeps one external-storage root for the run but a new public folder for
 * each test, so each test's DCIM starts empty and the single-file check in saveAndShare holds. The
 * helpers must follow the app's order: a popup or list dialog must already show before choose,
 * chooseTitle or pickRow, and the form must have started its pick intent before givePhoto.
 */
package com.talnevo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.talnevo.stubserver.StubServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Doctor e-cards (drawer row 11): one card per division family, from the form to the saved and shared image. */
@RunWith(RobolectricTestRunner.class)
public class DoctorECardTest {

    /**
     * A fixed folder under java.io.tmpdir, so the same path serves every test and every run.
     */
    private static final Path EXTERNAL_STORAGE = Paths.get(System.getProperty("java.io.tmpdir"), "talnevo-external-storage");

    @Before
    public void setUp() throws IOException {
        StubServer.start();
        // As on a device, the public folders (DCIM) lie under external storage, the FileProvider's root. That root is
        // kept for the whole run, so external storage is one folder, with fresh public folders for each test.
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(EXTERNAL_STORAGE));
        ShadowEnvironment.setExternalStoragePublicDirectory(Files.createTempDirectory(EXTERNAL_STORAGE, "public"));
    }

    /** Generic family (division 21): a manager picks an MR, one of that MR's doctors from the server, a photo; the card is posted first. */
    @Test
    public void genericDoctorsDayCard() throws Exception {
        // The manager account; follow waits up to 5000 ms for the form activity started from the
        // main screen.
        MainActivity main = openECards("7515", "mgr7515");
        DoctorsDayFormActivity form = AppDriver.follow(main, DoctorsDayFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_mr_Rel);
        pickRow("Ravi Kumar");
        // The MR dialog closes only after the pick is handled; waiting stops the doctor pick from
        // reading this dialog as the latest one.
        assertTrue(AppDriver.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals("Ravi Kumar", AppDriver.text(form, R.id.select_mr_txt));
        AppDriver.click(form, R.id.select_e_card_type);
        // The card-type button opens a popup menu, and choose fires the Doctor's Day item on it.
        choose(R.id.doctor_day);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Asha Kulkarni");
        AppDriver.click(form, R.id.doctor_image);
        // The doctor image button must have started the gallery pick, which givePhoto answers.
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        // 10000 ms rather than 5000, since the card is posted to the server before the card screen
        // opens.
        DoctorsDayActivity card = AppDriver.follow(form, DoctorsDayActivity.class, 10000);

        List<Map<String, Object>> ecards = StubServer.table("ecards");
        // Exactly one card posted, carrying the manager's staff code and the picked doctor's party
        // code.
        assertEquals(1, ecards.size());
        assertEquals("7515", ecards.get(0).get("STAFFCODE"));
        assertEquals("D1001", ecards.get(0).get("PARTYCODE"));
        // The card puts "Dr. " in front of the doctor's name.
        assertEquals("Dr. Asha Kulkarni", AppDriver.text(card, R.id.dr_name_txt));
        ImageView photo = card.findViewById(R.id.profile_image);
        // The photo reaches the card's image view asynchronously, so poll until it holds a decoded
        // bitmap.
        assertTrue(AppDriver.idleUntil(() -> photo.getDrawable() instanceof BitmapDrawable, 5000));
        saveAndShare(card);
    }

    /** After a manager picks an MR, the doctor list still offers "New Doctor" ahead of that MR's doctors. */
    @Test
    public void managerCanNameANewDoctorAfterPickingAnMr() {
        MainActivity main = openECards("7515", "mgr7515");
        DoctorsDayFormActivity form = AppDriver.follow(main, DoctorsDayFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_mr_Rel);
        pickRow("Ravi Kumar");
        assertTrue(AppDriver.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        AppDriver.click(form, R.id.select_doctor);
        pickRow("New Doctor");
        // Picking "New Doctor" reveals the free-text name field.
        assertEquals(View.VISIBLE, form.findViewById(R.id.enter_doc_name).getVisibility());
    }

    /** Molu Life (division 21): chemists instead of a doctor, posted to the Molu Life service. */
    @Test
    public void moluLifeCard() {
        MainActivity main = openECards("5263", "mr5263");
        DoctorsDayFormActivity form = AppDriver.follow(main, DoctorsDayFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.molulife);
        AppDriver.click(form, R.id.select_chemist);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = d.findViewById(R.id.mr_list_view);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chemist_select_check)).setChecked(true);
        d.findViewById(R.id.close_mr_dialog).performClick();
        AppDriver.type(form, R.id.enter_mobile, "9822000011");
        AppDriver.click(form, R.id.save_e_card);
        // 10000 ms because the card is posted to the Molu Life service before its screen opens.
        MoluLifeActivity card = AppDriver.follow(form, MoluLifeActivity.class, 10000);

        // The first ticked chemist's code is sent as CHEMIST1.
        assertEquals("C1001", StubServer.table("moluEcards").get(0).get("CHEMIST1"));
        // Chemist names reach the card as the "ChemistNames" string-list extra, in tick order.
        assertEquals("City Medicals", card.getIntent().getStringArrayListExtra("ChemistNames").get(0));
    }

    /** 3D family (division 68): a birthday card for a listed doctor. */
    @Test
    public void threeDBirthdayCard() throws Exception {
        MainActivity main = openECards("5264", "mr5264");
        // Staff 5264 gets ECardActivity rather than the generic form.
        ECardActivity form = AppDriver.follow(main, ECardActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.birthday);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Nitin Bhosale");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        DoctorBirthdayThreedEcard card = AppDriver.follow(form, DoctorBirthdayThreedEcard.class, 5000);

        // The card's exact text, punctuation included, is checked.
        assertEquals("Dr, Nitin Bhosale", AppDriver.text(card, R.id.dr_name_txt));
        saveAndShare(card);
    }

    /** Zesteva (division 99): a card for a new doctor, named on the form. */
    @Test
    public void zestevaCardForNewDoctor() throws Exception {
        MainActivity main = openECards("5265", "mr5265");
        ZestevaFormActivity form = AppDriver.follow(main, ZestevaFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.zesteva);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("New Doctor");
        // With "New Doctor" picked, the card shows the typed name as given, without a prefix.
        AppDriver.type(form, R.id.enter_doc_name, "Meena Rao");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        ZestevaEcardActivity card = AppDriver.follow(form, ZestevaEcardActivity.class, 5000);

        assertEquals("Meena Rao", AppDriver.text(card, R.id.dr_name_txt));
        saveAndShare(card);
    }

    /** Life Mankind (division 98): the Doctor's day certificate, whose screen posts the pledge to the server. */
    @Test
    public void lifeMankindCertificate() throws Exception {
        MainActivity main = openECards("5266", "mr5266");
        LifeMankindFormActivity form = AppDriver.follow(main, LifeMankindFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.major_dr_day);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Sameer Kale");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        CartificateEcardActivity card = AppDriver.follow(form, CartificateEcardActivity.class, 5000);

        // The certificate screen posts the pledge after it opens, so the test polls the pledges
        // table.
        assertTrue(AppDriver.idleUntil(() -> !StubServer.table("pledges").isEmpty(), 5000));
        assertEquals("5266", StubServer.table("pledges").get(0).get("STAFFCODE"));
        assertEquals("Sameer Kale", StubServer.table("pledges").get(0).get("DOCTORNAME"));
        // On this card the mr_name_txt view carries the doctor's name.
        assertEquals("Sameer Kale", AppDriver.text(card, R.id.mr_name_txt));
        saveAndShare(card);
    }

    /** Life Mankind's chemist picker shares the generic form's adapter: ticking a chemist selects it. */
    @Test
    public void lifeMankindChemistIsTicked() {
        MainActivity main = openECards("5266", "mr5266");
        LifeMankindFormActivity form = AppDriver.follow(main, LifeMankindFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_chemist);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = d.findViewById(R.id.mr_list_view);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.chemist_select_check)).setChecked(true);
        d.findViewById(R.id.close_mr_dialog).performClick();
        // trim removes spacing the form adds around the chemist names.
        assertEquals("Camp Chemists", AppDriver.text(form, R.id.select_chemist_txt).trim());
    }

    /** International (country 2): a selfie is required; the card is shared to WhatsApp. */
    @Test
    public void internationalAnniversaryCard() throws Exception {
        MainActivity main = openECards("5272", "mr5272");
        InternationalDoctorForm form = AppDriver.follow(main, InternationalDoctorForm.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        // This form's popup is matched by item title, not by menu id.
        chooseTitle("Anniversary");
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Ramesh Shrestha");
        // Saving before a selfie is given is refused with a message, and the card does not open.
        AppDriver.click(form, R.id.save_e_card);
        assertEquals("Please select Selfie", AppDriver.dialogMessage());
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        InternationalAnniversaryEcard card = AppDriver.follow(form, InternationalAnniversaryEcard.class, 5000);

        // The send intent is aimed at the com.whatsapp package.
        assertEquals("com.whatsapp", saveAndShare(card).getPackage());
    }

    /** Occularis (division 103): a product card for a chemist and a brand; the chemist name is required. */
    @Test
    public void occularisProductCard() {
        MainActivity main = openECards("5267", "mr5267");
        OccularisForm form = AppDriver.follow(main, OccularisForm.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.products);
        // The chemist-name check comes first; saving with it empty is refused.
        AppDriver.click(form, R.id.save_e_card);
        assertEquals("Please enter chemist name", AppDriver.dialogMessage());
        AppDriver.type(form, R.id.enter_chemist_name, "City Medicals");
        AppDriver.click(form, R.id.select_brands);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = d.findViewById(R.id.mr_list_view);
        // The brand list's click handler works from the position, so a null row view is passed for
        // row 0.
        list.performItemClick(null, 0, 0);
        d.findViewById(R.id.close_mr_dialog).performClick();
        // Read back from the form so the card check does not depend on which brand sits first.
        String brand = AppDriver.text(form, R.id.brands_txt).trim();
        AppDriver.click(form, R.id.save_e_card);
        ProductAvailableOccularisCard card = AppDriver.follow(form, ProductAvailableOccularisCard.class, 5000);

        assertEquals("City Medicals", AppDriver.text(card, R.id.chemist_name_txt));
        assertEquals(brand, AppDriver.text(card, R.id.brand1txt));
        saveAndShare(card);
    }

    /** Discovery (division 3): a selfie card. */
    @Test
    public void discoverySelfieCard() throws Exception {
        // This form has no card type or doctor to pick; a photo alone is enough to save.
        MainActivity main = openECards("5268", "mr5268");
        DiscoveryDoctorFormActivity form = AppDriver.follow(main, DiscoveryDoctorFormActivity.class, 5000);
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        SelfieActivity card = AppDriver.follow(form, SelfieActivity.class, 5000);

        saveAndShare(card);
    }

    /** PetStar (division 121): an Independence Day card for a listed doctor. */
    @Test
    public void petStarIndependenceCard() throws Exception {
        MainActivity main = openECards("5269", "mr5269");
        PetStarDoctorFormActivity form = AppDriver.follow(main, PetStarDoctorFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.independence_day_doctor);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Preeti Das");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        PetStarIndependenceActivity card = AppDriver.follow(form, PetStarIndependenceActivity.class, 5000);

        assertEquals("Preeti Das", AppDriver.text(card, R.id.dr_name_txt));
        saveAndShare(card);
    }

    /** Apicon (division 104): the doctor's name is asked for in a dialog on the main screen; an empty name is refused. */
    @Test
    public void apiconCard() {
        MainActivity main = openECards("5270", "mr5270");
        // For this staff code, opening e-cards shows a name dialog on the main screen instead of
        // starting a form.
        Dialog ask = ShadowDialog.getLatestDialog();
        // Submitting with the name field empty must be refused.
        ask.findViewById(R.id.submit_leave_btn).performClick();
        assertEquals("Please enter doctor name", AppDriver.dialogMessage());
        ((EditText) ask.findViewById(R.id.remarks_ed_dialog)).setText("Kiran Shah");
        ask.findViewById(R.id.submit_leave_btn).performClick();
        ApiconEcardActivity card = AppDriver.follow(main, ApiconEcardActivity.class, 5000);

        // Like the international card, this card is sent directly to the com.whatsapp package.
        assertEquals("com.whatsapp", saveAndShare(card).getPackage());
    }

    /** When the e-card folder can't be made (a file stands in its place), Download tells of the failure, not of success. */
    @Test
    public void cardWriteFailureIsToldNotSuccess() throws Exception {
        ApiconEcardActivity card = openApiconCard("Kiran Shah");
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // mkdirs returns false if the folder already exists, so isDirectory accepts either case.
        assertTrue(new File(dcim, "Camera").mkdirs() || new File(dcim, "Camera").isDirectory());
        // A plain file named "ecard" takes the place of the card folder, so it cannot be created.
        assertTrue(new File(dcim, "Camera/ecard").createNewFile());

        AppDriver.click(card, R.id.save_e_card);
        choose(R.id.download);
        // Download must report the failure rather than the usual "E-Card downloaded successfully".
        assertEquals("Storage problem", ShadowToast.getTextOfLatestToast());
    }

    /** Share hands the receiving app a content: Uri of the saved card from the app's FileProvider, which reads as the saved file. */
    @Test
    public void sharedCardCarriesAContentUri() {
        ApiconEcardActivity card = openApiconCard("Kiran Shah");
        AppDriver.click(card, R.id.save_e_card);
        choose(R.id.share);
        // The Apicon share is sent directly rather than through a chooser, so EXTRA_STREAM is read
        // from the started intent itself.
        Uri stream = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri's authority must be the app's FileProvider, com.talnevo.provider.
        assertEquals("com.talnevo.provider", stream.getAuthority());
        try (Cursor sent = card.getContentResolver().query(stream, null, null, null, null)) {
            // FileProvider answers queries with OpenableColumns; a SIZE above 0 shows the Uri
            // resolves to the written file. The try-with-resources closes the cursor.
            assertTrue(sent.moveToFirst() && sent.getLong(sent.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    /** Mankind campaign (division 2): the popup's HFP Thank You form posts the doctor, then shows the card. */
    @Test
    public void mankindCampaignCard() throws Exception {
        MainActivity main = openECards("5271", "mr5271");
        // For staff 5271 the e-card row shows a popup on the main screen; this picks its HFP Thank
        // You item.
        choose(R.id.hfp_thankyu);
        MankindCampaignActivity form = AppDriver.follow(main, MankindCampaignActivity.class, 5000);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Sunita Jain");
        AppDriver.type(form, R.id.state_ed, "Maharashtra");
        AppDriver.type(form, R.id.mobile_ed, "9822000099");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        // 10000 ms because the doctor is posted to the campaigns table before the card opens.
        ECardMankindDoctorCampaign card = AppDriver.follow(form, ECardMankindDoctorCampaign.class, 10000);

        Map<String, Object> stored = StubServer.table("campaigns").get(0);
        // The campaign row stores the picked doctor's party code and the typed state.
        assertEquals("D9001", stored.get("PARTYCODE"));
        assertEquals("Maharashtra", stored.get("STATE"));
        assertEquals("Dr. Sunita Jain", AppDriver.text(card, R.id.dr_name_txt));
        // The card's email_txt view shows the party code.
        assertEquals("D9001", AppDriver.text(card, R.id.email_txt));
        saveAndShare(card);
    }

    /** The popup's IMCN Telmikind form picks the doctor's photo from the user's own pictures. */
    @Test
    public void telmikindDoctorPhotoIsPickedFromTheUsersPictures() {
        MainActivity main = openECards("5271", "mr5271");
        choose(R.id.imcn_telmikind);
        IMCNTelmikindActivity telmikind = AppDriver.follow(main, IMCNTelmikindActivity.class, 5000);
        AppDriver.click(telmikind, R.id.doctor_image);
        // The doctor image button starts a pick for result whose data is MediaStore's external
        // images Uri.
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(telmikind).getNextStartedActivityForResult().intent.getData());
    }

    /** Lipiden (division 2): the test name typed on the form is on the card, which is saved and shared. */
    @Test
    public void lipidenCardShowsTheTestName() {
        MainActivity main = openECards("5271", "mr5271");
        choose(R.id.lipiden);
        LipidenFormActivity form = AppDriver.follow(main, LipidenFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Sunita Jain");
        AppDriver.type(form, R.id.test_name_ed, "Lipid Profile");
        AppDriver.click(form, R.id.save_e_card);
        LipidenActivity card = AppDriver.follow(form, LipidenActivity.class, 5000);

        // The typed test name appears unchanged on the card.
        assertEquals("Lipid Profile", AppDriver.text(card, R.id.dr_test_name_txt));
        saveAndShare(card);
    }

    /** Star (division 75): a listed doctor's Campaign Card is posted, then shown. */
    @Test
    public void starCampaignCard() throws Exception {
        MainActivity main = openECards("5274", "mr5274");
        ECardActivity form = AppDriver.follow(main, ECardActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.campaign);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Vivek Menon");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        AppDriver.follow(form, LifestarCampaignActivity.class, 10000);

        // The posted card carries the doctor's party code and division "75".
        assertEquals("D12001", StubServer.table("ecards").get(0).get("PARTYCODE"));
        assertEquals("75", StubServer.table("ecards").get(0).get("DIVCODE"));
    }

    /** Magnet (division 22 in India): the magnet menu's Vaccination Card. */
    @Test
    public void magnetVaccinationCard() throws Exception {
        MainActivity main = openECards("5275", "mr5275");
        ECardActivity form = AppDriver.follow(main, ECardActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.vaccination);
        // The vaccination card needs no doctor; a photo alone lets it save.
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        AppDriver.follow(form, MagnetVaccinationActivity.class, 5000);
    }

    /** Magnet's UV Smart Using card for a listed doctor opens the UV Smart screen. */
    @Test
    public void magnetUvSmartUsingCardForListedDoctor() throws Exception {
        MainActivity main = openECards("5275", "mr5275");
        ECardActivity form = AppDriver.follow(main, ECardActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.uv_smart_using);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Lata Pillai");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        UVSmartUsingActivity card = AppDriver.follow(form, UVSmartUsingActivity.class, 5000);
        // The card puts "Dr. " before the picked doctor's name.
        assertEquals("Dr. Lata Pillai", AppDriver.text(card, R.id.dr_name_txt));
    }

    /** The generic form's checks, in order; a new doctor's Onam card then opens the Onam screen, with nothing posted. */
    @Test
    public void genericFormRefusesMissingDoctorPhotoOrName() throws Exception {
        MainActivity main = openECards("5263", "mr5263");
        DoctorsDayFormActivity form = AppDriver.follow(main, DoctorsDayFormActivity.class, 5000);
        AppDriver.click(form, R.id.select_e_card_type);
        choose(R.id.onam_day);
        // The checks run in order: doctor, then photo, then name; each save below clears one and
        // meets the next.
        AppDriver.click(form, R.id.save_e_card);
        assertEquals("Please select doctor", AppDriver.dialogMessage());
        AppDriver.click(form, R.id.select_doctor);
        pickRow("New Doctor");
        AppDriver.click(form, R.id.save_e_card);
        assertEquals("Please upload photo", AppDriver.dialogMessage());
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        assertEquals("Please enter doctor name", AppDriver.dialogMessage());
        // None of the three refused saves started any activity.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());

        AppDriver.type(form, R.id.enter_doc_name, "Meena Rao");
        AppDriver.click(form, R.id.save_e_card);
        OnamActivity card = AppDriver.follow(form, OnamActivity.class, 5000);
        assertEquals("Meena Rao", AppDriver.text(card, R.id.dr_name_txt));
        // The Onam card opens with nothing posted to the ecards table.
        assertTrue(StubServer.table("ecards").isEmpty());
    }

    /** The campaign form wants city, state and mobile; the server keeps one campaign card per doctor. */
    @Test
    public void campaignFormRules() throws Exception {
        MainActivity main = openECards("5271", "mr5271");
        choose(R.id.hfp_thankyu);
        MankindCampaignActivity form = AppDriver.follow(main, MankindCampaignActivity.class, 5000);
        AppDriver.click(form, R.id.select_doctor);
        pickRow("Sunita Jain");
        AppDriver.click(form, R.id.doctor_image);
        givePhoto(form);
        AppDriver.click(form, R.id.save_e_card);
        // With city, state or mobile missing, this one message refuses the save.
        assertEquals("Please fill require fields", AppDriver.dialogMessage());
        AppDriver.type(form, R.id.state_ed, "Maharashtra");
        AppDriver.type(form, R.id.mobile_ed, "9822000099");
        AppDriver.click(form, R.id.save_e_card);
        AppDriver.follow(form, ECardMankindDoctorCampaign.class, 10000);

        // The form activity is still alive, so saving again posts the same doctor a second time.
        AppDriver.click(form, R.id.save_e_card);
        // The server's refusal arrives asynchronously; the wait's result is not checked, but the
        // next line asserts the message.
        AppDriver.idleUntil(() -> "Card for this doctor is aleady saved.".equals(AppDriver.dialogMessage()), 5000);
        assertEquals("Card for this doctor is aleady saved.", AppDriver.dialogMessage());
        // The repeat save added no row.
        assertEquals(1, StubServer.table("campaigns").size());
    }

    // ---- what a user does on the way

    /** Signs in, allows the camera and storage as the user would, and taps the e-card row of the drawer. */
    private static MainActivity openECards(String user, String password) {
        MainActivity main = AppDriver.signIn(user, password);
        // Granting both permissions up front keeps runtime prompts from opening before the drawer
        // row.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The drawer callback is called directly with row 11 rather than by clicking the row.
        main.onNavigationDrawerItemSelected(11);
        // Runs the work the selection posted, so the form has been started or the dialog or popup
        // shown before the caller looks.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Apicon (division 104): the doctor's name typed in the main screen's dialog opens the card. */
    private static ApiconEcardActivity openApiconCard(String doctor) {
        MainActivity main = openECards("5270", "mr5270");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.remarks_ed_dialog)).setText(doctor);
        ask.findViewById(R.id.submit_leave_btn).performClick();
        return AppDriver.follow(main, ApiconEcardActivity.class, 5000);
    }

    private static void choose(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the popup's listener directly with the item found by id, as a user tap would,
        // without drawing the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(getMainLooper()).idle();
    }

    private static void chooseTitle(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Every item whose title matches is fired, not only the first.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // contentEquals compares the String with the CharSequence title, which need not be a
            // String.
            if (title.contentEquals(item.getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row of the latest list dialog (MR, doctor) whose text starts with the name. */
    private static void pickRow(String name) {
        // Works on the latest AlertDialog, so the list dialog must be the last one shown.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mr_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row afresh from the adapter, so rows off screen are searched too.
            View row = list.getAdapter().getView(i, null, list);
            // Prefix match: a row reading "Asha Kulkarni, Pune" is found by "Asha Kulkarni"; the
            // first matching row wins.
            if (rowText(row).startsWith(name)) {
                list.performItemClick(row, i, i);
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // A name with no row fails the test with that name in the message.
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first search for the first non-empty text: a row holding an ImageView and then a
     * TextView gives "" from the image and returns the TextView's text. Returns "" when the row
     * holds no text at all.
     */
    private static String rowText(View row) {
        if (row instanceof android.widget.TextView) {
            return ((android.widget.TextView) row).getText().toString();
        }
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) row;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = rowText(g.getChildAt(i));
                if (!t.isEmpty()) {
                    return t;
                }
            }
        }
        return "";
    }

    /** The gallery the form opened hands back a picture: a small PNG written in the app's files, under a content Uri. */
    private static void givePhoto(Activity form) throws IOException {
        // A 40 by 40 ARGB PNG in the app's files folder; PNG is lossless, so the quality of 100
        // does not change the output.
        File png = new File(form.getFilesDir(), "doctor.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://com.talnevo.test.gallery/doctor.png");
        // The supplier opens a new stream for each read of the Uri; the IOException is wrapped
        // because the supplier cannot throw checked exceptions.
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // Takes the intent the form started for a result and checks that it is a gallery pick.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Removes the same intent from the plain started-activity queue as well, so later reads of
        // started activities find the card, not the picker.
        shadowOf(form).getNextStartedActivity();
        // Delivers RESULT_OK with the fake Uri as data, as the gallery would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(getMainLooper()).idle();
    }

    /** Download from the card's button writes a JPEG under DCIM/Camera/ecard; Share sends such a file under a content Uri with read access granted. Returns the send intent. */
    private static Intent saveAndShare(Activity card) {
        // The card's save button opens a popup offering download and share.
        AppDriver.click(card, R.id.save_e_card);
        choose(R.id.download);
        assertEquals("E-Card downloaded successfully", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/ecard").listFiles();
        // Exactly one non-empty .jpg must be in DCIM/Camera/ecard; the fresh public folder from
        // setUp makes the count exact.
        assertTrue(saved != null && saved.length == 1 && saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

        AppDriver.click(card, R.id.save_e_card);
        choose(R.id.share);
        Intent send = shadowOf(card).getNextStartedActivity();
        // When the card shares through a chooser, the real send intent is unwrapped from
        // EXTRA_INTENT.
        if (Intent.ACTION_CHOOSER.equals(send.getAction())) {
            send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The read-Uri grant lets the receiving app open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return send;
    }
}
