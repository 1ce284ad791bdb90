/*
 * Displays a doctor e-card built from the "DoctorName" and "DoctorImage" extras, showing the name
 * prefixed with "Dr. " and the image loaded by Glide. The floating button opens a popup menu.
 * Download and share both render the card layout into a JPEG under DCIM/Camera/ecard; download
 * then shows a toast, and share sends the file through a FileProvider URI. Edit closes the screen.
 * Write-storage permission is requested on create because the save goes to public external
 * storage.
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

public class CholestrolTreatmentActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    CircleImageView circleImageView;
    TextView drNameTxt, text1;
    TextView mrNameTxt;
    LinearLayout doctorEcardRel;
    MankindApplication application;

    FloatingActionButton floatingActionButton;
    String drName, drImage;


    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cholestrol_treatment);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText("Dr. " + drName);
        // Glide loads the image from the URI string passed in the intent.
        Glide.with(CholestrolTreatmentActivity.this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        storagepermission();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(CholestrolTreatmentActivity.this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Download and share differ only in the type string passed to getSaveImageFilePath. Edit
        // just finishes this activity.
        switch (menuItem.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.edit:
                finish();
                return true;

        }
        return false;
    }

    /**
     * Requests the permission whether or not a rationale is due, so it is asked again after an
     * earlier denial.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Snapshots doctorEcardRel at its measured size, scales it, writes it as a JPEG, then either
     * shows a toast or shares the file, depending on type. Any failure ends in the "Storage
     * problem" toast.
     */
    void getSaveImageFilePath(String type) {
        try {
            // The target folder is DCIM/Camera/ecard in public external storage. A failed mkdirs
            // is only logged; the file write below then fails into the outer catch.
            File localFile = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!localFile.exists()) {
                if (!localFile.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // The file name carries the current local time to the second.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String selectedOutputPath = localFile.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedOutputPath);
            // The card is drawn into an RGB_565 bitmap of its measured size, so the layout must
            // already have been measured. A zero width or height makes createBitmap throw, which
            // ends in the storage toast.
            Bitmap icon = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(icon);
            doctorEcardRel.draw(c);
            Bitmap bmp;
            // The longer side is scaled to 1080 pixels, keeping the aspect ratio. A 1280x720 card
            // gives a ratio of 1.78 and a height of 1080/1.78 = 607. A 720x1280 card gives 0.5625
            // and a width of 1080*0.5625 = 607. A square card takes the else branch and becomes
            // 1080x1080.
            if (icon.getWidth() > icon.getHeight()) {
                float aspectRatio = icon.getWidth() /
                        (float) icon.getHeight();
                int width = 1080;
                int height = Math.abs((int) (width / aspectRatio));
                bmp = Bitmap.createScaledBitmap(icon, width, height, true);
            } else {
                float aspectRatio = icon.getWidth() /
                        (float) icon.getHeight();
                int height = 1080;
                int width = Math.abs((int) (height * aspectRatio));
                bmp = Bitmap.createScaledBitmap(icon, width, height, true);
            }
            OutputStream fOut = null;
            try {
                File file = new File(selectedOutputPath);
                fOut = new FileOutputStream(file);
                try {
                    // Quality 100 is the JPEG maximum. The finally block closes the stream even if
                    // compress or flush throws.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing sends write failures to the outer catch, so the user sees the storage
                // toast and no share starts.
                throw e;
            }
            // The scaled bitmap is recycled once the file holds the image.
            bmp.recycle();
            // Any type other than "Download", ignoring case, shares the file.
            if (type.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();

            } else {
                shareImage(new File(selectedOutputPath));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File file) {
        // The FileProvider gives a content URI for the saved file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The intent is limited to one package. If that app is missing, ActivityNotFoundException
        // is caught and a toast is shown.
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // This replaces the earlier text/plain type, so the intent goes out as image/jpeg.
        shareIntent.setType("image/jpeg");
        // Grants the receiving app read access to the content URI for this share.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No app available to share the E-Card", Toast.LENGTH_LONG).show();
        }
    }
}
