/*
 * Displays an e-card built from the doctor name and image passed in the intent, and lets the user
 * save it as a JPEG or send it to one fixed app. onCreate binds the extras, requests storage write
 * permission and attaches a popup menu to the floating button. The menu calls
 * getSaveImageFilePath, which draws doctorEcardRel into a bitmap, scales its longer side to 1080
 * pixels and writes it under DCIM/Camera/ecard. It then either confirms with a toast or passes the
 * file to shareImage, which targets a single package rather than a chooser.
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

public class PharmacistEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    TextView drNameTxt,mrNameTxt,text1,brandsTxt;

    MankindApplication application;

    CircleImageView circleImageView;

    String drImage,drName,brandName;

    FloatingActionButton floatingActionButton;

    ImageView logoImg;

    /**
     * The container whose measured size and drawing are captured as the saved card image.
     */
    LinearLayout doctorEcardRel;
    /**
     * Reads three extras from the intent; DoctorName and DoctorImage fill the name text and the
     * round image, and BrandName is stored in brandName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiity_pharmacist_day);
        application=(MankindApplication)getApplicationContext();
        drName=getIntent().getStringExtra("DoctorName");
        drImage=getIntent().getStringExtra("DoctorImage");
        brandName=getIntent().getStringExtra("BrandName");
        drNameTxt=(TextView)findViewById(R.id.dr_name_txt);
        circleImageView=(CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton=(FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel=(LinearLayout)findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText(drName);

        // Glide loads asynchronously, so saving before the photo arrives captures the card without
        // it.
        Glide.with(this).load(drImage)
                .into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PharmacistEcardActivity.this.showEcardTypeMenu(v);
            }
        });

        // Nothing waits for the user's answer; a save attempted without write access fails at the
        // file write and shows the Storage problem toast.
        storagepermission();

        Typeface typeface=Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);

    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);

        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();

    }

    /**
     * The flag string passed to getSaveImageFilePath selects between a confirmation toast and
     * sharing; Edit just closes this screen.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                this.finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
        }
        return false;
    }

    //storage permission
    public void storagepermission() {
        // When the permission is already granted this does nothing. Both branches issue an
        // identical request with code 1, so the rationale result does not matter.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // No rationale is shown; the permission is requested again
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            }
        }
    }

    //save the e-card as an image, then show a message or share it
    void getSaveImageFilePath(String flag) {
        // Every exception here, whether from bitmap creation, the write, or launching the share,
        // ends in the outer catch and the Storage problem toast.
        try {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            // A failed mkdirs is only logged; the FileOutputStream below then throws and the outer
            // catch reports it.
            if (!storageDir.exists())
                if (!storageDir.mkdirs()){
                    Log.d("ecard", "Failed to create directory");
                }
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // With one-second resolution, two saves in the same second produce the same path and
            // the later one overwrites the earlier file.
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String imagePath = storageDir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + imagePath);
            // If the container has not been measured its size is zero and createBitmap throws.
            // RGB_565 halves memory against ARGB_8888 and stores no alpha.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            Bitmap immagex = bitmap;
            // Worked numbers: an 800 by 1200 capture is taller, so the width becomes 1080 × 800 /
            // 1200 = 720 and the result is 720 by 1080. A 2000 by 1000 capture becomes 1080 by
            // 540, and equal sides fall to the else branch and give 1080 by 1080.
            Bitmap resizeBitmap = null;
            // scale so that the longer side is 1080 pixels
            if (immagex.getWidth() > immagex.getHeight())
                resizeBitmap = Bitmap.createScaledBitmap(immagex, 1080, (int)
                        Math.abs(1080 * ((float) immagex.getHeight() / (float) immagex.getWidth()))
                        , true);
            else
                resizeBitmap = Bitmap.createScaledBitmap(immagex, (int)
                                Math.abs(1080 * ((float) immagex.getWidth() / (float) immagex.getHeight())),
                        1080, true);
            File file = new File(imagePath);
            // Try-with-resources closes the stream before the catch body runs, so the catch only
            // logs and rethrows for the outer catch to turn into a toast.
            try (OutputStream outputStream = new FileOutputStream(file)) {
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();


            } catch (Exception e) {
                e.printStackTrace();//print out if there is an error
                throw e;
            }
            // Freed once the file is written, since sharing reads from the file.
            resizeBitmap.recycle();
            // Case-insensitive; any flag other than Download shares the file.
            if (flag.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else
                shareImage(new File(imagePath));
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The FileProvider authority is the package name plus .provider and must cover the ecard
     * folder, or getUriForFile throws; that exception escapes this method and reaches the caller's
     * Storage problem toast.
     */
    public void shareImage(File whatsFile) {
        // The FileProvider gives a content URI for the saved file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", whatsFile);
        Intent whatsAppIntent = new Intent(android.content.Intent.ACTION_SEND);
        whatsAppIntent.setType("text/plain");
        // Restricting the intent to one package skips the chooser, so only that app can receive
        // the image.
        whatsAppIntent.setPackage("com.whatsapp");
        whatsAppIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // This second setType replaces text/plain, so the intent is sent as image/jpeg.
        whatsAppIntent.setType("image/jpeg");
        // Without this grant the receiving app could not read the content URI.
        whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only a missing target app is caught here, and the user gets no message in that case.
        try {
            startActivity(whatsAppIntent);
        } catch (ActivityNotFoundException ex) {
            // WhatsApp is not installed
        }
    }
}
