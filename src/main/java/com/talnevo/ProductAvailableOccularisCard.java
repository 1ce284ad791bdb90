/*
 * Shows a chemist's e-card filled from the ChemistName, Brand1 and Brand2 intent extras, and lets
 * the user save it as a JPEG or share it. The floating button opens a popup menu. Download and
 * share both render doctorEcardRel to a bitmap whose longer side is 1080 px and write it under
 * DCIM/Camera/ecard, then either show a toast or pass the file to shareImage. Edit closes the
 * screen. Sharing goes through a system chooser, so any app that accepts the image can receive it.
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductAvailableOccularisCard extends Activity implements PopupMenu.OnMenuItemClickListener {

    MankindApplication application;
    /**
     * This layout is the view captured pixel for pixel into the saved JPEG.
     */
    LinearLayout doctorEcardRel;
    String chemistName,brandName1,brandName2;
    TextView chemistNameTxt,brand1Txt,brand2Txt;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mahaflox_ecard);
        application = (MankindApplication) getApplicationContext();
        chemistName=getIntent().getStringExtra("ChemistName");
        brandName1=getIntent().getStringExtra("Brand1");
        brandName2=getIntent().getStringExtra("Brand2");

        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel=(LinearLayout)findViewById(R.id.doctor_ecard_rel);
        chemistNameTxt=(TextView)findViewById(R.id.chemist_name_txt);
        // findViewById returns null when the layout has no view with that id. The catch here only
        // ever sees a cast failure for a view of another type.
        try {
            brand1Txt = (TextView) findViewById(R.id.brand1txt);
            brand2Txt = (TextView) findViewById(R.id.brand2txt);
        }catch (Exception e)
        {

        }
        chemistNameTxt.setText(chemistName);
        try {
            // If brand1Txt is null, this call throws NullPointerException before brand2Txt is set,
            // and the catch leaves both brand lines with their layout text.
            brand1Txt.setText(brandName1);
            brand2Txt.setText(brandName2);
        }catch (Exception e)
        {

        }

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        storagepermission();
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The return value reports to the popup whether the click was handled; ids not listed fall
        // through to false.
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.edit:
                finish();
                return true;
        }
        return false;
    }

    public void storagepermission()
    {
        // Requests the grant whenever it is missing, including after an earlier denial.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (should) {
                Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: rationale due");
            }
            // Request code 1 marks this request in any permission result delivered to the
            // activity.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }


    void getSaveImageFilePath(String type)
    {
        try {
            // When mkdirs fails, only a log line is written. Opening the output file then throws,
            // and the outer catch shows "Storage problem".
            File sdDirectory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!sdDirectory.exists()) {
                if (!sdDirectory.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Timestamped names have one-second resolution, so a second save in the same second
            // overwrites the first file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date now = new Date();
            String cameraFileName = "IMG_" + sdf.format(now) + ".jpg";
            String cameraPath = sdDirectory.getPath() + File.separator + cameraFileName;
            Log.d("ecard", "selected camera path " + cameraPath);
            // The size comes from the last measure pass. A card that has not been laid out yet
            // measures zero, and createBitmap throws, which ends in the storage toast.
            Bitmap bmp = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            doctorEcardRel.draw(canvas);

            // Scale the longer side to 1080 px, keeping the aspect ratio
            Bitmap screen;
            // Example: a 2000x1000 card takes the first branch and becomes 1080 by
            // (int)(1080*0.5)=540.
            if(bmp.getWidth()>bmp.getHeight())
                screen= Bitmap.createScaledBitmap(bmp, 1080, (int) Math.abs(1080*((float) bmp.getHeight() /bmp.getWidth())), true);
            else
                screen = Bitmap.createScaledBitmap(bmp, (int) Math.abs(1080*((float) bmp.getWidth() /bmp.getHeight())), 1080, true);

            // The stream is closed in the finally, and the rethrown exception skips the recycle,
            // toast and share steps below.
            try {
                File file = new File(cameraPath);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    screen.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            screen.recycle();


            // Any type other than "Download", in any letter case, shares the file just written.
            if(type.equalsIgnoreCase("Download"))
            {
                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully",Toast.LENGTH_LONG).show();
            }
            else
            {
                shareImage(new File(cameraPath));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }


    }

    public void shareImage(File file) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        // The same FileProvider content URI goes in as both data and EXTRA_STREAM. If the file is
        // outside the provider's configured paths, getUriForFile throws and the caller's catch
        // shows the storage toast.
        share_intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        share_intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the receiving app each time, and the read-grant flag lets
        // that app open the URI.
        startActivity(Intent.createChooser(share_intent, "Share image using"));
    }

    public void openImage(File file)
    {

    }
}
