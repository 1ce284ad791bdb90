/*
 * Shows a Doctor's Day e-card with the doctor's name and photo from the launching Intent, on one
 * of two backgrounds chosen by the "Ecard" extra. A floating button opens a popup menu, handled
 * here, for editing, downloading or sharing. Edit closes the screen. Download and share both draw
 * the card layout into a JPEG whose longer side is 1080 px, kept in the public DCIM folder. Share
 * sends that file through a FileProvider URI to an app picked by the user. Storage write
 * permission is requested in onCreate and not checked again when saving.
 */
package com.talnevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DoctorDayLifeMankindActivity extends Activity implements
        PopupMenu.OnMenuItemClickListener {

    TextView drNameTxt;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    /**
     * drName and drImage come from the "DoctorName" and "DoctorImage" extras. ecardType comes from
     * "Ecard" and only picks the background.
     */
    String drName, drImage, ecardType;
    CircleImageView circleImageView;
    /**
     * Root of the card, including its background. Saving draws exactly this view.
     */
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifemankind_doctor_day);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        ecardType = getIntent().getStringExtra("Ecard");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        // A missing name shows as "Dear Doctor, null", because concatenation turns null into
        // "null".
        drNameTxt.setText("Dear Doctor, " + drName);
        Glide.with(DoctorDayLifeMankindActivity.this).load(drImage)
                .into(circleImageView);
        // The "Ecard" extra must be present, or this call throws NullPointerException and onCreate
        // fails. "Doctor's day Major" in any letter case picks doctor_day_major, and every other
        // value picks doctor_day_gyni.
        if (ecardType.equalsIgnoreCase("Doctor's day Major")) {
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.doctor_day_major));
        } else {
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.doctor_day_gyni));
        }
        // Saving can only start from this button's menu, so the layout already has its measured
        // size by then.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        // The user's answer is not awaited, and the card stays usable either way.
        storagepermission();

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(myTypeface);

    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(DoctorDayLifeMankindActivity.this, view);
        popupMenu.setOnMenuItemClickListener(DoctorDayLifeMankindActivity.this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();

    }

    /**
     * Handles action_ecard_menu clicks. Edit finishes the activity, and download calls the save
     * routine and reports the click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
            default:
                return false;
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 1 only when it is not granted.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(DoctorDayLifeMankindActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made whether or not Android says a rationale should be shown first.
            ActivityCompat.requestPermissions(DoctorDayLifeMankindActivity.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Captures doctorEcardRel as a bitmap, scales it, and writes a JPEG to DCIM/Camera/ecard. It
     * then either shows a confirmation or opens sharing. One outer catch turns every failure,
     * including one in shareImage, into the "Storage problem" Toast.
     */
    void getSaveImageFilePath(String type) {
        try {
            File file = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/");
            // A failed mkdirs is only logged. The write below then throws into the outer catch.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Names are IMG_, eight date digits, an underscore and six time digits. Saves within
            // the same second collide, and the last one wins.
            String mImageName = "IMG_" + timeStamp + ".jpg";
            String selectedPath = file.getPath() + File.separator + mImageName;
            Log.d("ecard", "selected camera path " + selectedPath);
            // Both measured sides must be above 0, or createBitmap throws. RGB_565 drops alpha, so
            // any transparent pixels are saved as black.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap newBitmap;
            int DESIREDWIDTH = 1080;
            int DESIREDHEIGTH = 1080;
            // The longer side goes to 1080 and the shorter one is scaled by the same factor and
            // truncated. A 1080x1920 card becomes 607x1080 (1080*1080/1920 = 607.5), 1920x1080
            // becomes 1080x607, and a square goes to the else branch as 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                newBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        DESIREDHEIGTH,
                        (int) Math.abs(DESIREDWIDTH * ((float) bitmap.getHeight() / bitmap.getWidth())),
                        true);

            } else {
                newBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (int) Math.abs(DESIREDHEIGTH * ((float) bitmap.getWidth() / bitmap.getHeight())),
                        DESIREDWIDTH,
                        true);
            }
            try {
                File outputFile = new File(selectedPath);
                OutputStream out = (new FileOutputStream(outputFile));
                try {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    // The finally block closes the file even when compress or flush throws.
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown after printing so the outer catch reports it and the success path does
                // not run.
                throw e;
            }
            // Releases the scaled bitmap after its JPEG is written.
            newBitmap.recycle();
            if (type.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(selectedPath));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Turns the saved file into a FileProvider content URI and opens a chooser for ACTION_SEND.
     * The authority getPackageName() + ".provider" must name a provider whose paths include
     * DCIM/Camera/ecard. Otherwise getUriForFile throws IllegalArgumentException, which the caller
     * shows as "Storage problem".
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

}
