/*
 * Shows a doctor e-card filled from the "DoctorName" and "DoctorImage" intent extras, and lets the
 * user save it as a JPEG or share it. onCreate fills the card, loads the photo with Glide and asks
 * for write-storage permission. The floating button opens a popup menu handled by onMenuItemClick.
 * Download and share both run getSaveImageFilePath, which draws the card layout into a bitmap,
 * scales it and writes it under DCIM/Camera/ecard; share then passes the saved file to shareImage.
 * Any failure on that path ends in a single "Storage problem" toast.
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

public class MhdCampaignActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    TextView drNameTxt, text1, brandsTxt;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    String drName, drImage;
    /**
     * Root of the card. It is drawn as-is into the saved image, and its measured size sets the
     * bitmap size, so it must already be laid out when a save runs.
     */
    LinearLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhd_campaign_ecard);
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText("Dr. "+ drName);
        // Glide loads the photo asynchronously, so a save made before the photo arrives captures
        // the card without it.
        Glide.with(this)
                .load(drImage)
                .into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Asked for as soon as the card opens; the save path does not check the permission again
        // and relies on the write either succeeding or throwing into its catch.
        storagepermission();
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(tf);
    }
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(MhdCampaignActivity.this);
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
     * str only matters at the end: "Download", in any letter case, shows a toast, and any other
     * value shares the file.
     */
    void getSaveImageFilePath(String str) {
        try {
            File ecard = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/"
            );

            // A failed mkdirs is only logged; the FileOutputStream below then throws, and the
            // outer catch shows the storage toast.
            if (!ecard.exists()) {
                if (!ecard.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // The timestamp has one-second resolution, so two saves in the same second use the
            // same path and the later one replaces the file.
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
            // The longer side becomes 1080 and the other keeps the ratio. For example, 720x1280
            // takes the else branch and gives 607x1080, because 1080*720/1280 = 607.5 is
            // truncated; a square also takes the else branch and gives 1080x1080.
            if (original.getWidth() > original.getHeight()) {
                out = Bitmap.createScaledBitmap(original, 1080, (int) Math.abs(1080 * (((float) original.getHeight()) / (original.getWidth()))), true);
            } else {
                out = Bitmap.createScaledBitmap(original, (int) Math.abs(1080 * (((float) original.getWidth()) / (original.getHeight()))), 1080, true);
            }
            OutputStream fOut = null;
            try {
                File file = new File(selectedFilePath);
                fOut = new FileOutputStream(file);
                out.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                // Setting the stream to null after a successful close keeps the finally block from
                // closing it a second time.
                fOut = null;

            } catch (Exception e) {
                e.printStackTrace();
                // On a failed write, the scaled bitmap is freed here and the exception is rethrown
                // to the outer catch.
                out.recycle();
                throw e;
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception ignored) {
                    }
                }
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
        // the ecard folder; otherwise it throws, and the caller's catch reports a storage problem.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
