/*
 * Shows a card layout with the doctor's name and photo from intent extras and lets the user save
 * it as a JPEG or send it to WhatsApp. onCreate sets the name with a "Dr. " prefix and a bold
 * asset font, loads the photo through Glide and attaches a popup menu to the floating button.
 * Share and Download both run getSaveImageFilePath, which draws the measured card container into a
 * bitmap, scales it, writes it to the public DCIM folder, then either shows a toast or calls
 * shareImage. The write-storage permission request at creation is not awaited, so a save without
 * the permission lands in the storage toast.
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

public class LipikindHighCholestrolActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    TextView mrNameTxt,drNameTxt,text1;
    ImageView logoImg;
    /**
     * Container whose drawn pixels are saved; the bitmap takes its measured size.
     */
    LinearLayout doctorEcardRel;
    FloatingActionButton floatingActionButton;
    CircleImageView circleImageView;
    MankindApplication application ;
    /**
     * Filled from the "DoctorName" and "DoctorImage" extras; a missing name becomes null and
     * displays as "Dr. null" after concatenation.
     */
    String drName,drImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_choelstrol);

        application = (MankindApplication)getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);

        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dr. " + drName );

        // The load is asynchronous, so saving immediately after opening can capture the card
        // before the photo appears.
        Glide.with(LipikindHighCholestrolActivity.this).load(drImage).into(circleImageView);


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        // Asynchronous request; onCreate continues to the font setup without waiting.
        storagepermission();

        // The bold font is loaded from assets on every creation of this activity.
        Typeface font = Typeface.createFromAsset( getAssets(), "roboto_bold.ttf" );
        drNameTxt.setTypeface(font);
    }
    /**
     * A new popup per tap, with this activity as its item click listener.
     */
    public void showEcardTypeMenu(View v){
        PopupMenu popup = new PopupMenu(LipikindHighCholestrolActivity.this,v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();

    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Share and Download both save through the same routine and differ only in the message
        // string; Edit finishes this screen.
        switch (menuItem.getItemId()){
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
        }
        return false;
    }
    public void storagepermission() {
        // Requests whenever the permission is not granted, also when a rationale is due.
        if (ContextCompat.checkSelfPermission(LipikindHighCholestrolActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            // Request code 1 tags this request for a permission-result callback.
            ActivityCompat.requestPermissions(LipikindHighCholestrolActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * The name uses one-second resolution, so saving twice within a second reuses the path and
     * FileOutputStream replaces the first file.
     */
    void getSaveImageFilePath(String message){
        try {
            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!f.exists()) {
                boolean success = f.mkdirs();
                // Only logged; the write that follows then fails with FileNotFoundException and
                // the user sees the Storage problem toast.
                if(!success) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp+".jpg";
            String selectedOutputPath = f.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedOutputPath);

            // Render the card layout into a bitmap
            Bitmap captureView = null;
            // RGB_565 keeps 2 bytes per pixel without alpha; zero measured width or height makes
            // createBitmap throw IllegalArgumentException, caught below.
            captureView = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),doctorEcardRel.getMeasuredHeight(),Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(captureView);
            doctorEcardRel.draw(cv);

            // Scale so that the longer side is 1080 px
            Bitmap scaled = null;
            // Example: 1500x1000 gives height = (int)(1080 * 0.6667) = 720, so 1080x720; 900x1600
            // takes the else branch, width = (int)(1080 * 0.5625) = 607, so 607x1080.
            if(captureView.getWidth() > captureView.getHeight()){
                scaled = Bitmap.createScaledBitmap(captureView, 1080,
                        (int) Math.abs(1080* ((float)captureView.getHeight()/captureView.getWidth())), true);


            }else {
                scaled = Bitmap.createScaledBitmap(captureView, (int) Math.abs(1080* ((float)captureView.getWidth()/captureView.getHeight())),
                        1080, true);
            }

            try {
                final File file = new File(selectedOutputPath);
                // The stream is closed by try-with-resources even if compress or flush throws.
                try (OutputStream os = new FileOutputStream(file)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing passes the failure to the outer catch, so neither the success toast
                // nor sharing runs.
                throw e;
            }
            // Only reached after a successful write; the share path uses the file on disk.
            scaled.recycle();

            // Case-insensitive check; every other message, including "Share", shares the file.
            if(message.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else{
                shareImage(new File(selectedOutputPath));

            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends directly to WhatsApp with no chooser; the authority is the package name plus
     * ".provider", and an IllegalArgumentException from getUriForFile for an unconfigured path
     * propagates to the caller's Storage problem toast.
     */
    public void shareImage(File file){
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Limited to WhatsApp. If it is not installed, startActivity throws
        // ActivityNotFoundException, which is caught below and reported to the user with a toast.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Overrides the text/plain type set earlier; the intent is sent as image/jpeg.
        share.setType("image/jpeg");
        // Lets WhatsApp read the content URI for this share.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No app found to share the E-Card", Toast.LENGTH_LONG).show();
        }
    }

}
