/*
 * Shows a milestone thank-you e-card that greets the doctor from the starting intent by name,
 * shows their photo and signs with the logged-in staff member's name, then saves the card as a
 * JPEG. The floating button opens a popup menu. Download and Share both go through
 * getSaveImageFilePath, which draws doctorEcardRel into a bitmap, scales its longer side to 1080
 * pixels and writes it under DCIM/Camera/ecard, then shows a toast or calls shareImage. Sharing is
 * addressed to one fixed package with no chooser. Storage permission is requested in onCreate, and
 * saves do not wait for the answer.
 */
package com.talnevo;

import android.Manifest;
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

/**
 * The activity doubles as the popup menu listener, so the menu's item clicks arrive in
 * onMenuItemClick.
 */
public class DydroboonThankyouMilestoneActivity extends Activity implements PopupMenu.OnMenuItemClickListener{
    TextView text1;
    CircleImageView circleImageView;
    String drName,drImage;
    MankindApplication application;
    FloatingActionButton floatingActionButton;
    /**
     * The saved JPEG is drawn from this container alone, at its measured size.
     */
    LinearLayout doctorEcardRel;
    TextView drNameTxt,mrNameTxt;

    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dydroboon_thankyou_1);
        application = (MankindApplication) getApplicationContext();
        // Both values come from intent extras. A missing extra leaves the field null.
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        mrNameTxt = (TextView) findViewById(R.id.mr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);

        // String concatenation turns a null name into the text "Dear Doctor null".
        drNameTxt.setText("Dear Doctor "+drName);
        // This line throws NullPointerException if getLoginModel returns null.
        mrNameTxt.setText("Regards: "+application.getLoginModel().getStaffName());
        // Loading is asynchronous, so a save made before it completes captures the photo view
        // without the picture.
        Glide.with(DydroboonThankyouMilestoneActivity.this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        storagepermission();

        // The font is loaded from assets on every creation and applied only to the doctor name.
        Typeface type = Typeface.createFromAsset(getAssets(),"roboto_bold.ttf");
        drNameTxt.setTypeface(type);
    }

    /**
     * A new menu is inflated on every click and anchored to the tapped button.
     */
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Share returns false and the other two items return true. Edit only finishes the
        // activity.
        switch (item.getItemId()) {
            case R.id.share: {
                getSaveImageFilePath("Share");
                return false;
            }
            case R.id.download: {
                getSaveImageFilePath("Download");
                return true;
            }
            case R.id.edit: {
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Both branches send the same request with code 1. When permission is already granted, no
     * request is made.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                // Permission is missing and must be requested.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    /**
     * "Download" in any letter case shows a toast and every other event shares the file.
     * Exceptions from any step, shareImage included, end in the "Storage problem" toast, except a
     * missing target app, which shareImage handles itself.
     */
    void getSaveImageFilePath(String event) {
        String str;
        try {
            // Target directory under DCIM/Camera
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/" + "ecard" + "/");
            if (!file.exists()) {
                // A failed mkdirs is only logged, so the FileOutputStream below throws and the
                // outer catch reports it.
                if (!file.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Create Image File Name
            String mImageName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            str = file.getPath() + File.separator + mImageName;
            Log.d("ecard", "selected camera path " + str);
            // A layout that has not been measured gives a zero size, and createBitmap then throws
            // IllegalArgumentException, shown as the Storage problem toast. RGB_565 has no alpha,
            // so transparent parts come out opaque.
            Bitmap returnedBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(returnedBitmap);
            doctorEcardRel.draw(canvas);
            Bitmap bmScaled;
            // The longer side becomes 1080 and the shorter is scaled by the same factor and
            // truncated. For example, 1280x720 becomes 1080x607, 720x1280 becomes 607x1080, and a
            // square takes the else branch as 1080x1080.
            if(returnedBitmap.getWidth() > returnedBitmap.getHeight()){
                bmScaled = Bitmap.createScaledBitmap(returnedBitmap,
                        1080,
                        (int) Math.abs((1080 * ((float) returnedBitmap.getHeight() / returnedBitmap.getWidth()))),
                        true);
            }else {
                bmScaled = Bitmap.createScaledBitmap(returnedBitmap,
                        (int) Math.abs((1080 * ((float) returnedBitmap.getWidth() / returnedBitmap.getHeight()))),
                        1080,
                        true);
            }

            OutputStream fOut = null;
            // Errors here are printed and passed on to the outer catch, so no toast or share runs.
            try {
                File file2 = new File(str);
                fOut = new FileOutputStream(file2);
                // Quality 100 keeps the most detail at the cost of file size.
                bmScaled.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (fOut != null) {
                    // The exception from this second close is ignored, so it cannot replace the
                    // exception rethrown by the catch above.
                    try {
                        fOut.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Frees the scaled bitmap's pixels after the write, so bmScaled must not be used after
            // this.
            bmScaled.recycle();

            // Download & Share image actiion
            if (event.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                File fileBitmap = new File(str);
                shareImage(fileBitmap);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getUriForFile throws IllegalArgumentException for a file outside the paths configured for
     * the authority packageName + ".provider", and the caller's catch shows Storage problem.
     */
    public void shareImage(File fileToShare) {
        // A content URI built from the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", fileToShare);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The setType below overrides this value and also clears any data URI. The image travels
        // only in EXTRA_STREAM as image/jpeg.
        sharingIntent.setType("text/plain");
        // Only that one app can receive the intent. If it is not installed, the user is told
        // that sharing failed.
        sharingIntent.setPackage("com.whatsapp");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType("image/jpeg");
        // Lets the receiving app read the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only ActivityNotFoundException is caught here. Any other failure from startActivity goes
        // up to getSaveImageFilePath's catch.
        try {
            startActivity(sharingIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Unable to share E-Card: app not installed", Toast.LENGTH_LONG).show();
        }
    }
}
