/*
 * Shows a greeting card built from the doctor name, doctor image and brand text passed in the
 * intent, signed with the logged-in staff member's name. The floating button opens a menu with
 * three actions. Edit closes the screen. Download and share draw the card layout into a bitmap and
 * scale it so its longer side is 1080 px. They then write it as a JPEG under DCIM/Camera/ecard and
 * either show a toast or offer it through a share chooser. Storage permission is requested as the
 * screen opens.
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
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HoliEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {


    TextView text1, drNameTxt, brandsTxt,mrNameTxt;
    MankindApplication application;
    String drName, drImage, brandName;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    RelativeLayout doctorEcardRel;
    ImageView logoImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holi_ecard);
        application = (MankindApplication) getApplicationContext();
        // These extras are read once here, and the views below show them without change.
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        brandName = getIntent().getStringExtra("BrandName");
        drNameTxt = findViewById(R.id.dr_name_txt);
        brandsTxt = findViewById(R.id.brands_txt);
        mrNameTxt = findViewById(R.id.mr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        logoImg = findViewById(R.id.lifestar_logo);

        drNameTxt.setText("Dear Doctor " + drName);
        brandsTxt.setText(brandName);
        // The sign-off name comes from the application's login model, not from the intent.
        mrNameTxt.setText("Regards: "+application.getLoginModel().getStaffName());

        // Glide loads the image from the URI string passed as DoctorImage.
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Requested at startup so the storage write in getSaveImageFilePath has a chance to
        // succeed.
        storagepermission();

        // The bold font from the assets folder is applied only to the doctor name line.
        Typeface typeface= Typeface.createFromAsset(getAssets(),"roboto_bold.ttf");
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
        switch (item.getItemId()) {
            // Ending this screen returns to whichever activity opened it, where the inputs can be
            // changed.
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

    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // When a rationale is due it is shown first; the request is made in both cases.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getApplicationContext(), "Storage permission is needed to save the E-Card", Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    void getSaveImageFilePath(String type) {
        try {
            // If mkdirs fails this is only logged; opening the output file then throws, and the
            // outer catch shows "Storage problem".
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!folder.exists()) {
                //folder doesn't exist, create the folder
                if (!folder.mkdirs()) {
                    //unable to create folder
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            File f = new File(folder.getPath() + File.separator + imageFileName);
            String mCurrentPhotoPath = f.getPath();
            Log.d("ecard", "selected camera path " + mCurrentPhotoPath);

            // The card is drawn at its measured size; a zero width or height makes createBitmap
            // throw, which also ends in the "Storage problem" toast.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);

            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);
            float aspectRatio = 0f;
            Bitmap scaledBitmap;

            // Example: a 1600x900 card gives aspect 1.777…, so it becomes 1080x607. A 720x1280
            // card gives 0.5625 and becomes 607x1080. A square card falls into the portrait branch
            // and becomes 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                //landscape bitmap
                aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int scaleWidth = 1080,
                        scaleHeight = (int) Math.abs(scaleWidth / aspectRatio);
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);

            } else {
                //portrait bitmap
                aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int scaleWidth = (int) Math.abs(1080 * aspectRatio),
                        scaleHeight = 1080;
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);


            }

            try {
                File dest = new File(mCurrentPhotoPath);
                OutputStream outStream = new FileOutputStream(dest);
                try {
                    // A false return from compress is turned into an IOException so it takes the
                    // same path as a write error. The finally block closes the stream in both
                    // cases.
                    if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                        throw new IOException("JPEG compression failed");
                    }
                    outStream.flush();
                } finally {
                    outStream.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                scaledBitmap.recycle();
                throw e;
            }
            scaledBitmap.recycle();

            // Any type other than "Download" (case ignored) shares the saved file.
            if (type.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(mCurrentPhotoPath));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }
    }

    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The file is exposed as a content URI whose authority is the package name plus
        // ".provider". The same URI is set as data and as EXTRA_STREAM. The read-grant flag lets
        // the chosen app open it.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "Share image using"));
    }


}
