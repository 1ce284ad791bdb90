/*
 * Renders a greeting card for a doctor, with the name and image taken from the launching intent
 * and the sender's staff name from the login model. The floating button opens a menu whose
 * download and share items both go through getSaveImageFilePath. That method draws the card layout
 * into a bitmap, scales it and writes a JPEG into a public DCIM folder. For share, the saved file
 * is then handed to other apps through shareImage. Storage write permission is requested on start.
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

public class DiwaliActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    String drName, drImage;
    TextView drNameTxt, mrNameTxt, text1;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    RelativeLayout doctorEcardRel;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diwali);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        mrNameTxt = (TextView) findViewById(R.id.mr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);

        drNameTxt.setText("Dear Doctor, " + drName);
        mrNameTxt.setText("Regards: " + application.getLoginModel().getStaffName());

        // Glide loads the image string passed as "DoctorImage" asynchronously into the circular
        // view.
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        storagepermission();

        // The bold font is read from the app's assets and applied to the doctor name only.
        Typeface type = Typeface.createFromAsset(getAssets(),"roboto_bold.ttf");
        drNameTxt.setTypeface(type);
    }

    public void showEcardTypeMenu(View v) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(DiwaliActivity.this, v);
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Download returns true, and edit closes the card and returns true. Share falls through to
        // return false after its save has run.
        int id = menuItem.getItemId();

        switch (id) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.edit:
                finish();
                return true;
        }
        return false;
    }

    /**
     * Requests write access to external storage with request code 1 when it is not granted, since
     * saving into the public DCIM folder needs it.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // When a rationale is expected, explain it first; the permission is then requested.
            if (ActivityCompat.shouldShowRequestPermissionRationale(DiwaliActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getApplicationContext(), "Storage permission is needed to save the e-card", Toast.LENGTH_LONG).show();
            }
            // Request permission.
            ActivityCompat.requestPermissions(DiwaliActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    void getSaveImageFilePath(String actionType) {
        try {
            // A failed mkdirs is only logged; the file write below then fails and the outer catch
            // reports a storage problem.
            File mediaStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!mediaStorage.exists()) {
                if (!mediaStorage.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Names have one-second resolution, so two saves in the same second write to the same
            // file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String name = "IMG_" + timeStamp + ".jpg";
            String path = mediaStorage.getPath() + File.separator + name;
            Log.d("ecard", "selected camera path " + path);

            // Uses the card's measured size; a zero width or height makes createBitmap throw,
            // which ends in the storage-problem toast.
            int width = doctorEcardRel.getMeasuredWidth();
            int height = doctorEcardRel.getMeasuredHeight();
            int maxsize = 1080;
            // RGB_565 stores no alpha channel.
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            Canvas c = new Canvas(bm);
            doctorEcardRel.draw(c);

            // Scale so the longer side is maxsize, keeping the aspect ratio
            if (bm.getWidth() > bm.getHeight()) {
                int w = maxsize;
                float factor = (float) bm.getWidth() / (float) bm.getHeight();
                int h = (int) (Math.abs(w / factor));
                bm = Bitmap.createScaledBitmap(bm, w, h, true);
            } else {
                int h = maxsize;
                float factor = (float) bm.getWidth() / (float) bm.getHeight();
                int w = (int) (Math.abs(h * factor));
                bm = Bitmap.createScaledBitmap(bm, w, h, true);
            }
            // Write errors are passed on to the outer catch, so no success toast or share runs.
            try {
                File file = new File(path);
                OutputStream outStream = new FileOutputStream(file);
                try {
                    // Quality 100 requests the highest JPEG quality; the finally block closes the
                    // stream even when compress or flush throws.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            // The bitmap is released after writing, because sharing only needs the file on disk.
            bm.recycle();

            // Download ends with a toast; any other action shares the saved file.
            if (actionType.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else
                shareImage(new File(path));

        } catch (Exception e) {
            // Any failure in creating, scaling, writing or sharing lands here and shows one
            // generic message.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the file through a chooser as an image stream, using a FileProvider URI whose
     * authority is the package name plus ".provider". The read-grant flag lets the chosen app open
     * the file. getUriForFile throws for a file outside the provider's configured paths, and the
     * caller's catch turns that into the storage-problem toast.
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
