/*
 * Shows a doctor's e-card, with the name and photo from the intent extras over a Hindi or English
 * background, and lets the user save or share it as an image. The floating button opens a popup
 * menu whose choices either close the screen or call getSaveImageFilePath. That method draws the
 * card layout into a bitmap, scales it so its longer side is 1080 pixels, writes a JPEG under
 * DCIM/Camera/ecard, and then either shows a toast or hands the file to shareImage. Write-storage
 * permission is requested on creation, before any save can be picked.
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

public class PcosEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    ImageView logoImg;
    FloatingActionButton floatingActionButton;
    String drName, drImage, type = "";
    TextView drNameTxt;
    MankindApplication application;
    CircleImageView circleImageView;
    LinearLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcos_englist_ecard);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        type = getIntent().getStringExtra("Type");
        drNameTxt = findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        // Matching ignores case, and any other value of the Type extra gives the English
        // background.
        if (type.equalsIgnoreCase("Hindi"))
            doctorEcardRel.setBackground(getDrawable(R.drawable.pcos_hindi));
        else
            doctorEcardRel.setBackground(getDrawable(R.drawable.pcos_english));
        drNameTxt.setText(drName);
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        // Called on every creation; it only asks when the permission is not already granted.
        storagepermission();

        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(font);
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit just finishes this screen, returning to whichever screen started it; ids not listed
        // return false so the menu treats the click as unhandled.
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return true;
        }
        return false;
    }

    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {// Should we show an explanation?
            // Request code 1 is used for the permission request.
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // Requested even when the system says a rationale should be shown.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }


    void getSaveImageFilePath(String action) {
        try {
            // DCIM/Camera/ecard is created when absent; a failed mkdirs is only logged, so the
            // later file write is what fails.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Names have one-second resolution, so two saves in the same second get the same name
            // and the second write replaces the first file.
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageName = "IMG_" + timeStamp + ".jpg";
            String dcrImagePath = dir.getPath() + File.separator + imageName;
            Log.d("ecard", "selected camera path " + dcrImagePath);
            // The size comes from the laid-out card; a width or height of zero makes createBitmap
            // throw, which lands in the outer catch as the "Storage problem" toast.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap scaledBitmap;
            // The longer side becomes 1080 and the other keeps the ratio: a 720x1280 card scales
            // to 607x1080 (1080*720/1280 = 607.5, truncated), 1280x720 scales to 1080x607, and a
            // square goes to the else branch as 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 * ((float) bitmap.getHeight() / bitmap.getWidth())), true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * ((float) bitmap.getWidth() / bitmap.getHeight())), 1080, true);
            }
            try {
                File outfile = new File(dcrImagePath);
                OutputStream outputStream = new FileOutputStream(outfile);
                try {
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so the outer catch shows the "Storage problem" toast and neither the
                // success toast nor sharing happens.
                throw e;
            }
            scaledBitmap.recycle();

            // Any action other than "Download" (case ignored) shares the saved file.
            if (action.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else
                shareImage(new File(dcrImagePath));
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }

    }

    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The content URI uses the package name plus ".provider" as authority and is sent both as
        // data and as EXTRA_STREAM; the read-grant flag lets the receiving app open it.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
