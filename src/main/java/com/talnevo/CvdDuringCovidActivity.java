/*
 * Shows an e-card with a doctor name and photo URL from the launching intent, and saves a picture
 * of its layout as a JPEG that is sent straight to one messaging app. onCreate binds the views and
 * asks for storage write permission, showing a toast first when a rationale is due. The floating
 * button's popup menu calls getSaveImageFilePath for Download or Share. That method captures
 * doctorEcardRel, scales it to a 1080-pixel longer side, writes it under DCIM/Camera/ecard, and
 * then shows a toast or calls shareImage. Edit closes the activity.
 */
package com.talnevo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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

public class CvdDuringCovidActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;
    MankindApplication application;
    /**
     * This is a LinearLayout, but getSaveImageFilePath only measures and draws it as a View, so
     * any layout type works there.
     */
    LinearLayout doctorEcardRel;
    TextView text1, drNameTxt;
    TextView mrNameTxt;
    String drName, drImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.cvd_during_covid);

        application = (MankindApplication) getApplicationContext();

        // Either extra is null when missing, and the name then shows as "Dr. null".
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt =  findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dr. " + drName);

        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });


        storagepermission();
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "roboto_bold.ttf");
        drNameTxt.setTypeface(custom_font);

    }

    public void showEcardTypeMenu(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(CvdDuringCovidActivity.this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    //popup menu item click listener
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.share:

                getSaveImageFilePath("Share");

                break;

            case R.id.download:

                getSaveImageFilePath("Download");

                return true;

            case R.id.edit:
                finish();
                return true;
        }

        return false;
    }

    public void storagepermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {


            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // After an earlier denial, a short explanation is shown before the permission is requested again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // shouldShowRequestPermissionRationale is true only after an earlier denial that
                // was not marked "don't ask again". A first-time user sees just the system dialog.
                Toast.makeText(this, "Storage permission is needed to save the e-card", Toast.LENGTH_LONG).show();
            }

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }


    }

    /**
     * No value is returned. The outer catch turns any exception, from capture through sharing,
     * into the Storage problem toast.
     */
    void getSaveImageFilePath(String actionTaken) {



        try {

            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            // have the object build the directory structure, if needed.
            if (!folder.exists()) {

                if (!folder.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Files are named IMG_ plus this stamp, which is precise only to the second. Two saves
            // within one second write the same path.
            @SuppressLint("SimpleDateFormat") String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageName = "IMG_" + timestamp + ".jpg";

            String selectedImagePath = folder.getPath() + File.separator + imageName;

            Log.d("ecard", "selected camera path " + selectedImagePath);

            // The card is drawn into a new bitmap of its measured size. RGB_565 stores no alpha,
            // so the saved picture is fully opaque.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap scaled_image;


            // The longer side becomes 1080 and the ratio is kept: 1200x800 gives 1080x720.
            if (bitmap.getWidth() > bitmap.getHeight()) {

                int nh = (int) Math.abs(1080 * ((float) bitmap.getHeight() / bitmap.getWidth()));


                scaled_image = Bitmap.createScaledBitmap(bitmap, 1080, nh, true);

            } else {

                // For tall or square input the width is 1080 times width over height: 810x1080
                // stays 810x1080.
                int nh = (int) Math.abs(1080 * ((float) bitmap.getWidth() / bitmap.getHeight()));

                scaled_image = Bitmap.createScaledBitmap(bitmap, nh, 1080, true);

            }

            // Write errors are printed here and passed on, so the toast or share below does not run.
            try {

                File file = new File(selectedImagePath);

                OutputStream fOut = new FileOutputStream(file);

                try {

                    scaled_image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                    fOut.flush();

                } finally {

                    fOut.close();

                }

            } catch (Exception e) {

                e.printStackTrace();

                // The rethrow skips the recycle and the success branch, and the outer catch then
                // shows Storage problem.
                throw e;

            }

            scaled_image.recycle();

            // Any value other than "Download", ignoring case, takes the share path, so "Share"
            // from the menu ends in shareImage.
            if (actionTaken.equalsIgnoreCase("Download"))

            {

                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();

            }

            else
            {

                shareImage(new File(selectedImagePath));


            }

        } catch (Exception e) {

            e.fillInStackTrace();

            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }

    }

    // image share

    public void shareImage(File file) {

        // A content URI built from the saved image.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        // setPackage ties the intent to one app, so no chooser appears. If that app is absent,
        // startActivity throws ActivityNotFoundException.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String whatsappPackageName = "com.whatsapp";
        share.setPackage(whatsappPackageName);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // This second setType replaces the earlier "text/plain", so the intent goes out as
        // image/jpeg.
        share.setType("image/jpeg");
        // The grant lets the receiving app read the content URI held in EXTRA_STREAM.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If WhatsApp is not installed, a toast tells the user.
        try {
            startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "WhatsApp is not installed", Toast.LENGTH_LONG).show();
        }

    }
}
