/*
 * Shows a doctor e-card whose photo comes from the "DoctorImage" extra, and on a popup choice
 * turns the card layout into a JPEG under DCIM/Camera/ecard. The floating button opens the popup,
 * and onMenuItemClick routes Share and Download to getSaveImageFilePath. That method draws
 * doctorEcardRel into a bitmap, scales it so its longer side is 1080 pixels, and writes the file.
 * It then either shows a toast or passes the file to shareImage, while Edit just closes the
 * screen. Write permission is requested from onCreate.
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

public class MankindVaccineActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    MankindApplication application;
    RelativeLayout doctorEcardRel;
    TextView text1;
    ImageView  logoImg;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    /**
     * drImage holds the extra exactly as sent; the form activity sends imageUri.toString(), and
     * Glide loads that string as is.
     */
    String drImage, drName, brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mankind_vaccine_activity);

        application = ((MankindApplication) getApplicationContext());

        drImage = getIntent().getStringExtra("DoctorImage");
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        // Glide loads in the background, so the photo can appear after the card is first drawn.
        Glide.with(MankindVaccineActivity.this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });


        // getSaveImageFilePath does not check this grant itself; it goes straight to writing.
        storagepermission();

    }

    /**
     * A new PopupMenu is built on each tap and anchored to the tapped view, with this activity as
     * listener, so choices arrive in onMenuItemClick.
     */
    public void showEcardTypeMenu(View view){

        PopupMenu popupMenu = new PopupMenu(MankindVaccineActivity.this, view);
        popupMenu.setOnMenuItemClickListener(MankindVaccineActivity.this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Share leaves the switch through break and so returns false, while Download and Edit
        // return true; the save runs in both save cases either way.
        switch (item.getItemId()){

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

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 whenever it is not yet granted, also
     * when a rationale is due.
     */
    public void storagepermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(MankindVaccineActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    void getSaveImageFilePath(String fromScreen) {

        try {

            // File resolves the slash-led child against the parent, giving DCIM/Camera/ecard. A
            // failed mkdirs is only logged; the FileOutputStream below then throws, and the outer
            // catch shows the "Storage problem" toast.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("ecard", "Failed to create directory");
            }

            // The yyyyMMdd_HHmmss pattern gives an eight-digit date, an underscore and a six-digit
            // time, so names are unique only to the second.
            @SuppressLint("SimpleDateFormat") String timeStamp =
                    new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String fileName ="IMG_" + timeStamp + ".jpg";

            String selectedMediaPath = dir.getPath() + File.separator +
                    fileName;

            Log.d("ecard", "selected camera path " + selectedMediaPath);

            // Uses the measured size, so the card must already be laid out; a zero width or height
            // makes createBitmap throw IllegalArgumentException, which ends in the storage toast.
            // RGB_565 has no alpha, so transparent parts of the card come out black.
            Bitmap bm = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);

            Canvas c= new Canvas(bm);
            doctorEcardRel.draw(c);

            Bitmap background = bm;

            // Scales so the longer side becomes 1080 and the other side keeps the ratio, cut down
            // by the int cast. For example, 1200x800 becomes 1080x720, and 540x960 takes the else
            // branch: 1080*540/960 = 607.5, so 607x1080. A square card also takes the else branch
            // and becomes 1080x1080.
            if (background.getWidth() > background.getHeight()) {
                bm = Bitmap.createScaledBitmap(background, 1080, (int) Math.abs(1080 * ((float) background.getHeight() / background.getWidth())), true);
            }else
                bm = Bitmap.createScaledBitmap(background, (int) Math.abs(1080 * ((float) background.getWidth() / background.getHeight())), 1080 , true);

            OutputStream fOutputStream = null;

            try {
                File imageFile = new File(selectedMediaPath);
                fOutputStream = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG setting. The stream is flushed and closed before
                // success is reported.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                fOutputStream.flush();
                fOutputStream.close();

            } catch (Exception e) {
                e.printStackTrace();
                bm.recycle();
                throw e;
            } finally {
                if (fOutputStream != null) {
                    fOutputStream.close();
                }
            }

            // Recycled only after compress has finished reading its pixels.
            bm.recycle();

            // Any mode other than "Download", ignoring case, goes on to sharing.
            if(fromScreen.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else {
            shareImage(new File(selectedMediaPath));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void openImage(File file) {

    }

    /**
     * The content URI uses the package name plus ".provider" as its authority. getUriForFile
     * throws IllegalArgumentException if no provider path covers the file, and because this runs
     * inside getSaveImageFilePath's try, that also ends in the storage toast. The read grant lets
     * the chosen app open the URI sent in EXTRA_STREAM.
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
