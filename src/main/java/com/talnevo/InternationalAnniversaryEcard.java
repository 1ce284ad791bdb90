/*
 * Shows an anniversary e-card for the doctor name, image URL and brand text passed in the
 * launching intent, then renders the card layout to a JPEG on request. A floating button opens a
 * popup menu whose choice flows through onMenuItemClick into getSaveImageFilePath, which draws the
 * doctorEcardRel layout into a bitmap, scales it, writes it under DCIM and then either shows a
 * toast or hands the file to shareImage. Storage permission is requested at creation, before any
 * save can run.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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

public class InternationalAnniversaryEcard extends Activity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Values read once from the intent extras in onCreate; any missing extra arrives as null.
     */
    String drName, drImage, brandName;
    TextView drNameTxt, brandsTxt, mrNameTxt;
    ImageView logoImg;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    /**
     * The layout that getSaveImageFilePath draws, so whatever sits inside it is what the saved
     * image shows.
     */
    LinearLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_anniversary_ecard);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        brandName = getIntent().getStringExtra("BrandName");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        brandsTxt = (TextView) findViewById(R.id.brands_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText(drName);
        brandsTxt.setText(brandName);
        // Glide loads the image URL in the background and sets it on the circular view when done,
        // so an image that hasn't arrived yet is absent from a saved card.
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Runs on every creation, so the permission dialog can appear again each time the screen
        // opens while access is still not granted.
        storagepermission();

        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(font);
    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                getSaveImageFilePath("Share");
                // Share returns false, unlike the download and edit choices.
                return false;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                // Edit simply closes this screen, returning to whatever activity launched it.
                finish();
                return true;
            default:
                return false;
        }
    }

    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // PERMISSION HAS NOT BEEN GRANTED -> ASK FOR PERMISSION
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made whether or not a rationale is due, so an earlier denial does
            // not stop the permission from being asked again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request code 1 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    void getSaveImageFilePath(String btnClicked) {
        try {
            // The target is DCIM/Camera/ecard in public external storage.
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!folder.exists()) {
                // A failed mkdirs is only logged; the later file write then throws and ends in the
                // "Storage problem" toast.
                if (!folder.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Names have one-second precision, so two saves within the same second produce the
            // same path and the later write replaces the earlier file.
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = s.format(new Date());
            timeStamp = "IMG_" + timeStamp + ".jpg";
            String selectedOutputPath = folder.getPath() + File.separator + timeStamp;
            Log.d("ecard", "selected camera path " + selectedOutputPath);

            // Uses the measured size from the last layout pass; if either dimension is zero,
            // createBitmap throws and the outer catch shows "Storage problem".
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            // Scale so the longer side is 1080 px, keeping the aspect ratio
            Bitmap bMapScaled;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int width = 1080;
                // Landscape example: 1600x900 gives ratio 1.777…, so the output is 1080 wide and
                // 607 high.
                int height = (int) Math.abs(width / ratio);
                bMapScaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            } else {
                float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int width = 1080;
                // In this branch the ratio is at most 1, and width and height are passed swapped
                // below, so 1080 becomes the height. Example: 720x1280 gives ratio 0.5625 and an
                // output 607 wide and 1080 high; a square gives 1080x1080.
                int height = (int) Math.abs(width * ratio);
                bMapScaled = Bitmap.createScaledBitmap(bitmap, height, width, true);
            }
            // A write failure here is printed and passed on, so it ends in the "Storage problem"
            // toast.
            try {
                File file = new File(selectedOutputPath);
                try (OutputStream fout = new FileOutputStream(file)) {
                    // Quality 100 is the highest JPEG setting; try-with-resources closes the
                    // stream even when compress or flush throws.
                    bMapScaled.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            // Frees the scaled pixels once they are on disk; sharing later reopens the file by
            // path, not the bitmap.
            bMapScaled.recycle();
            if (btnClicked.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                // Any text other than "Download", in any letter case, leads to sharing.
                shareImage(new File(selectedOutputPath));
            }
        } catch (Exception e) {
            // An exception from shareImage, such as a FileProvider rejection, also lands here.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File file) {
        // The authority must match a FileProvider declared for this package; getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The later setType call replaces this value, so the intent goes out as image/jpeg.
        intent.setType("text/plain");
        // Limits the share to WhatsApp; if it is absent, the catch below tells the user with a
        // toast.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Unable to share E-Card: app not installed", Toast.LENGTH_LONG).show();
        }
    }
}
