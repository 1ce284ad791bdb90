/*
 * Shows an e-card with the doctor's name and photo, read from the DoctorName and DoctorImage
 * intent extras, and offers download, share and edit from a popup menu. Download and share both
 * render the card layout into a bitmap, scale it so the longer side is 1080 px, and write a JPEG
 * with a timestamped name under DCIM/Camera/ecard. Share then sends that file through a
 * FileProvider content URI, and edit closes the screen. Write-storage permission is requested on
 * creation. Any failure while saving or sharing ends in a "Storage problem" toast.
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

public class CholestrolLoweringActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    TextView drNameTxt, mrNameTxt;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    /**
     * Intent extras; drImage may be an empty string when no photo was picked.
     */
    String drName, drImage;
    /**
     * This layout is the area drawn into the saved image, so the saved card matches it at its
     * measured size.
     */
    LinearLayout doctorEcardRel;
    ImageView logoImg;
    TextView  text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cholestrol_lowering_activity);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);


        // The "Dr. " prefix is added here, so the DoctorName extra should hold only the name.
        drNameTxt.setText("Dr. " + drName);
        // Glide loads the URI string from the intent into the circular view.
        Glide.with(CholestrolLoweringActivity.this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        storagepermission();

        Typeface drnametypface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(drnametypface);

    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(CholestrolLoweringActivity.this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the three handled items to consume the click, and false for any other
        // id.
        switch (item.getItemId()){

            case R.id.download:
                getSaveImageFilePath("Download");
                return true;

            case R.id.share:
                getSaveImageFilePath("Share");
                return true;
            case R.id.edit:
                // Edit closes this screen and returns to the one below it in the back stack.
                finish();
                return true;
        }
        return false;
    }

    /**
     * Requests the permission whether or not a rationale is due. Request code 1 is not handled in
     * this class.
     */
    public void storagepermission() {


        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(CholestrolLoweringActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {

            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            ActivityCompat.requestPermissions(
                    CholestrolLoweringActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            return;
        }

    }

    void getSaveImageFilePath(String type) {
        try {

            // The target directory is under the public DCIM folder. If mkdirs fails it is only
            // logged, and the FileOutputStream below then throws, which ends in the "Storage
            // problem" toast.
            File imgMainPath =   new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Camera/ecard/");

            if (!imgMainPath.exists()){

                boolean mkdir = imgMainPath.mkdirs();
                if (mkdir) {
                } else {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Names have one-second resolution, so two saves within the same second write to the
            // same file and the second overwrites the first.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String imagePath = imgMainPath.getPath() + File.separator +  imageFileName;




            Log.d("ecard", "selected camera path " + imagePath);

            // Uses the layout's measured size. A zero width or height makes createBitmap throw
            // IllegalArgumentException, which the outer catch turns into the storage toast.
            // RGB_565 drops the alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);

            final Bitmap compressedBitmap;

            // Scale so the longer side is 1080 px, keeping the aspect ratio
            if(bitmap.getWidth() > bitmap.getHeight()) {

                // Example for a landscape capture: 1280 x 720 becomes 1080 x (1080 * 720 / 1280 =
                // 607.5, truncated to 607).
                compressedBitmap = Bitmap.createScaledBitmap(bitmap,
                        1080, (int) Math.abs(1080 * ((float) bitmap.getHeight() / bitmap.getWidth())), true);
            }else{

                // Example for a portrait capture: 720 x 1280 becomes 607 x 1080. A square view
                // also takes this branch and becomes 1080 x 1080.
                compressedBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) Math.abs(1080 * ((float) bitmap.getWidth() / bitmap.getHeight())), 1080,
                        true);
            }


            final File photo0 = new File(imagePath);


             // Write errors are printed and rethrown, so the toast or share below is skipped.
             try {
                    File file = new File(imagePath);
                    OutputStream fOut;
                    fOut = new FileOutputStream(file);
                    try {
                        // JPEG at quality 100. The finally block closes the stream even if
                        // compress or flush throws.
                        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }

                } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                }

            // The bitmap is recycled only after the file is written; from here on only the path in
            // photo0 is used.
            compressedBitmap.recycle();

            // Only the exact "Download" type shows the toast; any other type shares the file.
            if (type.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(photo0);
            }

        } catch (Exception e) {
            // This catches every failure in the method, including rethrown write errors and
            // exceptions from shareImage such as FileProvider rejecting a path outside its
            // configured roots.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the saved JPEG to a single target package. If that app is not installed, the
     * ActivityNotFoundException is caught and a toast is shown.
     */
    public void shareImage(File imageFile) {

        // A content URI from the FileProvider pointing at the saved image.
        Uri qrPdfUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);

        //Create the intent for the share
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Limits the share to one package instead of showing a chooser.
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_STREAM, qrPdfUri);
        // This later call replaces the text/plain type set above, so the intent goes out as
        // image/jpeg.
        shareIntent.setType("image/jpeg");
        // Lets the receiving app read the content URI without any storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(shareIntent);
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(getApplicationContext(), "App not installed", Toast.LENGTH_LONG).show();
        }
    }
}
