/*
 * Shows a doctor's image inside an e-card layout and lets the user save the rendered card as a
 * JPEG or share it. The floating button opens a popup menu. Its share and download choices both
 * call getSaveImageFilePath, which draws the card view into a bitmap and scales it so its longer
 * side is 1080 pixels. The method writes the bitmap under DCIM/Camera/ecard, then either shows a
 * toast or passes the file to shareImage, which sends it through a FileProvider URI. Any failure
 * during saving ends in a "Storage problem" toast.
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
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VaccinationActivity extends Activity implements PopupMenu.OnMenuItemClickListener{
    MankindApplication application;
    String drName,brandName,drImage;
    CircleImageView circleImageView;
    TextView text1;
    RelativeLayout doctorEcardRel;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vacination_activity);
        application = (MankindApplication) getApplicationContext();
        // The DoctorImage extra is handed to Glide as its load source; Glide fills the circular
        // view asynchronously, so the image may arrive after onCreate returns.
        drImage=getIntent().getStringExtra("DoctorImage");

        circleImageView =  findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);

        doctorEcardRel=findViewById(R.id.doctor_ecard_rel);

        Glide.with(this)
                .load(drImage)
                .into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        // The write permission is checked only here, at creation. If a rationale is due because
        // the user declined before, it is requested again.
        storagepermission();

    }

    /**
     * The popup reports its choice back to this activity through onMenuItemClick.
     */
    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(VaccinationActivity.this);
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
     * The request uses code 1, and its result comes back to the activity under that code.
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
     * Despite its name this returns nothing; it renders, stores and then downloads or shares the
     * card in one pass, and the action string picks the last step.
     */
    void getSaveImageFilePath(String action) {
        try {
            // If mkdirs fails the failure is only logged; the later FileOutputStream then throws
            // and the outer catch shows the toast.
            File saveDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!saveDir.exists()) {
                if (!saveDir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // The timestamp has second resolution, so two saves within the same second get the
            // same name and the later write replaces the earlier file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

            String filename = "IMG_" + timeStampFormat.format(new Date()) + ".jpg";

            String imagePath;

            imagePath = saveDir.getPath()
                    + File.separator + filename;

            Log.d("ecard", "selected camera path " + imagePath);

            Bitmap StoredBitmap = null;
            // Uses the measured size, so the card must already be laid out; a zero width or height
            // makes createBitmap throw, which ends in the "Storage problem" toast.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);
            StoredBitmap = bitmap;
            // Worked example: a 1200x800 card gives ratio 1.5 and becomes 1080x720, while an
            // 800x1200 card gives ratio about 0.667 and becomes 720x1080; a square card takes the
            // else branch and becomes 1080x1080.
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
                // A false result from compress is turned into an exception so it goes through the
                // same cleanup and toast as a write error.
                if (!StoredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("JPEG compression failed");
                }
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
                // The bitmap is recycled before rethrowing, because the rethrow skips the recycle
                // call after this block.
                StoredBitmap.recycle();
                throw e;
            }
            StoredBitmap.recycle();
            // Any action other than "Download", matched case-insensitively, shares the file.
            if(action.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully",
                        Toast.LENGTH_LONG).show();
            }else {
                File imgFile = new  File(imagePath);
                shareImage(imgFile);
            }
        } catch (Exception ex) {
            // This only refreshes the stack trace; nothing is logged, and the user sees just the
            // toast.
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem",
                    Toast.LENGTH_LONG).show();

        }
    }
    /**
     * The authority is the package name plus ".provider" and must match a FileProvider declared
     * for the app; the read-URI flag lets the chosen app open the content URI.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
    public void openImage(File file) {
    }

}
