/*
 * Shows an e-card with a doctor's name and photo taken from the launching intent, and lets the
 * user save it as a JPEG or share it. onCreate fills the layout, asks for storage write permission
 * and wires the floating button to a popup menu. The menu handler either closes the screen or
 * calls getSaveImageFilePath, which draws doctorEcardRel into a bitmap, scales it so its longer
 * side is 1080 pixels and writes it under DCIM/Camera/ecard. It then shows a toast or hands the
 * file to shareImage, depending on the flag it was given.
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

public class PetStarIndependenceActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    TextView drNameTxt,mrNameTxt,text1;

    MankindApplication application;

    CircleImageView circleImageView;

    String drImage,drName,brandName;

    FloatingActionButton floatingActionButton;

    ImageView logoImg;

    /**
     * The card container; its measured size and drawing become the saved image, so anything placed
     * inside it appears on the card.
     */
    LinearLayout doctorEcardRel;

    /**
     * The caller must put the DoctorName and DoctorImage extras on the intent; they are bound to
     * the name text and the round profile image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.independent_day_pet_star);
        application=(MankindApplication)getApplicationContext();
        drName=getIntent().getStringExtra("DoctorName");
        drImage=getIntent().getStringExtra("DoctorImage");
        drNameTxt=(TextView)findViewById(R.id.dr_name_txt);
        circleImageView=(CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton=(FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel=(LinearLayout)findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText(drName);
        // Glide loads the image asynchronously, so a save made before the load finishes captures
        // the card without the photo.
        Glide.with(this).load(drImage)
                .into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetStarIndependenceActivity.this.showEcardTypeMenu(v);
            }
        });

        // The request is asynchronous and nothing here waits for its answer; if write access is
        // missing when the user saves, the file write throws and the Storage problem toast
        // appears.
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
     * Download and Share both go through getSaveImageFilePath, and the flag string decides the
     * last step; Edit only finishes this activity, returning to the screen that started it.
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
        // Runs on every onCreate and does nothing when the permission is already granted. Both
        // branches send the same request with request code 1, so the rationale check does not
        // change the outcome.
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
        // The outer catch receives every failure in this method, including a zero-sized layout, a
        // failed write or a failed share launch. It tells the user only through the Storage
        // problem toast.
        try {
            // File joins the child string under the public DCIM folder even though it starts with
            // a slash, so the target is DCIM/Camera/ecard on shared storage.
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            // A failed mkdirs is only logged. The FileOutputStream below then fails, and the inner
            // catch passes the error on to the outer catch.
            if (!storageDir.exists())
                if (!storageDir.mkdirs()){
                    Log.d("ecard", "Failed to create directory");
                }
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Names have one-second resolution, so two saves within the same second get the same
            // name and the second overwrites the first file.
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String imagePath = storageDir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + imagePath);
            // The measured width and height are zero if the layout has not been measured, and
            // createBitmap then throws. RGB_565 uses two bytes per pixel, half of ARGB_8888, and
            // keeps no alpha.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // draw renders the container and its children as they currently are, so the bitmap
            // matches what is shown inside the card.
            doctorEcardRel.draw(canvas);
            Bitmap immagex = bitmap;
            // Worked numbers: a 720 by 1280 capture takes the else branch, and 1080 × 720 / 1280 =
            // 607.5 casts to 607, giving 607 by 1080. A 1440 by 900 capture gives 1080 by 675, and
            // a square capture takes the else branch and becomes 1080 by 1080.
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
            OutputStream outputStream = null;
            try {
                // An existing file with the same name is replaced. Quality 100 is the highest JPEG
                // setting.
                outputStream = new FileOutputStream(file);
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                // On failure the stream is closed quietly and the scaled bitmap freed before the
                // exception is rethrown for the outer catch to report.
                e.printStackTrace();//print out if there is an error
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                resizeBitmap.recycle();
                throw e;
            }
            // The scaled pixels can be freed here because shareImage works from the saved file,
            // not from the bitmap.
            resizeBitmap.recycle();
            // The comparison ignores case, and any flag other than Download takes the share path.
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
     * The same content URI goes into both data and EXTRA_STREAM. It needs a FileProvider
     * registered under the package name plus .provider whose paths cover the ecard folder;
     * otherwise getUriForFile throws, and because this call runs inside the caller's try, the
     * Storage problem toast appears. The read grant lets the chosen app open the URI, and the
     * chooser asks the user for a target each time.
     */
    public void shareImage(File file) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
