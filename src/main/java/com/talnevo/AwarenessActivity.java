/*
 * Shows a doctor's name and photo, taken from intent extras, on a card layout, and offers a popup
 * menu from a floating button to close the screen, save the card, or save it and share it. Saving
 * draws the card layout into a bitmap, scales it so its longer side is 1080 px, and writes it as a
 * JPEG under the public DCIM folder. After the write, a download ends with a toast, while a share
 * passes the file through a FileProvider content URI to a chooser. Storage permission is requested
 * when the screen is created, before any save can be chosen.
 */
package com.talnevo;

import android.Manifest;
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
import android.widget.ImageView;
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

public class AwarenessActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    /**
     * Filled from the "DoctorName" and "DoctorImage" extras in onCreate; drImage is whatever
     * source Glide is given to load.
     */
    String drName, drImage;
    TextView drNameTxt;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    RelativeLayout doctorEcardRel;
    TextView mrNameTxt, brandsTxt;
    ImageView logoImg;
    TextView text1;

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_awareness);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dr. " + drName);
        // Glide loads the image asynchronously into the circular view after onCreate returns.
        Glide.with(this).load(drImage).into(circleImageView);

        // The popup is anchored to the tapped button, and its item clicks come back to
        // onMenuItemClick because this activity is registered as the listener.
        floatingActionButton.setOnClickListener((view -> {
            showEcardTypeMenu(view);
        }));

        storagepermission();

        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);
    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Edit closes this screen and returns to the previous one; download and share both render
        // and save the card, and the action string decides what follows the write.
        switch (menuItem.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
        }
        return false;
    }

    /**
     * Does nothing when WRITE_EXTERNAL_STORAGE is already granted; request code 1 is used for both
     * request paths.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // A request is made each time. When the system says a rationale should be shown, a
            // short explanation is shown before asking again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Toast.makeText(getApplicationContext(), "Storage permission is needed to save the E-Card", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Any exception from directory setup, bitmap creation, writing or sharing ends in the outer
     * catch, which shows "Storage problem".
     */
    void getSaveImageFilePath(String action) {
        try {
            File imagesFolder = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/");

            // A failed mkdirs is only logged; the FileOutputStream below then fails and the outer
            // catch reports it.
            if (!imagesFolder.exists()) {
                boolean isDirectoryCreated = imagesFolder.mkdirs();
                if (!isDirectoryCreated) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Names have one-second resolution, so two saves in the same second share a name and
            // the second write replaces the first file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String pictureName = "IMG_" + timeStamp + ".jpg";

            String imagePath = imagesFolder.getPath() + File.separator + pictureName;
            Log.d("ecard", "selected camera path " + imagePath);

            // The bitmap takes the card layout's measured size; Bitmap.createBitmap throws for a
            // zero width or height, which lands in the outer catch. RGB_565 stores 2 bytes per
            // pixel and has no alpha channel.
            Bitmap immutableBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(immutableBitmap);
            doctorEcardRel.draw(canvas);

            Bitmap scaledBitmap;

            int bitmapWidth = immutableBitmap.getWidth();
            int bitmapHeight = immutableBitmap.getHeight();

            int targetWidth = 1080;
            int targetHeight = 1080;

            // Scale the longer side to 1080 px while keeping the aspect ratio
            if (bitmapWidth > bitmapHeight) {
                // Example: a 1440x960 card takes this branch and becomes 1080 by 1080*(960/1440) =
                // 720; a 720x1280 card goes to the else branch and becomes 607x1080, since
                // 1080*0.5625 = 607.5 is truncated. A square card also takes the else branch and
                // becomes 1080x1080.
                scaledBitmap = Bitmap.createScaledBitmap(immutableBitmap, targetWidth,
                        (int) Math.abs(targetWidth * ((float) bitmapHeight / bitmapWidth)), true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(immutableBitmap,
                        (int) Math.abs(targetHeight * ((float) bitmapWidth / bitmapHeight)), targetHeight, true);
            }

            try {
                File file = new File(imagePath);
                OutputStream fOut = new FileOutputStream(file);

                // Quality 100 is the maximum JPEG quality, and the finally block closes the stream
                // even when compress or flush throws.
                try {
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The exception is rethrown so the outer catch still shows the storage toast.
                throw e;
            }
            scaledBitmap.recycle();
            // Any action other than "Download", compared without case, goes on to share the saved
            // file.
            if (action.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(imagePath));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File file) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // getUriForFile needs a provider declared under the authority package name plus
        // ".provider" whose paths cover this file; otherwise it throws IllegalArgumentException,
        // which the caller's catch reports.
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The read grant lets the app picked in the chooser open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
