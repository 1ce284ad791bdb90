/*
 * Builds a shareable e-card image from the doctor photo passed in by the form screen. onCreate
 * loads the "DoctorImage" URI string into the round profile view with Glide and asks for
 * external-storage write permission. The floating button opens a popup menu. Share and Download
 * both run getSaveImageFilePath, which renders the doctorEcardRel layout to a bitmap, scales it
 * and writes a JPEG under the public DCIM folder. It then shows a toast for Download, or hands the
 * file to shareImage, which sends a FileProvider content URI to a chooser.
 */
package com.talnevo;

import android.Manifest;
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

public class DewormingDayActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    FloatingActionButton floatingActionButton;
    CircleImageView circleImageView;
    MankindApplication application;
    TextView text1;
    String drImage, drName, brandName;
    /**
     * The layout drawn into the saved image, so the file shows whatever this view holds at the
     * moment a menu item is tapped.
     */
    RelativeLayout doctorEcardRel;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deworming_day_activity);

        application = (MankindApplication) getApplicationContext();

        // URI string from the form's gallery pick; Glide below loads it directly.
        drImage = getIntent().getStringExtra("DoctorImage");

        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);

        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Asked at startup so the permission is settled before the user can save.
        storagepermission();
    }

    public void showEcardTypeMenu(View view){
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(DewormingDayActivity.this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Share and Download run the same save and differ only in the final step, chosen by the
        // string argument; edit just closes this screen and returns to whatever launched it.
        switch (menuItem.getItemId()){
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                finish();
                return true;
        }
        return false;
    }

    public void storagepermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is sent whether or not a rationale is due, so it is asked again after a
            // denial.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
    }

    /**
     * The argument is compared case-insensitively with "Download"; any other value, such as
     * "Share", opens the share chooser instead. Every failure, from directory creation to sharing,
     * ends in the outer catch and a "Storage problem" toast.
     */
    void getSaveImageFilePath(String swithType) {

        try {
            // If mkdirs fails the method still goes on; the FileOutputStream below then throws,
            // and the outer catch reports it.
            File folderDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!folderDir.exists()) {
                boolean folderCreated = folderDir.mkdirs();
                if (!folderCreated) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Named from the current time to the second, so two saves within the same second get
            // the same path and the second write replaces the first file.
            String pathSave = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

            pathSave = folderDir.getPath() + File.separator + pathSave;

            Log.d("ecard","selected camera path " + pathSave);
            // Uses the size from the last layout pass; if either measure is 0, createBitmap throws
            // IllegalArgumentException and the outer catch shows the toast. RGB_565 has no alpha
            // channel.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap destBitmap = null;

            // The longer side is scaled to 1080 px and the ratio kept: 1440x720 gives 1080x540,
            // 600x900 gives 720x1080, and a square falls to the portrait branch and gives
            // 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                //Landscape mode
                int newWidth = 1080;
                int newHeight = (int) Math.abs(newWidth * ((float) bitmap.getHeight() / (float) bitmap.getWidth()));
                destBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            } else {
                //Portrait mode
                int newWidth = (int) Math.abs(1080 * ((float) bitmap.getWidth() / (float) bitmap.getHeight()));
                int newHeight = 1080;
                destBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }

            try {
                File file = new File(pathSave);
                OutputStream fOut = new FileOutputStream(file);

                // A failed write is logged and passed to the outer catch, so no toast or share runs.
                try {
                    if (!destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                        throw new IOException("JPEG write failed");
                    }
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so the outer catch shows the toast and the toast or share step below is
                // skipped.
                throw e;
            }

            if (destBitmap != null) {
                destBitmap.recycle();
                destBitmap = null;
            }

            if(swithType.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else{
                shareImage(new File(pathSave));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void openImage(File path) {
    }

    /**
     * Must be called with a file the FileProvider can map; otherwise getUriForFile throws
     * IllegalArgumentException, which here reaches the caller's catch.
     */
    public void shareImage(File filePath){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider", so it has to match the provider
        // declared for this app, and its paths must cover the DCIM ecard folder.
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", filePath), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", filePath));
        // Lets the app picked in the chooser read the content URI without storage permission of
        // its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
