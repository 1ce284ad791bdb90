/*
 * Shows a doctor's e-card with the photo from the "DoctorImage" extra and lets the user save or
 * share a picture of it. The floating button opens a popup menu whose clicks come back to
 * onMenuItemClick. Edit closes the screen. Download and share both render doctorEcardRel to a JPEG
 * under DCIM/Camera/ecard, and share then hands that file to a chooser through FileProvider.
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

public class MagnetVaccinationActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    MankindApplication application;

    TextView text1;
    RelativeLayout doctorEcardRel;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    String drName,brandName,drImage;
    ImageView logoImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaccine_magnet_activity);

        application=(MankindApplication)getApplicationContext();

        Intent intent=getIntent();
        drImage=intent.getStringExtra("DoctorImage");

        circleImageView=findViewById(R.id.profile_image);
        floatingActionButton=findViewById(R.id.save_e_card);
        doctorEcardRel=findViewById(R.id.doctor_ecard_rel);


        // Glide loads whatever the extra holds into the round view asynchronously, so the photo
        // can appear after the screen does.
        Glide.with(MagnetVaccinationActivity.this)
                .load(drImage)
                .into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        // Requests write access whenever it is missing. After a denial, saving falls through to
        // the error paths in getSaveImageFilePath.
        storagepermission();

    }

    public void showEcardTypeMenu(View v){
        PopupMenu ecardtype = new PopupMenu(this,v);
        ecardtype.setOnMenuItemClickListener(this);
        ecardtype.inflate(R.menu.action_ecard_menu);
        ecardtype.show();
    }



    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Returning true marks the item as handled; any other item id falls through to false.
        switch (item.getItemId()){

            case R.id.edit :
                finish();
                return true;

            case  R.id.download :
                getSaveImageFilePath ("Download");
                return true;

            case R.id.share :
                getSaveImageFilePath ("Share");
                return false;

        }

        return false;
    }



    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(MagnetVaccinationActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            // The user's answer arrives asynchronously, and this method returns before it does.
            ActivityCompat.requestPermissions(MagnetVaccinationActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Draws doctorEcardRel at its measured size into an RGB_565 bitmap and scales it so the longer
     * side is 1080 pixels. It writes a quality-100 JPEG named IMG_<yyyyMMdd_HHmmss>.jpg, then
     * shows a toast for "Download" or opens the share chooser for any other action. Two saves
     * within the same second get the same name, and the second overwrites the first.
     */
    void getSaveImageFilePath (String imageAction) {
        Bitmap bitmap=null,bitmap2=null;
        String filePath = null;
        File file=null;
        try {
            File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String dir =  "/Camera/ecard/";
            File folder = new File(sdCard, dir);
            //If File is not present create directory
            if (!folder.exists()) {
                // A failed mkdirs is only logged; the write below then fails and ends in the outer
                // catch.
                if (!folder.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            filePath = folder.getPath() + File.separator + imageFileName;

            Log.d("ecard", "selected camera path " + filePath);
            // Measured sizes are zero before the first layout pass, and createBitmap throws on a
            // zero size, which also ends in the outer catch.
            bitmap= Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas=new Canvas(bitmap);
            doctorEcardRel.draw(canvas);


            // A landscape 960x540 capture gives a height of 1080*540/960 = 607 after truncation,
            // so 1080x607. A portrait 540x960 capture gives 607 as the width, so the call receives
            // (607, 1080). A square card takes the portrait branch and becomes 1080x1080.
            if(bitmap.getWidth()>bitmap.getHeight()){
                int width = 1080;
                //calculate the destination height to maintain ratio
                int height = (int) Math.abs((width * ((float) bitmap.getHeight()/(float) bitmap.getWidth())));
                // actual resizing
                bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height,   true);
            }else{
                int width = 1080;
                //calculate the destination height to maintain ratio
                int height = (int) Math.abs((width * ((float) bitmap.getWidth()/(float) bitmap.getHeight())));
                // actual resizing
                bitmap2 = Bitmap.createScaledBitmap(bitmap, height, width,   true);
            }


            // A write error is printed here and passed on, so the outer catch shows "Storage problem".
            try {
                file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                try {
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, os);

                    os.flush();
                } finally {
                    os.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            // Frees the scaled copy once it has been written; it must not be used after this.
            bitmap2.recycle();

            if (imageAction.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {

                // A new File on the same path; the image was already written and closed above.
                shareImage(new File(filePath));

            }
        }catch (Exception e){

            e.fillInStackTrace();
            Toast.makeText (getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Builds a content URI with the authority packageName + ".provider", which must match a
     * FileProvider declared for the app. Otherwise getUriForFile throws, and the caller's catch
     * shows "Storage problem". The same URI is set as data and as EXTRA_STREAM, and the read-grant
     * flag gives the chosen app access to it.
     */
    public void shareImage(File file){
        android.content.Intent intent = new android.content.Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(android.content.Intent.createChooser(intent, "Share image using"));
    }

    public void openImage(File file){
    }








}
