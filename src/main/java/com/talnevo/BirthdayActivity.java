/*
 * Renders a birthday e-card for a doctor, taking the name and image URL from intent extras and
 * signing it with the logged-in staff name, and lets the user save or share it. The floating
 * button opens a popup menu handled by onMenuItemClick. Download and share both go through
 * getSaveImageFilePath, which draws the card layout into a bitmap, scales it so its longer side is
 * 1080 pixels and writes it as a JPEG under the public DCIM folder. Share then passes that file to
 * other apps through a FileProvider content URI.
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

public class BirthdayActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    TextView drNameTxt, mrNameTxt,text1;
    MankindApplication application;
    CircleImageView circleImageView;
    String drName, drImage;
    FloatingActionButton floatingActionButton;
    RelativeLayout doctorEcardRel;
    ImageView logoImg;
    @SuppressWarnings("WeakerAccess")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_ecard);
        application = (MankindApplication) getApplicationContext();
        drName= getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        mrNameTxt = (TextView) findViewById(R.id.mr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton =(FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);
        // The logo is shown only when the logged-in division code equals "21"; otherwise it keeps
        // the visibility set in the layout.
        if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")) {
            logoImg.setVisibility(View.VISIBLE);
        }

        drNameTxt.setText("Dear Doctor, "+drName);
        mrNameTxt.setText("Regards: "+application.getLoginModel().getStaffName());
        // Glide loads the image URL from the intent without blocking and places it into the
        // circular view when it arrives.
        Glide.with(this).
                load(drImage).
                into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        // The write permission is requested up front because saving the card writes to shared
        // external storage.
        storagepermission();

        // The bold font is read from the app's assets and applied only to the doctor's name.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);

    }
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Edit closes the card and returns to the previous screen.
            case R.id.edit:
               finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            default:
                return false;
        }
    }
    public void storagepermission()
    {
        // Requested with code 1.
        final String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // A request is made whether or not a rationale should be shown.
            ActivityCompat.requestPermissions(BirthdayActivity.this, PERMISSIONS_STORAGE,1);}

    }
    void getSaveImageFilePath(String option) {
        try {
            // The card is saved under DCIM/Camera/ecard in public external storage, and the folder
            // is created on first use.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/");
            if (!mediaStorageDir.exists())
            {
                // A failed mkdirs is only logged; the later file write then fails and the outer
                // catch shows the storage message.
                if (!mediaStorageDir.mkdirs())
                {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // The name has one-second resolution, so two saves within the same second write to the
            // same path and the second replaces the first.
            String mImageName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            String mImagePath = mediaStorageDir.getPath() + File.separator + mImageName;
            Log.d("ecard", "selected camera path " + mImagePath);

            // The bitmap uses the layout's measured size, so the card must already be laid out; a
            // zero width or height makes createBitmap throw, which ends in the storage message.
            Bitmap returnedBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(returnedBitmap);
            doctorEcardRel.draw(canvas);
            int size = 1080;
            Bitmap scaledBitmap;
            if (returnedBitmap.getWidth() > returnedBitmap.getHeight()) {

                // For a landscape card the width becomes 1080 and the height keeps the ratio, for
                // example 1200x600 becomes 1080x540.
                int lowerSize = (int) Math.abs(size * ((float) returnedBitmap.getHeight() / returnedBitmap.getWidth()));

                scaledBitmap = Bitmap.createScaledBitmap(returnedBitmap, size, lowerSize, true);
            } else {
                // Otherwise the height becomes 1080 and the width follows, for example 540x960
                // gives 1080*540/960 = 607.5, truncated to 607x1080.
                int highestSize = (int) Math.abs(size * ((float) returnedBitmap.getWidth() / returnedBitmap.getHeight()));
                scaledBitmap = Bitmap.createScaledBitmap(returnedBitmap, highestSize, size, true);

            }
            try {
                File file1 = new File(mImagePath);
                OutputStream fOut = new FileOutputStream(file1);

                try {
                    // Quality 100 keeps the JPEG at its best quality; RGB_565 has no alpha, so the
                    // card has no transparency.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (Exception e) {

                e.printStackTrace();
                // On a write failure the scaled bitmap is freed before rethrowing, so the outer
                // catch can report the error.
                scaledBitmap.recycle();
                throw e;
            }
            scaledBitmap.recycle();
            if(option.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }
            else{
                // Sharing is reached only when the write above succeeded.
                shareImage(new File(mImagePath));
            }
        }
        catch (Exception e)
        {
            e.fillInStackTrace();

            // Every failure in saving, including a bad bitmap size or a write error, ends with
            // this single message.
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }
    }
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // FileProvider turns the file path into a content URI under the authority package name
        // plus ".provider", which must match a provider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);//set uri here
        // The grant lets the receiving app read the content URI without any storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
       startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
