/*
 * Shows a card with the logged-in staff member's name, a mobile number from the intent and up to
 * three chemist names, and lets the user save it as a JPEG or share it. onCreate reads the extras,
 * copies the first three chemist names into fields through setChemistData, fills the views and
 * asks for write-storage permission. The floating button opens the popup menu handled by
 * onMenuItemClick. Download and share run getSaveImageFilePath, which renders the card layout to a
 * bitmap, scales it and writes it under DCIM/Camera/ecard; share then hands the file to
 * shareImage.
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MoluLifeActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    TextView mrNameTxt, mobileTxt, chemistName1Txt, chemistName2Txt, chemistName3Txt;
    FloatingActionButton floatingActionButton;
    String drName, chemistName, chemistName2, chemistName3, mobile;
    /**
     * Root of the card. It is drawn into the saved image, and its measured size sets the bitmap
     * size.
     */
    LinearLayout doctorEcardRel;
    /**
     * Filled from the "ChemistNames" extra. Only positions 0 to 2 are read, by setChemistData.
     */
    private ArrayList<String> chemistNameList;
    private ArrayList<String> chemistCodesList;
    MankindApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.molu_life);
        // The cast succeeds only when the app's Application class is MankindApplication; the staff
        // name shown below comes from its login model.
        application = (MankindApplication)getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        chemistNameList = getIntent().getStringArrayListExtra("ChemistNames");
        chemistCodesList = getIntent().getStringArrayListExtra("ChemistCodes");
        mobile = getIntent().getStringExtra("Mobile");
        // This call must come before the chemist views are filled further down, because it is what
        // sets chemistName, chemistName2 and chemistName3.
        setChemistData();
        mrNameTxt = (TextView)findViewById(R.id.mr_name_txt);
        mobileTxt = (TextView)findViewById(R.id.mr_mobile_name_txt);
        chemistName1Txt = (TextView)findViewById(R.id.chemist1_txt);
        chemistName2Txt = (TextView)findViewById(R.id.chemist2_txt);
        chemistName3Txt = (TextView)findViewById(R.id.chemist3_txt);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        mrNameTxt.setText(application.getLoginModel().getStaffName());
        mobileTxt.setText(mobile);
        // Any exception while setting the chemist names is swallowed, so onCreate still goes on to
        // attach the button listener and request the permission.
        try {

            chemistName1Txt.setText(chemistName);
            chemistName2Txt.setText(chemistName2);
            chemistName3Txt.setText(chemistName3);
        }catch (Exception e){

        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Asked for when the card opens; the save path does not check the permission again.
        storagepermission();
    }
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(MoluLifeActivity.this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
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
    public void storagepermission() {


        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // Both branches send the same request with request code 1, so the rationale check does
            // not change what the user is asked.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }


    }
    /**
     * "Download", in any letter case, ends with a toast, and any other value shares the saved
     * file.
     */
    void getSaveImageFilePath(String str) {
        try {
            File ecard = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/"
            );

            // A failed mkdirs is only logged; the write below then throws, and the outer catch
            // shows the storage toast.
            if (!ecard.exists()) {
                if (!ecard.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // The timestamp has one-second resolution, so saves in the same second share a path
            // and the later one replaces the file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "IMG_" + timeStamp + ".jpg";
            String selectedFilePath = ecard.getPath() + File.separator
                    + fileName;
            Log.d("ecard", "selected camera path " + selectedFilePath);
            // A zero measured width or height makes createBitmap throw, which ends in the storage
            // toast.
            Bitmap original = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(original);
            doctorEcardRel.draw(canvas);
            Bitmap out = null;
            // The longer side is scaled to 1080 and the other keeps the ratio: 800x600 gives
            // 1080x810, and 600x800 takes the else branch and gives 810x1080.
            if (original.getWidth() > original.getHeight()) {
                out = Bitmap.createScaledBitmap(original, 1080, (int) Math.abs(1080 * (((float) original.getHeight()) / (original.getWidth()))), true);
            } else {
                out = Bitmap.createScaledBitmap(original, (int) Math.abs(1080 * (((float) original.getWidth()) / (original.getHeight()))), 1080, true);
            }
            try {
                File file = new File(selectedFilePath);
                OutputStream fOut = new FileOutputStream(file);
                // The inner finally closes the stream whether or not compress or flush throws. The
                // exception then reaches the catch below, which rethrows it to the outer catch.
                try {
                    out.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            out.recycle();
            if(str.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else
                shareImage(new File(selectedFilePath));

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }
    }
    public void shareImage(File file){
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // getUriForFile needs a FileProvider registered under this authority with paths covering
        // the ecard folder; otherwise it throws, and the caller shows the storage toast.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Lets the receiving app read the content URI through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "Share image using"));
    }
    /**
     * Copies positions 0, 1 and 2 in that order. With two names, get(2) throws and the exception
     * is swallowed, so the first two are set and chemistName3 stays null. A null list leaves all
     * three null.
     */
    public void setChemistData() {
        try {
            chemistName = chemistNameList.get(0);
            chemistName2 = chemistNameList.get(1);
            chemistName3 = chemistNameList.get(2);
        }catch (Exception e){

        }
    }
}
