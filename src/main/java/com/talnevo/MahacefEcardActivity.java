/*
 * Shows a card with the doctor name passed in the starting intent and lets the user turn the card
 * layout into a JPEG, either saved under the public DCIM directory or handed to a share chooser.
 * The floating button opens a popup menu, and onMenuItemClick routes each choice either to finish
 * or to getSaveImageFilePath. That method renders doctorEcardRel into a bitmap, scales it, writes
 * it, and then shows a toast or calls shareImage. Write permission is requested only from
 * onCreate, and the save path does not check it again, so a failed write ends in the "Storage
 * problem" toast.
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
import android.view.MenuInflater;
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

public class MahacefEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    TextView mrNameTxt, text1;
    ImageView logoImg;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    LinearLayout doctorEcardRel;
    String drName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mahacef_ecard);
        application = (MankindApplication) getApplicationContext();
        // Read once from the "DoctorName" extra and shown as given.
        drName = getIntent().getStringExtra("DoctorName");
        mrNameTxt = (TextView) findViewById(R.id.mr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        mrNameTxt.setText(drName);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        // Called after the views are bound; nothing in this class reacts to the user's answer, so
        // the save path simply attempts the write.
        storagepermission();
    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.action_ecard_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Download and share both go through getSaveImageFilePath and differ only in the action
        // string passed, which decides what happens after the file is written.
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
        }
        return false;
    }

    public void storagepermission() {
        // A request is made only when the permission is not already granted; 1 is the request code
        // passed to the system.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // A request is made whether or not a rationale is due.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        }
    }

    /**
     * Any imgAction other than "Download" (compared case-insensitively) shares the written file,
     * and a failure at any step shows the "Storage problem" toast instead.
     */
    void getSaveImageFilePath(String imgAction) {
        try {
            // Target folder is DCIM/Camera/ecard; a failed mkdirs is only logged, and the write
            // below then fails into the catch blocks.
            File mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "/Camera/" + "ecard" + "/");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Names have one-second resolution, so two saves within the same second get the same
            // name, and FileOutputStream overwrites the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String imagePath = mediaStorageDir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + imagePath);
            // Uses the measured size, so the layout must already be measured; a zero width or
            // height makes createBitmap throw, which ends in the "Storage problem" toast. RGB_565
            // has no alpha channel.
            Bitmap whatsAppBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel
                    .getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(whatsAppBitmap);
            doctorEcardRel.draw(canvas);
            // Scale so the longer side is 1080 px, keeping the aspect ratio
            Bitmap mutableBitmap;
            // Example: a 720x1280 card takes the else branch and becomes 607x1080 (1080*720/1280 =
            // 607.5, truncated), while 1280x720 becomes 1080x607. A square card goes to the else
            // branch as 1080x1080, and smaller cards are scaled up.
            if (whatsAppBitmap.getWidth() > whatsAppBitmap.getHeight()) {
                mutableBitmap = Bitmap.createScaledBitmap(whatsAppBitmap, 1080, Math.abs((int) (1080 * ((float)whatsAppBitmap.getHeight() / (float)whatsAppBitmap.getWidth()))), true);
            } else {
                mutableBitmap = Bitmap.createScaledBitmap(whatsAppBitmap, Math.abs((int) (1080 * ((float)whatsAppBitmap.getWidth() / (float)whatsAppBitmap.getHeight()))), 1080, true);
            }

            try {
                File imageFile = new File(imagePath);
                try (OutputStream fout = new FileOutputStream(imageFile)) {
                    // JPEG at quality 100; the try-with-resources closes the stream even if
                    // compress or flush throws.
                    mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                }
            } catch (Exception e) {
                // Write errors are printed and passed on to the outer catch, so the toast or share
                // below does not run.
                e.printStackTrace();
                mutableBitmap.recycle();
                throw e;
            }

            // Reached only after a successful write, so the bitmap is recycled exactly once on
            // either path.
            mutableBitmap.recycle();

            if (imgAction.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                File f = new File(imagePath);
                shareImage(f);
            }
        } catch (Exception e) {
            // Only resets the exception's stack trace; nothing is logged here, and the toast is
            // the only sign of failure.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The authority is the package name plus ".provider" and must match a declared FileProvider
     * whose paths cover DCIM/Camera/ecard; otherwise getUriForFile throws, and since the caller is
     * inside its try, the user sees "Storage problem". The read-grant flag lets the chosen app
     * open the content URI.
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
