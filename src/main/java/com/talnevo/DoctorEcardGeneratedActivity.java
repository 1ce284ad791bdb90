/*
 * Builds a doctor e-card from three intent extras, the name, an image location and a brand, and
 * saves or shares a JPEG snapshot of it. onCreate reads the extras, initView binds and fills the
 * views and requests storage write access, and the floating button opens a popup menu handled by
 * onMenuItemClick. Download and share both go through getSaveImageFilePath, which renders the card
 * container to a bitmap, scales it, writes it under DCIM/Camera/ecard and then toasts or calls
 * shareImage. Edit finishes the activity.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

public class DoctorEcardGeneratedActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    /**
     * Set from the intent in onCreate before initView, which puts all three into the card.
     */
    String drName,drImage,brandName;
    TextView text1,drNameTxt,brandsTxt;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    /**
     * Its measured width and height fix the capture size, so it must be laid out before the menu
     * is used.
     */
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_ecard_final_result);

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        // A missing extra is null, which the prefixes in initView turn into text such as
        // "Courtesy: null".
        brandName =getIntent().getStringExtra("BrandName");
        // Must run before the click listener is set, since it assigns floatingActionButton.
        initView();

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);

            }
        });
    }


    private void initView(){

        drNameTxt = (TextView) findViewById(R.id.dr_name_ecard);
        brandsTxt = (TextView) findViewById(R.id.brands_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dr. "+drName);
        brandsTxt.setText("Courtesy: "+brandName);

        // Glide fetches the image asynchronously; a save made before it arrives captures the
        // circle view as it looks at that moment.
        Glide.with(this).load( drImage).into(circleImageView);

        // The save path does not wait for the result, so a write made without the permission ends
        // in the Storage problem toast.
        storagepermission();

        Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(boldTypeface);


    }




    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.action_ecard_menu, popup.getMenu());
        popup.show();
    }

    /**
     * The boolean tells the popup whether the click was consumed: false for share and unknown ids,
     * true for edit and download.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.share:
                getSaveImageFilePath("Share");
                return false;

            case R.id.edit:
                finish();
                return true;

            case R.id.download:

                getSaveImageFilePath("Download");

                return true;
        }

        return false;
    }


    /**
     * Does nothing once the permission is granted; otherwise it asks with request code 1.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(DoctorEcardGeneratedActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The permission is requested whether or not a rationale is due.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(DoctorEcardGeneratedActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(DoctorEcardGeneratedActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(DoctorEcardGeneratedActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }

    }




    // Save the e-card image to the DCIM folder, then show a toast or share it
    void getSaveImageFilePath(String downloadShare) {

        // The catch at the end handles every failure in this block, including the rethrown write
        // error and anything thrown by shareImage.
        try {

            File outputDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            // mkdirs creates the Camera level too if needed; if it fails, the message is logged
            // and the open below throws.
            if (!outputDir.exists() && !outputDir.mkdirs()) {
                Log.d("ecard", "Failed to create directory");
            }

            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // Second-resolution timestamp: a second save within the same second writes to the same
            // path and replaces the first image.
            String fileName = "IMG_" + timeStamp + ".jpg";

            String finalImagePath = outputDir.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + finalImagePath);

            // createBitmap throws when the measured width or height is 0; RGB_565 stores no alpha.
            Bitmap returnedBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(returnedBitmap);
            doctorEcardRel.draw(canvas);
            Bitmap scaleImageFinal;

            // Scale so the longer side is 1080px, keeping the aspect ratio
            if (returnedBitmap.getWidth() > returnedBitmap.getHeight()) {
                // With a 1280x720 capture: ratio 1.778, width 1080, height (int)(1080 / 1.778) =
                // 607.
                float aspectRatio = returnedBitmap.getWidth() /
                        (float) returnedBitmap.getHeight();
                int width = 1080;
                int height = Math.abs((int) (width / aspectRatio));
                scaleImageFinal = Bitmap.createScaledBitmap(returnedBitmap,
                        width, height, true);
            } else {
                // With 720x1280: ratio 0.5625, height 1080, width (int)(607.5) = 607; squares also
                // land here and become 1080x1080, and small views are scaled up.
                float aspectRatio = returnedBitmap.getWidth() /
                        (float) returnedBitmap.getHeight();
                int height = 1080;
                int width = Math.abs((int) (height * aspectRatio));
                scaleImageFinal = Bitmap.createScaledBitmap(returnedBitmap,
                        width, height, true);
            }

            // A failed write, including one caused by a missing directory, is logged here and
            // passed on to the outer catch, so the toast or share below does not run.
            try {
                File file = new File(finalImagePath);
                OutputStream fOut = new FileOutputStream(file);
                try {
                    scaleImageFinal.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    // Closes the stream whether or not compress or flush threw.
                    fOut.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Freed before rethrowing, matching the recycle after a successful write.
                scaleImageFinal.recycle();
                throw e;
            }
            scaleImageFinal.recycle();

            // Ignoring case, Download toasts; any other value shares.
            if(downloadShare.equalsIgnoreCase("Download")){

                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully",Toast.LENGTH_LONG).show();

            }else {
                shareImage(new File(finalImagePath));
            }


        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Sends the file as a content URI from the FileProvider whose authority is the package name
     * plus .provider, as both data and EXTRA_STREAM, with a read grant for the receiver;
     * getUriForFile throws IllegalArgumentException when the file is outside that provider's
     * paths.
     */
    public void shareImage(File filePath){

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType( FileProvider.getUriForFile(this, getPackageName() + ".provider", filePath), "image/*" );
        intent.putExtra( Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", filePath) );
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity( Intent.createChooser( intent, "Share image using" ) );

    }
}
