/*
 * Shows a doctor's e-card with name, photo, clinic name and contact number, all taken from the
 * launching Intent. A popup menu on the floating button saves, shares or closes it. An extra logo
 * is turned visible only when the logged-in division code is "21". Saving draws the card layout
 * into a bitmap, scales its longer side to 1080 px and writes a JPEG to DCIM/Camera/ecard; a false
 * result from compress is raised as an IOException, so every write failure ends in the same toast.
 * Sharing wraps the file in a FileProvider URI and offers it through the system chooser.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HairSolutionEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener{
    String drName, drImage,labName,contactNumber;
    MankindApplication application;
    TextView drNameTxt;
    TextView labNameTxt;
    TextView contactNumberTxt;
    ImageView circleImageView;
    FloatingActionButton floatingActionButton;
    RelativeLayout doctorEcardRel;
    ImageView logoImg;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hair_solution_ecard);
        application = (MankindApplication) getApplicationContext();


        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        labName = getIntent().getStringExtra("LabName");
        contactNumber = getIntent().getStringExtra("ContactNumber");
        drNameTxt =  findViewById(R.id.dr_name_txt);
        labNameTxt = (TextView) findViewById(R.id.clinicnametxt);
        contactNumberTxt = (TextView) findViewById(R.id.contactnumberTxt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        // Root of the card; only views inside it end up in the saved JPEG.
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);

        // For any code other than "21" the logo keeps the visibility it was inflated with. The
        // login model and its division code must be non-null here, since the code is compared
        // directly.
        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")) {
            logoImg.setVisibility(View.VISIBLE);
        }



        drNameTxt.setText("Dr. " + drName);
        labNameTxt.setText(labName);
        contactNumberTxt.setText(contactNumber);

        // The clinic line is hidden when the name is empty, while the contact line is always
        // shown. The LabName extra must be present, because a null value would throw on
        // equalsIgnoreCase and stop onCreate.
        if(labName.equalsIgnoreCase("")) {
            labNameTxt.setVisibility(View.GONE);
        }

        Glide.with(HairSolutionEcardActivity.this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);

            }
        });

        // The permission request is asynchronous; a save tried before it is granted fails at the
        // file write and shows the storage toast.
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
        // Download and Share share one save path and differ only in the action string. Edit closes
        // this screen.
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

            // Both branches issue the same request with request code 1.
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
            // A failed mkdirs is only logged; the FileOutputStream below then fails and reaches
            // the outer catch.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!mediaStorageDir.exists()) {

                if (!mediaStorageDir.mkdirs()) {

                    Log.d("ecard", "Failed to create directory");
                }
            }

            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date now = new Date();
            // The name is precise to the second, so two saves in the same second write the same
            // path and the later one overwrites the earlier.
            String fileName = "IMG_" + timeStampFormat.format(now) + ".jpg";
            String _path = mediaStorageDir.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + _path);
            // Relies on the layout having been measured; a zero size makes createBitmap throw into
            // the outer catch. RGB_565 has no alpha, so transparent parts render black.
            Bitmap cardBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cardBitmap);
            doctorEcardRel.draw(canvas);
            Bitmap bitmap = null;
            // Scales the longer side to 1080 px and keeps the ratio. 1600x1000 becomes 1080x675,
            // 1000x1600 becomes 675x1080, and equal sides take the else branch and become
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
                    // compress reports failure by returning false, so it is turned into an
                    // exception to share the rethrow path below.
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                        throw new IOException("Compress failed");
                    }
                    fOut.flush();
                } finally {
                    // Closing in finally releases the file handle whether compress, the thrown
                    // IOException or flush ends the block.
                    fOut.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The rethrow skips recycle and the follow-up action; the outer catch shows
                // "Storage problem" instead.
                throw e;
            }
            bitmap.recycle();
            // Only "Download", compared without regard to case, shows the toast; anything else
            // shares the saved file.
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
        // The same content URI is set both as data and as EXTRA_STREAM with a generic image type,
        // so receivers that read either one find the file. getUriForFile needs a provider declared
        // as the package name plus ".provider" covering this path, or it throws into the caller's
        // catch.
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lists every app that accepts ACTION_SEND for images. The read grant flag
        // lets the chosen app open the provider URI.
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
