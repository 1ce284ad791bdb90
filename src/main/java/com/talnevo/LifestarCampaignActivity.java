/*
 * Shows a doctor's e-card built from the "DoctorName" and "DoctorImage" extras and offers edit,
 * download and share through a popup menu on the floating button. The name gets a "Dr. " prefix in
 * a bold asset font, and Glide loads the image extra into the card. Download and share both draw
 * the card layout into a bitmap, scale it so its longer side is 1080 pixels, and write it as a
 * JPEG under the public DCIM folder. Share then sends that file through a FileProvider URI, while
 * edit just closes the screen.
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

//class to lifestar campaign
public class LifestarCampaignActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    TextView drNameTxt;
    String drName, drImage;
    ImageView doctorImage;
    FloatingActionButton floatingActionButton;
    /**
     * Layout that is drawn into the saved image; its measured size sets the bitmap size.
     */
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifestar_campaign);

        drNameTxt = findViewById(R.id.dr_name_txt);
        doctorImage = findViewById(R.id.doctor_image_lifestar);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        Glide.with(this).load(drImage).into(doctorImage);
        drNameTxt.setText("Dr. " + drName);

        // Write permission is requested up front, before any save tries to write to public
        // storage.
        storagepermission();

        // The font file must exist in assets; createFromAsset throws if it cannot be found.
        Typeface face2 = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(face2);


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

    }

    //method to show ecard options which are download,share and edit
    public void showEcardTypeMenu(View v) {
        // The menu is anchored to the tapped button, and its item clicks go to this activity's
        // onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    //method to storage permission from the user
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // A request is made whether or not a rationale is due.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Edit ends this activity, returning to the previous screen. Download and share call the same
     * save method and differ only in the action string. Other ids return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;

            case R.id.download:
                //download
                getSaveImageFilePath("Download");
                return true;

            case R.id.share:
                getSaveImageFilePath("Share");
                //share
                return false;
        }
        return false;
    }

    //method to capture canvas as bitmap for download or share option
    void getSaveImageFilePath(String action) {

        try {
            // Images go to DCIM/Camera/ecard. A failed mkdirs is only logged, and the later write
            // failure is logged by the inner catch and reported by the outer one.
            final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!folder.exists()) {
                if (!folder.mkdirs())
                    Log.d("ecard", "Failed to create directory");
            }

            // The name has one-second resolution; two saves in the same second use the same path,
            // and FileOutputStream overwrites the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "IMG_" + timeStamp + ".jpg";

            String imageFilePath = folder.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + imageFilePath);
            // The layout must already be measured: a zero width or height makes createBitmap throw
            // IllegalArgumentException, which ends in the "Storage problem" toast.
            Bitmap b = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            doctorEcardRel.draw(c);


            Bitmap resizedBitmap;
            // Example: a 720x1280 card is portrait, so height becomes 1080 and width 1080 * 720 /
            // 1280 = 607.5, truncated to 607; a 1280x720 card becomes 1080x607. A square card
            // takes the portrait branch.
            if (b.getWidth() > b.getHeight()) {
                // landscape
                int width = 1080;
                int height = (int) Math.abs((width * ((float) b.getHeight() / (float) b.getWidth())));

                resizedBitmap = Bitmap.createScaledBitmap(b, width, height, true);
            } else {
                // portrait
                int height = 1080;
                int width = (int) Math.abs((height * ((float) b.getWidth() / (float) b.getHeight())));
                resizedBitmap = Bitmap.createScaledBitmap(b, width, height, true);
            }
            try {
                File file = new File(imageFilePath);
                // Try-with-resources closes the stream even if compress or flush throws; quality
                // 100 is the highest JPEG setting.
                try (OutputStream fOut = new FileOutputStream(file)) {
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing also skips the recycle below and the success toast or share.
                throw e;
            }

            // The scaled copy is freed once the file is written, since nothing reads it
            // afterwards.
            resizedBitmap.recycle();

            // Any action other than "Download", ignoring case, shares the saved file.
            if (action.equalsIgnoreCase("Download")) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        "E-Card downloaded successfully", Toast.LENGTH_LONG);
                toast.show();
            } else {
                shareImage(new File(imageFilePath));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast toast = Toast.makeText(getApplicationContext(),
                    "Storage problem", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    //method to share the image
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
