/*
 * Shows a greeting e-card for the doctor named in the launching intent, with the name as text and
 * the intent's image URL loaded by Glide into a round view, and lets the user save or share a
 * snapshot of the card. The floating button opens a popup menu whose choice comes back to
 * onMenuItemClick, which either closes the screen or calls getSaveImageFilePath. That method draws
 * the card layout into a bitmap, rescales it so its longer side is 1080 pixels, writes it as a
 * JPEG under DCIM/Camera/ecard, and then shows a toast or passes the file to shareImage. Write
 * permission is requested in onCreate and the result is not waited for.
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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

public class NewYearActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    TextView drNameTxt;

    CircleImageView circleImageView;
    TextView text1;
    FloatingActionButton floatingActionButton;

    MankindApplication application;

    /**
     * Filled from the "DoctorName" and "DoctorImage" extras; a missing name shows as "Dr. null"
     * because string concatenation turns null into that text.
     */
    String drName,drImage;

    /**
     * Root of the card. Its measured size sets the snapshot size, so a save only works once layout
     * has run.
     */
    LinearLayout doctorEcardRel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_year_com);

        application=(MankindApplication)getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt =  findViewById(R.id.dr_name_txt);

        circleImageView =  findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);

        doctorEcardRel =findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dr. "+drName);
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showEcardTypeMenu(v);

            }
        });
        // Runs on every creation while the permission is not granted. Nothing waits for the
        // answer, so a denial shows up later only as a failed write.
        storagepermission();

        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);

    }


    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                this.finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            default:
                return false;
        }
    }

    public void storagepermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // Requested even when a rationale is due, i.e. after an earlier denial.
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }


    /**
     * The argument picks the ending: "Download" in any letter case gives a success toast, and any
     * other value shares the saved file.
     */
    void getSaveImageFilePath(String str_download_share){

        try{
            File mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Camera/ecard/");

            if(!mediaDir.exists()){
                // A failed mkdirs is only logged. The file write below then fails and ends in the
                // storage toast.
                if (!mediaDir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Names have one-second resolution, so two saves in the same second use the same path
            // and the later file replaces the earlier one.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String  mImageName="IMG_"+ timeStamp +".jpg";
            String  mCurrentPhotoPath=mediaDir.getPath() + File.separator+ mImageName;

            Log.d("ecard", "selected camera path " + mCurrentPhotoPath);

            // RGB_565 has no alpha channel, so any transparent parts of the card come out opaque.
            // A zero measured width or height makes createBitmap throw, and the outer catch shows
            // that as the storage toast.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap bitmap_final;
            // The longer side becomes 1080 and the other side keeps the ratio, truncated. A
            // 720x1280 card takes the else branch: 1080*(720/1280)=607.5 gives 607x1080. A
            // 1280x720 card gives 1080x607, and a square card falls to the else branch as
            // 1080x1080.
            if(bitmap.getWidth() > bitmap.getHeight()) {
                int width = 1080;
                int scale = (int) Math.abs( width *( (float) bitmap.getHeight() / (float) bitmap.getWidth() ));
                bitmap_final = Bitmap.createScaledBitmap(bitmap, width, scale, true);
            }else{
                int height = 1080;
                int scale = (int) Math.abs( height *( (float) bitmap.getWidth() / (float) bitmap.getHeight() ));
                bitmap_final = Bitmap.createScaledBitmap(bitmap, scale, height, true);
            }

            // A write failure here is printed and passed on, ending in the "Storage problem" toast.
            try {
                File filePath = new File(mCurrentPhotoPath);
                OutputStream fOut = new FileOutputStream(filePath);
                try {
                    bitmap_final.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap_final.recycle();
                throw e;
            }

            bitmap_final.recycle();

            // Reached only after a successful write. An exception thrown inside shareImage is also
            // caught below and shown as the storage toast.
            if(str_download_share.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else
                shareImage(new File(mCurrentPhotoPath));
        }catch(Exception e) {
            // Only resets the exception's trace and logs nothing, so the user sees just the toast.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * The data and EXTRA_STREAM carry the same content URI from the FileProvider registered as the
     * package name plus ".provider". getUriForFile throws if that provider's paths do not cover
     * the file. The read-grant flag lets the chosen app open the URI.
     */
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }




}
