/*
 * Shows a finished retailer e-card with the name passed in the DoctorName extra, and offers edit,
 * share and download from a popup menu on a floating button. Edit finishes this screen. Share and
 * download both render the card layout into a bitmap, scale it so the longer side is 1080 px, and
 * write it as a JPEG in the shared DCIM/Camera/ecard folder. Download then only shows a toast,
 * while share hands the saved file to a chooser through a FileProvider content Uri. Write storage
 * permission is requested when the screen opens.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PetStarIndeRetailerActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    TextView mrNameTxt, text1;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    LinearLayout doctorEcardRel;
    MankindApplication application;
    ImageView logoImg;
    String drName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.petstar_retailer_independence_day);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");

        mrNameTxt = findViewById(R.id.mr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        mrNameTxt.setText(drName);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        storagepermission();
    }

    public void showEcardTypeMenu(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit and download report the click as handled, while share leaves the switch and reaches
        // the final return false.
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            default:
                break;


        }
        return false;

    }
    /**
     * Called once from onCreate; it checks write storage access and asks for it under request code
     * 1 when it is missing.
     */
    public void storagepermission(){

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            Log.d( "myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!" );

            // The request is made also after an earlier denial that needs a rationale.
            ActivityCompat.requestPermissions(this, new String[]{  Manifest.permission.WRITE_EXTERNAL_STORAGE  },
                    1);
        }
    }
    void getSaveImageFilePath(String shareOption) {
        try {
            // When the folder cannot be created the failure is only logged, and the file write
            // that follows then fails into the outer catch.
            File imageFileFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!imageFileFolder.exists()) {
                boolean mkdirs = imageFileFolder.mkdirs();
                if (!mkdirs) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Names have one-second resolution, so two saves within the same second reuse the name
            // and the second file overwrites the first.
            String mImageName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            String selectedPath = imageFileFolder.getPath() + File.separator + mImageName;
            Log.d("ecard", "selected camera path " + selectedPath);

            // Draws the card layout at its current measured size; a zero width or height makes
            // createBitmap throw, which ends in the "Storage problem" toast.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);
            Bitmap scaledBitmap = null;
            // Scale the longer side to 1080 px, keeping the aspect ratio
            if (bitmap.getWidth() > bitmap.getHeight()) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 * ((float) bitmap.getHeight() / bitmap.getWidth())), true);
            } else {
                // For a 720 x 1280 card the height is the longer side, so the width becomes 1080 *
                // 720 / 1280 = 607.5, truncated to give 607 x 1080.
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * ((float) bitmap.getWidth() / bitmap.getHeight())), 1080, true);
            }

            // Write failures are printed and passed on, so they end in the "Storage problem" toast.
            OutputStream outStream = null;
            try {
                File file = new File(selectedPath);
                outStream = new FileOutputStream(file);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (outStream != null) {
                    outStream.close();
                }
            }
            scaledBitmap.recycle();

            // Any option other than Download, which here means only Share, sends the saved file
            // on.
            if (shareOption.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else {
                File screen_shot_image = new File(selectedPath);
                shareImage(screen_shot_image);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The authority built from the package name must match a FileProvider declared for the app, or
     * getUriForFile throws; because this is called inside the save try block, that failure also
     * shows the storage toast.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // A content Uri from the FileProvider.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The read grant lets the app picked in the chooser open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

}
