/*
 * Shows a filled-in e-card built from intent extras and lets the user save it as a JPEG or share
 * it. onCreate copies seven string extras into the card's text views and wires the floating button
 * to a popup menu. The menu choice drives getSaveImageFilePath, which draws the already laid-out
 * card container into a bitmap, scales it, writes it under the public DCIM folder, then either
 * shows a toast or passes the file to shareImage. Write-storage permission is requested once at
 * creation without waiting for the answer, so a save without it fails into the generic storage
 * toast.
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

public class LipidenActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    /**
     * These views are filled once in onCreate and never read back; they reach the saved image only
     * as content drawn inside doctorEcardRel.
     */
    TextView assistanceNumberTxt,customercareTxt,couponCodeTxt,
            labNameTxt,testNameTxt,cityTxt,drNameTxt ;
    /**
     * Container whose drawn pixels become the saved image; its measured size sets the bitmap size,
     * so it must already be laid out when a save runs.
     */
    RelativeLayout doctorEcardRel;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipiden);

        drNameTxt = (TextView)findViewById(R.id.dr_name_txt);
        cityTxt = (TextView)findViewById(R.id.dr_city_txt);
        testNameTxt = (TextView)findViewById(R.id.dr_test_name_txt);
        labNameTxt = (TextView)findViewById(R.id.dr_lab_name_txt);
        couponCodeTxt = (TextView)findViewById(R.id.dr_coupen_code_txt);
        customercareTxt = (TextView)findViewById(R.id.dr_customer_care_number_txt);
        assistanceNumberTxt = (TextView)findViewById(R.id.dr_other_assistance_txt);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);

        doctorEcardRel = (RelativeLayout)findViewById(R.id.doctor_ecard_rel);

        // Each key must match one that LipidenFormActivity puts when it starts this screen.
        drNameTxt.setText(getIntent().getStringExtra("DrName"));
        cityTxt.setText(getIntent().getStringExtra("City"));
        testNameTxt.setText(getIntent().getStringExtra("TestName"));
        labNameTxt.setText(getIntent().getStringExtra("LabName"));
        couponCodeTxt.setText(getIntent().getStringExtra("CouponCode"));
        customercareTxt.setText(getIntent().getStringExtra("CustomerCare"));
        assistanceNumberTxt.setText(getIntent().getStringExtra("Assistance"));

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        // The permission request is asynchronous, so onCreate finishes without waiting for the
        // user's answer.
        storagepermission();
    }

    /**
     * A new popup is built on each tap from action_ecard_menu, with this activity as its click
     * listener.
     */
    public void showEcardTypeMenu(View v){
        PopupMenu popup = new PopupMenu(LipidenActivity.this,v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Share and Download both run the same save routine and differ only in the message string
        // it checks afterwards; Edit closes this screen and returns to the one that started it.
        switch (menuItem.getItemId()){
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
        }
        return false;
    }
    /**
     * Every call writes a new file named from the current second, so two saves within the same
     * second get the same name and FileOutputStream overwrites the earlier image.
     */
    void getSaveImageFilePath(String message){
        try {
            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!f.exists()) {
                boolean success = f.mkdirs();
                // A failed mkdirs is only logged; the later FileOutputStream then throws
                // FileNotFoundException, which ends in the Storage problem toast.
                if(!success) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp+".jpg";
            String selectedOutputPath = f.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedOutputPath);

            // Render the card layout into a bitmap
            Bitmap captureView = null;
            // RGB_565 stores 2 bytes per pixel and no alpha, which JPEG output cannot hold anyway;
            // a measured width or height of zero makes createBitmap throw
            // IllegalArgumentException, caught by the outer handler.
            captureView = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),doctorEcardRel.getMeasuredHeight(),Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(captureView);
            doctorEcardRel.draw(cv);

            // Scale so that the longer side is 1080 px
            Bitmap scaled = null;
            // Example: a 720x1280 card takes the else branch, width = (int)(1080 * 0.5625) = 607,
            // giving 607x1080; a 1280x720 card gives 1080x607; equal sides take the else branch
            // and become 1080x1080.
            if(captureView.getWidth() > captureView.getHeight()){
                scaled = Bitmap.createScaledBitmap(captureView, 1080,
                        (int) Math.abs(1080* ((float)captureView.getHeight()/captureView.getWidth())), true);
            }else {
                scaled = Bitmap.createScaledBitmap(captureView, (int) Math.abs(1080* ((float)captureView.getWidth()/captureView.getHeight())),
                        1080, true);
            }

            try {
                final File file = new File(selectedOutputPath);
                final OutputStream os = new FileOutputStream(file);
                // The finally closes the stream even when compress or flush throws.
                try {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                } finally {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so the outer catch shows the toast instead of going on to report
                // success or share the file.
                throw e;
            }
            // Reached only after a successful write; sharing reopens the file from disk, so the
            // scaled bitmap is no longer needed.
            scaled.recycle();

            // Matched case-insensitively; any other message, including "Share", goes to sharing.
            if(message.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else{
                shareImage(new File(selectedOutputPath));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Called only after the JPEG is written; if getUriForFile rejects the path it throws
     * IllegalArgumentException, which reaches the caller's catch and shows the Storage problem
     * toast.
     */
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The content URI's authority is the package name plus ".provider" and must match a
        // FileProvider declared with that authority.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Gives the receiving app temporary read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick any app that accepts this send intent.
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    public void storagepermission() {
        // Requests whenever the permission is not granted, also when a rationale is due. The
        // request code is 1.
        if (ContextCompat.checkSelfPermission(LipidenActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            // Request code 1 identifies this request in a permission-result callback.
            ActivityCompat.requestPermissions(LipidenActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }
}
