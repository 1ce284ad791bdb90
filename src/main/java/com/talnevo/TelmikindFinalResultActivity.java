/*
 * Shows a doctor's name, user name, password and photo taken from the launching intent, and lets
 * the user save or share that card as an image. The floating button opens a popup whose choices
 * either close the screen, save the card to a timestamped JPEG under DCIM/Camera/ecard, or save it
 * and then hand it to a share chooser. Saving draws the card layout into a bitmap, scales it so
 * the longer side is 1080 px and writes it at full JPEG quality. Sharing exposes the saved file
 * through a FileProvider content URI.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TelmikindFinalResultActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    TextView drNameTxt,userIdTxt,passwordTxt;
    RelativeLayout doctorEcardRel;
    ImageView doctorImage;
    String drName,drImage, userId, password;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telmikind_doctor_result);
        drNameTxt = findViewById(R.id.dr_name_txt);
        userIdTxt = findViewById(R.id.user_id_txt);
        passwordTxt = findViewById(R.id.password_txt);
        doctorImage = findViewById(R.id.doctor_image);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        floatingActionButton = findViewById(R.id.save_e_card);
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        userId = getIntent().getStringExtra("UserId");
        password = getIntent().getStringExtra("Password");
        // A missing extra is joined as the text "null" after the prefix.
        drNameTxt.setText("DR. "+drName);
        userIdTxt.setText("UserName:- "+userId);
        passwordTxt.setText("Password:- "+password);
        // Glide loads the image string from the intent into doctorImage asynchronously.
        Glide.with(TelmikindFinalResultActivity.this).load(drImage).into(doctorImage);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Asks for write access with request code 1 whenever it is missing. No answer is
        // awaited here, so saving does not depend on the outcome.
        storagepermission();
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Edit only calls finish(); download and share both go through getSaveImageFilePath and
        // differ only in the action string.
        switch (menuItem.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.download:

                getSaveImageFilePath("Download");
                return true;
            case R.id.share:

                getSaveImageFilePath("Share");
                return false;
            default:
                return false;
        }
    }
    /**
     * Draws, scales and writes the card, then either shows a toast or shares the file. Any
     * exception from these steps, including one from shareImage, ends in the outer catch and shows
     * a "Storage problem" toast.
     */
    void getSaveImageFilePath(String action) {
        try {
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!path.exists()) {
                // A failed mkdirs is only logged; opening the file afterwards then throws and the
                // outer catch reports it.
                if (!path.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");

                }
            }

            // The name has one-second resolution, so two saves within the same second share a name
            // and the later write replaces the earlier file.
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            String result = path.getPath() + File.separator + name;
            Log.d("ecard", "selected camera path " + result);

            //convert layout to image
            Bitmap image = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            // The card is drawn at the size measured in the last layout pass; a zero width or
            // height makes createBitmap throw, which lands in the outer catch.
            Canvas canvas = new Canvas(image);
            doctorEcardRel.draw(canvas);

            // scale the longer side to 1080 px, keeping the aspect ratio
            int width = 1080;
            // Only the portrait branch uses this value. Example: a 720x1280 card gives
            // 1080*720/1280 = 607.5, truncated to 607, so it is scaled to 607x1080.
            int height = (int) Math.abs(width * ((float) image.getWidth() / image.getHeight()));

            // A 1280x720 card becomes 1080x607, and a square card takes the else branch and
            // becomes 1080x1080.
            if (image.getWidth() > image.getHeight()) {
                image = Bitmap.createScaledBitmap(image, width, (int) Math.abs(width * ((float) image.getHeight() / image.getWidth())), true);
            } else {
                image = Bitmap.createScaledBitmap(image, height, width, true);
            }

            try {
                File file = new File(result);
                OutputStream fileOutputStream = null;
                fileOutputStream = new FileOutputStream(file);

                try {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws, and
                    // the exception still reaches the catch below.
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so the outer catch shows the toast, and neither the download toast nor
                // sharing runs after a failed write.
                throw e;
            }
            image.recycle();

            if (action.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                // Sharing reuses the file just written, so a shared card also stays in the ecard
                // folder.
                shareImage(new File(result));
            }

        } catch (Exception e) {
            // fillInStackTrace only resets the trace and logs nothing, so the toast is the only
            // sign of the failure.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // getUriForFile needs a FileProvider registered under the package name plus ".provider"
        // with a path that covers the ecard folder, and it throws otherwise.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The read grant lets the receiving app open the content URI through this app's provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
