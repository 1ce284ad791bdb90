/*
 * Displays the star_mankind_vaccine card with a doctor photo, which Glide fetches from the
 * "DoctorImage" extra, and lets the user export the card as a JPEG or share it. A popup menu
 * behind the floating button drives everything. "edit" closes the screen, while "download" and
 * "share" call getSaveImageFilePath. That method draws doctorEcardRel onto a bitmap, scales it so
 * its longer side is 1080 pixels and stores it under DCIM/Camera/ecard. When sharing, shareImage
 * then sends the stored file as a FileProvider content URI through a chooser. onCreate requests
 * write permission if it is missing.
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
import java.text.SimpleDateFormat;
import java.util.Date;

public class StarMankindVaccine extends Activity implements PopupMenu.OnMenuItemClickListener {

    FloatingActionButton floatingActionButton;
    MankindApplication application;
    CircleImageView circleImageView;

    String drName,brandName,drImage;
    TextView text1;
    ImageView logoImg;

    /**
     * Source of the exported image; the bitmap takes its measured width and height, so it has to
     * be laid out first.
     */
    RelativeLayout doctorEcardRel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_mankind_vaccine);
        application = (MankindApplication) getApplicationContext();
        drImage=getIntent().getStringExtra("DoctorImage");
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton=(FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        storagepermission();
    }
    public void showEcardTypeMenu(View view){
        PopupMenu popupMenu=new PopupMenu(this,view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();

    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                // getSaveImageFilePath treats only "Download", ignoring case, as save-only; every
                // other action string also shares the file.
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
        }
        return false;
    }
    /**
     * Asks whenever write access is missing, also when a rationale is to be shown. Request code
     * is 1.
     */
    public void storagepermission() {
        int permission = ContextCompat.checkSelfPermission(StarMankindVaccine.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    void getSaveImageFilePath(String action) {

        try {
            File imagePath = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!imagePath.exists()) {
                // If the directory cannot be made, this only logs; opening the output file then
                // throws and the outer catch reports "Storage problem".
                if (imagePath.mkdirs()) {
                } else {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Second-level timestamps mean two exports within one second share a file name; the
            // later write truncates and replaces the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String selectedCameraImagePath = imagePath.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedCameraImagePath);
            // With a zero measured width or height, createBitmap throws IllegalArgumentException
            // and the user sees the storage toast. RGB_565 stores no alpha, so transparent parts
            // of the layout end up black.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            // Scale the longer side to 1080 pixels, keeping the aspect ratio
            int size = 1080;
            Bitmap resized = null;
            // Example: a 1280x720 card takes this branch and becomes 1080x607 (1080 * 720/1280 =
            // 607.5, cut to an int). A 720x1280 card becomes 607x1080, and equal sides fall to the
            // else branch, giving 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                resized = Bitmap.createScaledBitmap(bitmap, size, (int) Math.abs(size * ((float) bitmap.getHeight() / bitmap.getWidth())), true);
            } else {
                resized = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(size * ((float) bitmap.getWidth() / bitmap.getHeight())), size, true);
            }
            try {
                File file = new File(selectedCameraImagePath);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // JPEG at quality 100, the maximum; the finally block guarantees the stream is
                    // closed if compress or flush fails.
                    resized.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The scaled bitmap is released before the exception is rethrown to the outer
                // catch, so the failure path also frees its pixels.
                resized.recycle();
                throw e;
            }
            resized.recycle();
            if(action.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else{shareImage(new File(selectedCameraImagePath));

            }
        }catch (Exception e){
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }
    }

    public void shareImage(File file){
        android.content.Intent intent = new android.content.Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        // The URI comes from a FileProvider registered under getPackageName() + ".provider" that
        // must cover this path. Otherwise getUriForFile throws IllegalArgumentException, caught by
        // getSaveImageFilePath's outer catch.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI without
        // holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
    public void openImage(File file) {
    }

}
