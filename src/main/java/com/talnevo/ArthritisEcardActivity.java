/*
 * Renders an e-card with the doctor's name, photo and brand text, and exports it as a JPEG for
 * download or sharing. onCreate reads the "DoctorName", "DoctorImage" and "BrandName" extras and
 * loads the photo with Glide into the round image view. It also wires the floating button to a
 * popup menu and asks for storage write access. A menu choice either closes the screen or calls
 * getSaveImageFilePath. That method draws the measured card container into a bitmap, scales its
 * longer side to 1080 pixels, writes it to DCIM/Camera/ecard, then shows a toast or passes the
 * file to shareImage.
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

public class ArthritisEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Container whose measured size and drawing become the exported image, including the photo and
     * brand text inside it.
     */
    LinearLayout doctorEcardRel;
    ImageView logoImg;
    TextView drNameTxt, mrNameTxt, text1, brandsTxt;
    String drName;
    String brandName;
    String drImage;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    MankindApplication application;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arthritis_day_ecard);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        brandName = getIntent().getStringExtra("BrandName");

        drNameTxt = findViewById(R.id.dr_name_txt);
        brandsTxt = findViewById(R.id.brands_txt);

        circleImageView=findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        // The "Dr. " prefix is added here, so the extra carries only the name.
        drNameTxt.setText("Dr. " + drName);
        brandsTxt.setText(brandName);

        // The load completes asynchronously, so a save made before it finishes may draw the card
        // without the photo.
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        // The permission dialog is asynchronous, and onCreate continues without waiting for the
        // user's answer.
        storagepermission();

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
        // Edit closes this screen. Share exports, then breaks out of the switch and returns false.
        // Download returns true.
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
     * Runs on the UI thread from the menu click. Any exception ends in the outer catch with a
     * "Storage problem" toast, and nothing is shared. That includes an unwritable path, a
     * zero-size layout and a FileProvider error raised inside shareImage.
     */
    void getSaveImageFilePath(String shareOrDownload) {


        try {
            File filesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/" + "Camera" + "/" + "ecard" + "/");
            // A failure here is only logged; opening the stream below then fails and is reported
            // by the outer catch.
            if (!filesDir.exists() && !filesDir.mkdirs()) {
                Log.d("ecard", "Failed to create directory");
            }
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // Names have one-second resolution, so two saves in the same second write the same
            // path and the later one replaces the file.
            String filename = "IMG_" + timeStampFormat.format(new Date()) + ".jpg";
            String imageFilePath = filesDir.getPath() + File.separator + filename;
            Log.d("ecard", "selected camera path " + imageFilePath);
            Bitmap resultingImage;

            // The bitmap size is the container's measured size, so an unmeasured view (0 width or
            // height) makes createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmp);
            doctorEcardRel.draw(c);


            int finalWidth, finalHeight;
            float ratio;

            // Keeps the aspect ratio with the longer side at 1080 px, truncating the other side.
            // Example: 1200x800 gives ratio 1.5, so 1080x720. 700x1050 gives a ratio of about
            // 0.667, so 720x1080. A square goes to the else branch and becomes 1080x1080.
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

            OutputStream output;
            File file;
            file = new File(imageFilePath);
            try {
                // If the stream cannot be opened, for example because the directory is missing,
                // the exception goes to the catch below.
                output = new FileOutputStream(file);
                try {
                    resultingImage.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    output.flush();
                } finally {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so the outer catch shows the "Storage problem" toast and no success
                // message or share follows.
                throw e;
            }
            // The scaled bitmap is no longer needed once written, so its pixel memory is released.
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
     * Restricted to a single package. A missing target's ActivityNotFoundException is reported
     * with a toast.
     */
    public void shareImage(File file) {
        // The authority must match a FileProvider declared with this suffix whose paths cover the
        // file; otherwise getUriForFile throws IllegalArgumentException, which is not caught here.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Overrides the earlier text/plain, so the intent is sent as image/jpeg.
        intent.setType("image/jpeg");
        // Grants the receiving app read access to the content URI for this send.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "App not installed", Toast.LENGTH_LONG).show();
        }
    }
}
