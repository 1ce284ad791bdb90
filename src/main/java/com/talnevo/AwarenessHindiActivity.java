/*
 * Shows a doctor's e-card built from the name and image URL passed in the launching intent, and
 * offers close, save and share through a popup menu on the floating button. Saving draws the card
 * layout into a bitmap, scales it to 1080 px on its longer side and writes a JPEG under
 * DCIM/Camera/ecard. Sharing runs the same save and then hands the file to a chooser through a
 * FileProvider content URI. Write permission for external storage is requested once, at creation,
 * and any failure while saving ends in a single "Storage problem" toast.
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

public class AwarenessHindiActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    TextView text1,drNameTxt,brandsTxt;
    CircleImageView circleImageView;
    RelativeLayout doctorEcardRel;
    ImageView logoImg;
    TextView mrNameTxt;
    /**
     * Both come from the "DoctorName" and "DoctorImage" intent extras and are null when the
     * launcher leaves them out.
     */
    String drName,drImage;
    FloatingActionButton floatingActionButton;
    MankindApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_awareness_hindi);
        application = (MankindApplication) getApplicationContext();
        // A missing name extra gives null, which setText shows as empty text.
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");


        drNameTxt = (TextView)findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton=(FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel=(RelativeLayout)findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText(drName);
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);

            }
        });
        // The permission prompt comes up at creation, before any menu choice; the save path does
        // not check again, so a denied write surfaces as the "Storage problem" toast.
        storagepermission();

        Typeface typeFace1 = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeFace1);

    }

    /**
     * Anchors the popup at the tapped button; choices come back to this activity through
     * onMenuItemClick.
     */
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

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName",
                    "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            // A request goes out whether or not a rationale is due, so it is asked again after a
            // single denial.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d("myAppName",
                        "permission:WRITE_EXTERNAL_STORAGE: rationale due");
            }
            // Request code 1 is the value the permission result callback receives for this
            // request.
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    1);

        }
    }

    /**
     * Saves the current card as a JPEG and then either shows a toast or shares the file; every
     * exception in these steps ends in one catch at the bottom.
     */
    void getSaveImageFilePath(String action)  {
        try {
            // A failed mkdirs is only logged; the later FileOutputStream then throws and lands in
            // the outer catch.
            File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Camera/ecard/");

            if (!wallpaperDirectory.exists()) {
                if (!wallpaperDirectory.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // The name has one-second resolution, so two saves in the same second get the same
            // path and the second write replaces the first file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "" + "IMG_" + timeStamp + ".jpg";

            String selectedImagePath = wallpaperDirectory.getPath() + File.separator + imageFileName;
            Log.d("ecard","selected camera path "+selectedImagePath);

            // Before layout has run, the measured width or height is 0 and createBitmap throws
            // IllegalArgumentException, reported as "Storage problem". RGB_565 keeps 16 bits per
            // pixel and has no alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);

            // Scale so the longer side is 1080 px, keeping the aspect ratio
            Bitmap wallpaper;
            // Example: a 1280 x 720 card takes this branch and becomes 1080 x 607 (1080 * 0.5625 =
            // 607.5, truncated); 720 x 1280 becomes 607 x 1080, and a square card falls to the
            // else branch as 1080 x 1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                wallpaper = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 * ((float) bitmap.getHeight() / (float) bitmap.getWidth())), true);

            } else {
                wallpaper = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * ((float) bitmap.getWidth() / (float) bitmap.getHeight())), 1080, true);
            }
            // A write failure is printed and passed on to the "Storage problem" toast, so no
            // success toast or share follows.
            try {
                File f = new File(selectedImagePath);
                OutputStream fo = new FileOutputStream(f);
                try {
                    // Quality 100 is the highest JPEG setting; the finally closes the stream even
                    // when compress or flush throws.
                    wallpaper.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.flush();
                } finally {
                    fo.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            // The scaled bitmap is not needed after the write, so its pixel memory is released
            // here.
            wallpaper.recycle();
            // The match ignores case, and any action other than "Download" shares.
            if(action.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();

            }else{
                shareImage(new File(selectedImagePath));
            }
        } catch (Exception e) {
            // The exception is not logged here; the user sees only the toast.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The file must lie under a path the FileProvider with authority "<package>.provider" is set
     * up to serve; otherwise getUriForFile throws IllegalArgumentException, which the caller's
     * catch turns into the "Storage problem" toast.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));

    }
}
