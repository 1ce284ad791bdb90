/*
 * Shows an anniversary e-card for one doctor, filled with the name and photo from the launching
 * Intent, and lets the user save or share a picture of the card. The floating button opens a popup
 * menu that this activity handles itself. Edit closes the screen. Download and share both draw the
 * card layout into a JPEG whose longer side is 1080 px, kept under the public DCIM folder. Share
 * then hands that file to other apps through a FileProvider content URI. Write permission is
 * requested in onCreate, and the save path does not check it again.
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
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DoctorAnniversaryThreedEcard extends Activity implements
        PopupMenu.OnMenuItemClickListener {

    TextView text1, drNameTxt;

    FloatingActionButton floatingActionButton;

    MankindApplication application;

    /**
     * Filled from the Intent extras "DoctorName" and "DoctorImage". A missing name shows as the
     * text null, because string concatenation turns null into "null".
     */
    String drName, drImage;

    CircleImageView circleImageView;

    /**
     * Root of the card. Only what this layout draws ends up in the saved image.
     */
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_anniversary_ecard_activity);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText("Dr, " + drName);
        Glide.with(DoctorAnniversaryThreedEcard.this).load(drImage)
                .into(circleImageView);
        // The save routine is only reached from this button's popup menu, so it runs after the
        // layout has been measured.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        // The grant is not awaited here: the card is shown and the button works whether or not the
        // user allows it.
        storagepermission();

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(myTypeface);

    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(DoctorAnniversaryThreedEcard.this, view);
        popupMenu.setOnMenuItemClickListener(DoctorAnniversaryThreedEcard.this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();

    }

    /**
     * Handles the items inflated from action_ecard_menu. Returning true marks a click as consumed,
     * and unknown ids return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                // Download and share use one save routine. The string only decides what happens
                // after the file is written, and it is compared ignoring case.
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return true;
            default:
                return false;
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 only when it is not yet granted. Both
     * branches make the same request and differ only by the Toast.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(DoctorAnniversaryThreedEcard.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // When Android reports that a rationale should be shown first, a short note is shown
            // before the request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(DoctorAnniversaryThreedEcard.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(DoctorAnniversaryThreedEcard.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                Toast.makeText(getApplicationContext(), "Storage permission is needed to save the E-Card", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(DoctorAnniversaryThreedEcard.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    /**
     * Draws doctorEcardRel into a bitmap, scales it, and writes it to DCIM/Camera/ecard as a JPEG.
     * It then shows a Toast or opens the share chooser. Every exception, whether from a bad
     * directory, a zero-sized layout, a failed write or the share step, ends in the single
     * "Storage problem" Toast.
     */
    void getSaveImageFilePath(String type) {
        try {
            File file = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/");
            // A failed mkdirs is only logged. Opening the FileOutputStream then fails, and the
            // outer catch reports it.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Names are IMG_ plus eight date digits, an underscore and six time digits. Two saves
            // in the same second get the same path, and the second one overwrites the first.
            String mImageName = "IMG_" + timeStamp + ".jpg";
            String selectedPath = file.getPath() + File.separator + mImageName;
            Log.d("ecard", "selected camera path " + selectedPath);
            // The measured size must be non-zero, because createBitmap throws for a zero width or
            // height. RGB_565 keeps no alpha, so transparent parts of the layout come out black.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap newBitmap;
            int DESIREDWIDTH = 1080;
            int DESIREDHEIGTH = 1080;
            // The longer side becomes 1080 and the other side keeps the aspect ratio, truncated. A
            // 1280x720 card becomes 1080x607 (1080*720/1280 = 607.5), and a 720x1280 card becomes
            // 607x1080. A square card goes to the else branch and becomes 1080x1080.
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
                    // compress reports an encoding failure by returning false rather than
                    // throwing. This check turns that into an IOException so it reaches the catch
                    // blocks.
                    if (!newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw new IOException("JPEG compression failed");
                    }
                    out.flush();
                } finally {
                    // Runs even when compress throws, so the file handle is released before the
                    // exception moves on.
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown after logging so the outer catch shows the Toast and neither the
                // success Toast nor sharing happens.
                throw e;
            }
            // Reached only after the file is fully written, so the scaled pixels are no longer
            // needed.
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
     * Builds an ACTION_SEND Intent for the saved JPEG. The authority getPackageName() +
     * ".provider" must match a FileProvider whose paths cover DCIM/Camera/ecard, or getUriForFile
     * throws IllegalArgumentException. The caller's catch turns that into the Toast.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Lets the app picked in the chooser read the content URI without any storage permission
        // of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

}
