/*
 * Shows a doctor's name on an e-card layout and lets the user export that layout as a JPEG image.
 * onCreate fills the name from the "DoctorName" intent extra, wires the floating button to a popup
 * menu and asks for storage write access. A menu choice either closes the screen or calls
 * getSaveImageFilePath. That method draws the measured card view into a bitmap, scales it so its
 * longer side is 1080 pixels, and writes it under DCIM/Camera/ecard. It then either shows a toast
 * or hands the file to shareImage. The card must already be laid out and measured before a save is
 * chosen, because the bitmap size comes from its measured size.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiconEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Container whose measured size and drawing become the exported image.
     */
    LinearLayout doctorEcardRel;
    ImageView logoImg;
    TextView drNameTxt, mrNameTxt, text1;
    String drName;
    FloatingActionButton floatingActionButton;
    MankindApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apicon_ecard);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drNameTxt = findViewById(R.id.dr_name_txt);

        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText(drName);


        // The button only opens the menu; all export work happens after a menu choice.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        // The permission dialog is asynchronous, and onCreate continues without waiting for the
        // user's answer.
        storagepermission();

        // The font is read from the app's assets on each creation and is applied only to the
        // doctor name.
        Typeface type = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(type);
    }
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit closes this screen and returns to the one that launched it. Share runs the export,
        // then breaks out of the switch and returns false. Download returns true.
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
                return false;
        }
        return false;
    }

    /**
     * Write access is requested whenever it is missing, whether or not a rationale is due.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Runs on the UI thread: it renders, scales and writes the image, then shows a toast or
     * shares. Any exception ends in the outer catch with a "Storage problem" toast, and nothing is
     * shared. That includes a failed write into a missing directory, a zero-size layout making
     * createBitmap throw, and a FileProvider error from shareImage.
     */
    void getSaveImageFilePath(String shareOrDownload) {


        try {
            File filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/" + "Camera" + "/" + "ecard" + "/");
            // A failure here is only logged; the FileOutputStream below then fails and the outer
            // catch reports it.
            if (!filesDir.exists() && !filesDir.mkdirs()) {
                Log.d("ecard", "Failed to create directory");
            }
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // Names have one-second resolution, so two saves in the same second target the same
            // path and the later write replaces the earlier file.
            String filename = "IMG_" + timeStampFormat.format(new Date()) + ".jpg";
            String imageFilePath = filesDir.getPath() + File.separator + filename;
            Log.d("ecard", "selected camera path " + imageFilePath);
            Bitmap resultingImage;

            // Uses the measured size, so a view with zero measured width or height makes
            // createBitmap throw. RGB_565 stores no alpha channel.
            Bitmap bmp = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmp);
            doctorEcardRel.draw(c);


            int finalWidth, finalHeight;
            float ratio;

            // Scales so the longer side becomes 1080 px while keeping the aspect ratio, with the
            // int cast truncating. Example: 900x600 gives ratio 1.5, so 1080x720. 600x900 gives a
            // ratio of about 0.667, so 720x1080. A square card takes the else branch and becomes
            // 1080x1080.
            if (bmp.getWidth() > bmp.getHeight()) {

                ratio = (float) bmp.getWidth() / (float) bmp.getHeight();
                finalWidth = 1080;
                finalHeight = (int) Math.abs(finalWidth / ratio);

            } else {

                ratio = (float) bmp.getWidth() / (float) bmp.getHeight();
                finalHeight = 1080;
                finalWidth = (int) Math.abs(finalHeight * ratio);


            }

            resultingImage = Bitmap.createScaledBitmap(bmp, finalWidth, finalHeight, true);

            OutputStream output = null;
            File file;
            file = new File(imageFilePath);
            try {
                output = new FileOutputStream(file);
                // 100 is the highest JPEG quality setting, so compression loss is kept to a
                // minimum.
                resultingImage.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so the outer catch shows the "Storage problem" toast and skips the
                // download message or the share.
                throw e;
            } finally {
                if (output != null)
                    output.close();
            }
            // The scaled bitmap is not needed once the file is written, so its pixel memory is
            // released.
            resultingImage.recycle();
            // Any value other than "Download", compared ignoring case, takes the share path.
            if (shareOrDownload.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else {
                File imagefile = new File(imageFilePath);

                shareImage(imagefile);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The send is limited to one package. If that package is not installed, the
     * ActivityNotFoundException is reported with a toast.
     */
    public void shareImage(File file) {
        // The authority must match a FileProvider declared in the manifest with this suffix, with
        // a paths entry covering the file; otherwise getUriForFile throws
        // IllegalArgumentException. That exception is not caught here, so when called from
        // getSaveImageFilePath it ends in the "Storage problem" toast.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Replaces the earlier text/plain type, so the intent is sent as image/jpeg.
        intent.setType("image/jpeg");
        // Lets the receiving app read the content URI without needing its own storage access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "App not installed", Toast.LENGTH_LONG).show();
        }
    }
}
