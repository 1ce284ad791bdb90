/*
 * Shows an e-card filled with a doctor name and photo URL from the launching intent, and lets the
 * user save or share a picture of it. onCreate binds the views and requests storage write
 * permission, and the floating button opens a popup menu handled by onMenuItemClick. Download and
 * Share both call getSaveImageFilePath. That method snapshots doctorEcardRel, scales it to a
 * 1080-pixel longer side, and writes a JPEG under DCIM/Camera/ecard. It then shows a toast or
 * calls shareImage, while Edit finishes the activity.
 */
package com.talnevo;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class CovidActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;
    MankindApplication application;
    RelativeLayout doctorEcardRel;
    TextView text1, drNameTxt,brandsTxt;
    String drName, drImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_covid);

        // The cast works only when the app's Application class is MankindApplication; otherwise
        // onCreate throws ClassCastException.
        application = (MankindApplication) getApplicationContext();

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt =  findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        logoImg = findViewById(R.id.lifestar_logo);

        // getStringExtra gives null when "DoctorName" is absent, and the concatenation then shows
        // "DR. null".
        drNameTxt.setText("DR. " + drName);

        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });


        storagepermission();
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "roboto_bold.ttf");
        drNameTxt.setTypeface(custom_font);

    }

    /**
     * Menu choices come back to onMenuItemClick because this activity is set as the listener
     * before the menu is shown.
     */
    public void showEcardTypeMenu(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(CovidActivity.this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    //popup menu item click listener
    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Returning true tells the popup the item was handled; ids outside the three cases fall
        // through to false.
        switch (item.getItemId()) {

            case R.id.share:

                getSaveImageFilePath("Share");

                break;

            case R.id.download:

                getSaveImageFilePath("Download");

                return true;

            // Finishing returns the user to the screen that launched this one.
            case R.id.edit:
                finish();
                return true;
        }

        return false;
    }

    public void storagepermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {


            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made even when a rationale is due, as after a prior denial.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }


    }

    /**
     * actionTaken picks the ending: "Download", matched in any letter case, shows a success toast,
     * and every other value shares. Everything from folder creation to the share is in one try, so
     * any failure ends in the Storage problem toast.
     */
    void getSaveImageFilePath(String actionTaken) {



        try {

            // The child path resolves under the public DCIM directory as DCIM/Camera/ecard; the
            // leading slash is joined onto the parent, not treated as a root.
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            // have the object build the directory structure, if needed.
            if (!folder.exists()) {

                if (!folder.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            @SuppressLint("SimpleDateFormat") String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageName = "IMG_" + timestamp + ".jpg";

            String selectedImagePath = folder.getPath() + File.separator + imageName;

            Log.d("ecard", "selected camera path " + selectedImagePath);

            // The capture uses the layout's measured size, so it matches the card as last laid
            // out; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap scaled_image;


            // Wide captures get a width of 1080 and a proportional height: 2160x1080 gives
            // 1080x540.
            if (bitmap.getWidth() > bitmap.getHeight()) {

                int nh = (int) Math.abs(1080 * ((float) bitmap.getHeight() / bitmap.getWidth()));


                scaled_image = Bitmap.createScaledBitmap(bitmap, 1080, nh, true);

            } else {

                // Here the height is 1080 and the width is proportional: 600x1200 gives 540x1080,
                // with the int cast truncating any fraction.
                int nh = (int) Math.abs(1080 * ((float) bitmap.getWidth() / bitmap.getHeight()));

                scaled_image = Bitmap.createScaledBitmap(bitmap, nh, 1080, true);

            }

            // A failure to open or write the file is printed here and passed on to the outer catch,
            // so neither the toast nor the share follows.
            try {

                File file = new File(selectedImagePath);

                // Opening the stream creates the file, or truncates an existing file with the same
                // timestamped name.
                OutputStream fOut = new FileOutputStream(file);

                try {

                    scaled_image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                    fOut.flush();

                } finally {

                    // The finally closes the file even if compress or flush throws, before the
                    // catch below handles the error.
                    fOut.close();

                }

            } catch (Exception e) {

                e.printStackTrace();

                scaled_image.recycle();

                throw e;

            }

            scaled_image.recycle();

            if (actionTaken.equalsIgnoreCase("Download"))

            {

                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();

            }

            else
            {

                shareImage(new File(selectedImagePath));


            }

        } catch (Exception e) {

            e.fillInStackTrace();

            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }

    }

    // image share

    public void shareImage(File file) {

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file, and the
        // caller turns that into the Storage problem toast.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The receiving app needs this grant to open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));


    }

}
