/*
 * Builds an e-card showing the doctor name and chemist name passed in the intent, plus the
 * logged-in staff name, and lets the user save or share it as a JPEG. The floating button opens a
 * popup menu whose share or download choice leads to getSaveImageFilePath. That method draws the
 * card layout into a bitmap, scales the longer side to 1080 pixels and writes it under
 * DCIM/Camera/ecard. It then shows a toast or hands the file to shareImage. Any exception while
 * saving ends in a "Storage problem" toast.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VermactActivity extends Activity implements PopupMenu.OnMenuItemClickListener{
    MankindApplication application;
    String drName,chemistName;
    TextView text1,mrNameTxt,drNameTxt,chemistNameTxt;
    LinearLayout doctorEcardRel;
    FloatingActionButton floatingActionButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vermact_ecard);
        application = (MankindApplication) getApplicationContext();
        // Doctor and chemist names come only from the DoctorName and ChemistName intent extras;
        // nothing else fills these text views.
        drName=getIntent().getStringExtra("DoctorName");
        chemistName=getIntent().getStringExtra("ChemistName");

        drNameTxt=findViewById(R.id.dr_name_txt);
        mrNameTxt=findViewById(R.id.mr_name_txt);
        chemistNameTxt=findViewById(R.id.chemist_name_txt);
        floatingActionButton = findViewById(R.id.save_e_card);

        doctorEcardRel=findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText(drName);
        // Requires a login model to be set; a null model here makes the call on it throw.
        mrNameTxt.setText(application.getLoginModel().getStaffName());
        chemistNameTxt.setText(chemistName);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        storagepermission();

        // The bold font is loaded from the app's assets each time the screen is created and
        // applied only to the doctor name.
        Typeface typeface = Typeface.createFromAsset(getAssets(),  "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);
    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(VermactActivity.this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            getSaveImageFilePath("Share");
            return false;
        } else if (id == R.id.edit) {
            finish();
            return true;

        } else if (id == R.id.download) {
            getSaveImageFilePath("Download");
            return true;

        }
        return false;
    }

    /**
     * Runs once from onCreate. When a rationale is due, the request is still made.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // Request also when an explanation is due
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }
    /**
     * Renders the card, writes the JPEG and then downloads or shares it in a single call; the
     * action string only picks the last step.
     */
    void getSaveImageFilePath(String action) {
        try {
            File saveDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!saveDir.exists()) {
                if (!saveDir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Names are unique only to the second, so a second save within the same second
            // overwrites the first file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

            String filename = "IMG_" + timeStampFormat.format(new Date()) + ".jpg";

            String imagePath;

            imagePath = saveDir.getPath()
                    + File.separator + filename;

            Log.d("ecard", "selected camera path " + imagePath);

            Bitmap StoredBitmap = null;
            // The card must be measured before this runs; a zero dimension makes createBitmap
            // throw into the outer catch. RGB_565 keeps no alpha, so transparent areas come out
            // opaque.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);
            StoredBitmap = bitmap;
            // Worked example: a 1000x500 card gives ratio 2.0 and becomes 1080x540; a 600x900 card
            // gives ratio about 0.667 and becomes 720x1080.
            if (StoredBitmap.getWidth() > StoredBitmap.getHeight()) {
                float aspectRatio = StoredBitmap.getWidth() /
                        (float) StoredBitmap.getHeight();
                StoredBitmap =
                        Bitmap.createScaledBitmap(StoredBitmap, 1080, (int) Math.abs
                                (1080 / aspectRatio), true);
            } else {
                float aspectRatio = StoredBitmap.getWidth() /
                        (float) StoredBitmap.getHeight();
                StoredBitmap =
                        Bitmap.createScaledBitmap(StoredBitmap, (int) Math.abs
                                (aspectRatio * 1080), 1080, true);
            }

            OutputStream out = null;
            try {
                File imgFile = new  File(imagePath);
                out = new FileOutputStream(imgFile);
                // The finally block closes the stream whether compress or flush throws, before the
                // outer catch recycles and rethrows.
                try {
                    StoredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                StoredBitmap.recycle();
                throw e;
            }
            // Recycling frees the scaled pixels once they are on disk; the bitmap must not be
            // drawn after this.
            StoredBitmap.recycle();
            if(action.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully",
                        Toast.LENGTH_LONG).show();
            }else {
                // The share path rebuilds the File from the same path string that was just
                // written.
                File imgFile = new  File(imagePath);
                shareImage(imgFile);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem",
                    Toast.LENGTH_LONG).show();

        }
    }
    /**
     * The content URI's authority is the package name plus ".provider", and the read-grant flag
     * lets the chosen app open the file.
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
