/*
 * Shows a heart-day e-card with the doctor's name as passed, with no "Dr." prefix, and the
 * doctor's photo from the launching Intent. A popup menu on the floating button saves, shares or
 * closes the card. An extra logo is made visible only for division code "21". Saving draws the
 * card layout into a bitmap, scales its longer side to 1080 px and writes a JPEG to
 * DCIM/Camera/ecard. A Download then shows a toast, while a Share offers the file through the
 * system chooser via a FileProvider URI.
 */
package com.talnevo;

import android.Manifest;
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

public class HeartDayActivity extends Activity implements PopupMenu.OnMenuItemClickListener{
    String drName, drImage,brandName;
    MankindApplication application;
    TextView text1;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    RelativeLayout doctorEcardRel;
    ImageView logoImg;
    TextView drNameTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_day);
        application = (MankindApplication) getApplicationContext();


        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt =  findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        // Root of the card; its measured size and drawing become the saved image.
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);

        // Only division "21" turns the logo visible; other codes leave the visibility from the
        // layout. The login model and its division code must be non-null, as the code is compared
        // directly.
        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")) {
            logoImg.setVisibility(View.VISIBLE);
        }



        // The name is shown exactly as passed; a missing extra leaves the text view empty.
        drNameTxt.setText(drName);
        Glide.with(HeartDayActivity.this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);

            }
        });

        // The request does not block. Until the permission is granted, saves fail at the file
        // write and show the storage toast.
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
    public boolean onMenuItemClick(MenuItem item) {
        // Download and Share both call getSaveImageFilePath, which picks the follow-up from the
        // action string. Edit closes the screen.
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            default:
                return false;
        }

    }

    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            // Both branches make the same request with request code 1.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {

                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    void getSaveImageFilePath(String imageAction) {
        try
        {
            // A failed mkdirs is only logged; the file write below then throws into the outer
            // catch.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!mediaStorageDir.exists()) {

                if (!mediaStorageDir.mkdirs()) {

                    Log.d("ecard", "Failed to create directory");
                }
            }

            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date now = new Date();
            // The timestamp is to the second, so repeated saves within one second reuse the path
            // and overwrite the file.
            String fileName = "IMG_" + timeStampFormat.format(now) + ".jpg";
            String _path = mediaStorageDir.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + _path);
            // A card not yet measured has zero size, and createBitmap then throws into the outer
            // catch. RGB_565 drops alpha, so transparent areas turn black.
            Bitmap cardBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cardBitmap);
            doctorEcardRel.draw(canvas);
            Bitmap bitmap = null;
            // The longer side is set to 1080 px and the other keeps the ratio. 1440x960 gives
            // 1080x720, 960x1440 gives 720x1080, and a square takes the else branch and becomes
            // 1080x1080.
            if(cardBitmap.getWidth() > cardBitmap.getHeight()){
                // Make width 1080px and calculate height
                bitmap =  Bitmap.createScaledBitmap(cardBitmap, 1080, (int) Math.abs((float)1080*((float)cardBitmap.getHeight()/(float)cardBitmap.getWidth())), true);
            } else {
                // Make height 1080px and calculate width
                bitmap =  Bitmap.createScaledBitmap(cardBitmap, (int) Math.abs((float)1080*((float)cardBitmap.getWidth()/(float)cardBitmap.getHeight())), 1080, true);
            }
            try {
                File file = new File(_path);
                OutputStream fOut = new FileOutputStream(file);
                try {
                    // The boolean result of compress is not checked here, so only exceptions from
                    // the stream reach the catch below.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    // Closing in finally releases the file handle even when compress or flush
                    // throws.
                    fOut.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The rethrow skips recycle and the follow-up action, leaving the outer "Storage
                // problem" toast as the only feedback.
                throw e;
            }
            bitmap.recycle();
            // Any action other than "Download", compared without regard to case, shares the saved
            // file.
            if(imageAction.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else{
                shareImage(new File(_path));
            }

        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }
    }

    public void shareImage(File file){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The same content URI is sent as data and as EXTRA_STREAM. getUriForFile throws unless a
        // provider named the package name plus ".provider" covers this path, and that exception is
        // caught in getSaveImageFilePath.
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lists apps that accept ACTION_SEND for images, and the read grant lets the
        // chosen one open the URI.
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
