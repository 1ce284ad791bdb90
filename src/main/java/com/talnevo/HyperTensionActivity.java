/*
 * Shows an e-card screen that loads the doctor photo from the "DoctorImage" extra into a circular
 * view and lets the user save or share the drawn card. The floating button opens a popup menu: its
 * edit item closes the screen, while download and share both go through getSaveImageFilePath. That
 * method draws the card layout into a bitmap, scales it and writes a JPEG under DCIM/Camera/ecard.
 * After writing, download shows a toast and share hands the file to shareImage; storagepermission
 * runs at the end of onCreate.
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HyperTensionActivity extends Activity implements PopupMenu.OnMenuItemClickListener{
    RelativeLayout doctorEcardRel;
    String drName, drImage, brandName;
    TextView text1;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    ImageView logoImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hypertension_activity);
        application = (MankindApplication) getApplicationContext();

        drImage = getIntent().getStringExtra("DoctorImage");
        circleImageView = (CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.hypertensionday);

        // Glide loads whatever string the extra holds asynchronously, so the photo can appear
        // after the screen is already shown.
        Glide.with(HyperTensionActivity.this)
                .load(drImage)
                .into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showEcardTypeMenu(v);
            }
        });
        storagepermission();
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Download and share differ only in the type string passed on, which decides what happens
        // after the JPEG is written.
        switch ((item.getItemId())) {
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
    public void storagepermission(){
        // Asks for the permission whenever it is missing, using request code 1.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }
    void getSaveImageFilePath(String type) {
        try {

            // Files go to the public DCIM folder under Camera/ecard. A failed mkdirs is only
            // logged; the FileOutputStream below then fails into the outer catch, which shows the
            // Storage problem toast.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment. DIRECTORY_DCIM) + "/Camera/ecard/");
            if (!dir.exists())
                if (!dir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");

                }
            // Names are IMG_ plus the local date and time to the second, so two saves within one
            // second get the same path and the second write replaces the first file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_"+timeStamp+".jpg";
            String path=dir.getPath()+ File.separator +imageFileName;
            Log.d("ecard", "selected camera path " + path);

            // Captures the card at its laid-out size; RGB_565 has no alpha channel and uses two
            // bytes per pixel. Before layout the measured sizes are 0, createBitmap throws
            // IllegalArgumentException and the user sees the Storage problem toast.
            Bitmap b= Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            doctorEcardRel.draw(c);

            // Scale the longer side to 1080 px, keeping the aspect ratio
            Bitmap resizedBitmap;
            // Example: a 1440x960 capture has ratio 1.5 and becomes 1080x720; a 720x1280 capture
            // has ratio 0.5625 and becomes 607x1080, the int cast dropping the .5. Equal sides
            // take the else branch and give 1080x1080.
            if(b.getWidth()>b.getHeight()){
                float ratio = (float)b.getWidth() / (float)b.getHeight();
                resizedBitmap = Bitmap.createScaledBitmap(b, 1080, (int)Math.abs(1080/ratio), true);
            }else{
                float ratio = (float)b.getWidth() / (float)b.getHeight();
                resizedBitmap = Bitmap.createScaledBitmap(b, (int)Math.abs(1080*ratio), 1080, true);
            }
            try {

                File myFile = new File(path);
                try (OutputStream out = new FileOutputStream(myFile)) {
                    // Quality 100 is the highest JPEG setting; try-with-resources closes the
                    // stream even when compress or flush throws.
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
            }catch(Exception e){
                e.printStackTrace();
                // The scaled bitmap is released on the failure path too, before the exception is
                // rethrown to the outer catch.
                resizedBitmap.recycle();
                throw e;
            }
            resizedBitmap.recycle();

            // Any type other than "Download", compared without case, is treated as share.
            if(type.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else
                shareImage(new File(path));

        }catch (Exception e){
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem", Toast.LENGTH_LONG).show();
        }

    }


    public void openImage(File resultUri) {
    }
    /**
     * The same FileProvider URI goes in as both the intent data and EXTRA_STREAM, and
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it. getUriForFile throws
     * IllegalArgumentException when the package name plus ".provider" authority is not configured
     * to cover the file; since this runs inside getSaveImageFilePath's try, that ends in the
     * Storage problem toast.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

}
