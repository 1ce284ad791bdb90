/*
 * Shows an e-card whose whole artwork is the background drawable of one layout, chosen in English
 * or Hindi by an intent extra, and saves or shares it as a JPEG. The floating button opens a popup
 * menu whose Download and Share items both run getSaveImageFilePath. That method draws the
 * measured layout into a bitmap, scales it so its longer side is 1080 pixels, writes it to
 * DCIM/Camera/ecard, and then shows a toast or calls shareImage. Nothing on this card is filled
 * from a doctor or a login.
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
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnemiaActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    FloatingActionButton floatingActionButton;
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anemia_ecard);
        application = ((MankindApplication) getApplicationContext());

        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        // The extra defaults to 0 when absent, so a missing extra or any value other than 1
        // selects the Hindi drawable.
        if(getIntent().getIntExtra("English",0)==1){
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.anemia_camp_english));

        }else {
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.anemia_camp_hindi));

        }



        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showEcardTypeMenu(view);
            }
        });

        // Permission is asked on each creation while it is not granted. The save path neither
        // waits for the answer nor checks it again.
        storagepermission();


    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Share returns false, while Download and Edit return true. Edit just finishes the
        // activity without saving.
        switch (menuItem.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.edit:
                finish();
                return true;
            default:
                return false;
        }
    }

    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made after an earlier plain denial too. The result arrives with
            // request code 1.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }


    void getSaveImageFilePath(String value) {
        try {
            File dir;
            // If mkdirs fails the path is still used, and the write below then fails into the
            // inner catch.
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Camera/ecard/");
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");


                }
            }

            // Names have one-second resolution, so two saves in the same second collide and the
            // later one overwrites the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String selectedPath1 = dir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedPath1);




            // RGB_565 drops alpha, so the background drawable is captured opaque at the layout's
            // measured size. A zero size makes createBitmap throw, which the outer catch reports.
            Bitmap bitmap =Bitmap.createBitmap( doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);



            float bitmapRatio = (float)bitmap.getWidth() / (float) bitmap.getHeight();


            Bitmap bmp;
            // For example, a 1600x900 layout has ratio about 1.778 and becomes 1080x607. Portrait
            // or square sizes fix the height at 1080 instead.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bmp = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 / bitmapRatio), true);
            } else {
                bmp = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * bitmapRatio), 1080, true);
            }
            OutputStream fOut = null;
            try {
                File file = new File(selectedPath1);
                fOut = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

            } catch (Exception e) {
                // A failed write is printed and reported; the toast or share below is skipped.
                e.printStackTrace();
                bmp.recycle();
                Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
                return;
            }
            // The scaled bitmap is recycled only after compress has finished reading it.
            bmp.recycle();
            if (value.equalsIgnoreCase("Download")) {

                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(selectedPath1));
            }
        } catch (Exception e) {
            // Reached by failures outside the write, including a FileProvider exception from
            // shareImage. Nothing is logged here.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The read grant lets the chosen receiving app open the content URI without any storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
