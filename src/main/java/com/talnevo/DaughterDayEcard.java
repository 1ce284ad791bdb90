/*
 * Shows an e-card carrying only a doctor photo loaded from a URL in the launching intent, and
 * saves a picture of the card as a JPEG. onCreate binds the views and requests storage write
 * permission. The floating button's popup menu sends Download and Share to getSaveImageFilePath
 * and Edit to finish. That method captures doctorEcardRel, scales it to a 1080-pixel longer side,
 * and writes it under DCIM/Camera/ecard. It checks compress's result before showing a toast or
 * calling shareImage.
 */
package com.talnevo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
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

public class DaughterDayEcard extends Activity implements PopupMenu.OnMenuItemClickListener {


    CircleImageView circleImageView;

    FloatingActionButton floatingActionButton;

    MankindApplication application;

    RelativeLayout doctorEcardRel;


    ImageView logoImg;


    /**
     * Only the photo URL is read from the intent, since this card has no name text.
     */
    String  drImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daughter_day_ecard);

        application = (MankindApplication) getApplicationContext();

        drImage = getIntent().getStringExtra("DoctorImage");


        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel =  findViewById(R.id.doctor_ecard_rel);



        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });


        // Permission is asked once per creation, and the code does not wait for the answer. A save
        // made before permission is granted may fail and end in the Storage problem toast.
        storagepermission();

    }

    public void showEcardTypeMenu(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(DaughterDayEcard.this);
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
            // When a rationale is due, as after a prior denial, it is shown before requesting again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // No rationale is due, as on first launch or after "don't ask again", so the
                // request goes out without a toast.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {

                // The toast explains the need before the repeated request; both branches end in
                // the same requestPermissions call.
                Toast.makeText(this, "Storage permission is needed to save the e-card", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }

        }


    }

    /**
     * One try covers folder creation, capture, scaling, writing and sharing. Any failure among
     * them ends in the Storage problem toast instead of the success message.
     */
    void getSaveImageFilePath(String actionTaken) {



        try {

            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            // have the object build the directory structure, if needed.
            if (!folder.exists()) {

                // A failed mkdirs is only logged, and opening the file below then throws
                // FileNotFoundException.
                if (!folder.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            @SuppressLint("SimpleDateFormat") String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageName = "IMG_" + timestamp + ".jpg";

            String selectedImagePath = folder.getPath() + File.separator + imageName;

            Log.d("ecard", "selected camera path " + selectedImagePath);

            // A zero measured width or height, as before layout, makes createBitmap throw
            // IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap scaled_image;


            // The longer side is scaled to 1080: 1600x900 becomes 1080x607, with the int cast
            // dropping the .5.
            if (bitmap.getWidth() > bitmap.getHeight()) {

                int nh = (int) Math.abs(1080 * ((float) bitmap.getHeight() / bitmap.getWidth()));


                scaled_image = Bitmap.createScaledBitmap(bitmap, 1080, nh, true);

            } else {

                // For tall or square captures the height is 1080 and the width follows: 900x1600
                // gives 607x1080.
                int nh = (int) Math.abs(1080 * ((float) bitmap.getWidth() / bitmap.getHeight()));

                scaled_image = Bitmap.createScaledBitmap(bitmap, nh, 1080, true);

            }

            // A failed open or write is printed here and passed on to the outer handler.
            try {

                File file = new File(selectedImagePath);

                OutputStream fOut = new FileOutputStream(file);


                boolean saved;

                try {

                    // compress returns false when it cannot encode, without throwing. Its result
                    // is kept for the check made after the stream is closed.
                    saved = scaled_image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                    fOut.flush();

                } finally {

                    fOut.close();

                }

                // A false result becomes an IOException, so this case goes through the same catch
                // and Storage problem toast as a thrown error. The file may already exist by then,
                // created by the stream.
                if (!saved) {
                    throw new IOException("Failed to write e-card image");
                }

            } catch (Exception e) {

                e.printStackTrace();

                throw e;

            }

            scaled_image.recycle();

            // Any value but "Download", in any letter case, leads to sharing.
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
        // paths cover the file. Otherwise it throws IllegalArgumentException into the caller's
        // catch.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the receiving app, and the read grant on the wrapped
        // intent lets that app open the image.
        startActivity(Intent.createChooser(intent, "Share image using"));


    }

}
