/*
 * Shows an e-card filled with a doctor name and photo URL from the launching intent, and saves a
 * picture of the card as a JPEG. onCreate binds the views and asks for storage write permission.
 * The floating button then opens a popup menu, and onMenuItemClick sends Download and Share to
 * getSaveImageFilePath and Edit to finish. That method draws doctorEcardRel into a bitmap, scales
 * it so the longer side is 1080 pixels, and writes it under DCIM/Camera/ecard. It then either
 * shows a toast or passes the file to shareImage.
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

public class ClinicalAnniversaryEcard extends Activity implements PopupMenu.OnMenuItemClickListener {


    CircleImageView circleImageView;

    FloatingActionButton floatingActionButton;

    /**
     * The cast works only if the app's Application class is MankindApplication; otherwise onCreate
     * throws ClassCastException.
     */
    MankindApplication application;

    RelativeLayout doctorEcardRel;

    TextView text1, drNameTxt;

    /**
     * Both come from intent extras, and getStringExtra gives null when an extra is absent, so a
     * missing name shows as "Dr, null".
     */
    String drName, drImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.doc_clinic_anniversary_ecard_activity);

        application = (MankindApplication) getApplicationContext();

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt = findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel =  findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dr, " + drName);

        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });


        // Permission is requested as soon as the card opens, and the code does not wait for the
        // user's answer. A save made before permission is granted can fail and end in the Storage
        // problem toast.
        storagepermission();
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "roboto_bold.ttf");
        drNameTxt.setTypeface(custom_font);


    }

    public void showEcardTypeMenu(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(ClinicalAnniversaryEcard.this);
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
            // The request is made whether or not a rationale is due, so it is asked again after an
            // earlier denial.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }


    }

    /**
     * Does the work for both menu actions, and actionTaken picks how it ends. "Download", in any
     * letter case, shows a success toast, and any other value shares the file. Capture, write and
     * share all sit in one try, so any exception ends in the Storage problem toast.
     */
    void getSaveImageFilePath(String actionTaken) {



        try {

            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            // have the object build the directory structure, if needed.
            if (!folder.exists()) {

                // A failed mkdirs is only logged. The FileOutputStream below then cannot open the
                // file, and that error reaches the Storage problem toast.
                if (!folder.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // The name is precise only to the second, so two saves in the same second get the same
            // path, and the later one overwrites the earlier.
            @SuppressLint("SimpleDateFormat") String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageName = "IMG_" + timestamp + ".jpg";

            String selectedImagePath = folder.getPath() + File.separator + imageName;

            Log.d("ecard", "selected camera path " + selectedImagePath);

            // The size comes from the layout's last measure pass, and a width or height of zero
            // makes createBitmap throw IllegalArgumentException. RGB_565 keeps no alpha, so the
            // snapshot is opaque.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap scaled_image;


            // The longer side becomes 1080 and the ratio is kept: 1440x720 gives 1080x540. The int
            // cast truncates, so 1000x333 gives 1080x359.
            if (bitmap.getWidth() > bitmap.getHeight()) {

                int nh = (int) Math.abs(1080 * ((float) bitmap.getHeight() / bitmap.getWidth()));


                scaled_image = Bitmap.createScaledBitmap(bitmap, 1080, nh, true);

            } else {

                // Tall or square captures fix the height at 1080: 720x1440 gives 540x1080, and
                // 800x800 gives 1080x1080.
                int nh = (int) Math.abs(1080 * ((float) bitmap.getWidth() / bitmap.getHeight()));

                scaled_image = Bitmap.createScaledBitmap(bitmap, nh, 1080, true);

            }

            // Errors opening or writing the file are printed and passed on to the outer catch, so
            // the toast or share below does not run.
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

                // The scaled copy is released here because the rethrow skips the recycle on the
                // success path.
                scaled_image.recycle();

                throw e;

            }

            scaled_image.recycle();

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

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        // getUriForFile needs a provider registered as the package name plus ".provider" whose
        // paths cover the file. Otherwise it throws IllegalArgumentException, which
        // getSaveImageFilePath turns into the Storage problem toast.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));


    }

}
