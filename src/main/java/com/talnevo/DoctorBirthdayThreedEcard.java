/*
 * Shows a birthday e-card for one doctor, taking the name and photo from the launching Intent, and
 * lets the user keep or send an image of it. A floating button opens a popup menu that this
 * activity answers. Edit finishes the activity. Download and share both draw the card layout,
 * scale it so its longer side is 1080 px, and write it as a JPEG under the public DCIM folder.
 * Sharing passes that file to a chooser through a FileProvider URI. WRITE_EXTERNAL_STORAGE is
 * requested from onCreate, and saving does not check the grant again.
 */
package com.talnevo;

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

public class DoctorBirthdayThreedEcard extends Activity implements
        PopupMenu.OnMenuItemClickListener {

    TextView text1, drNameTxt;

    FloatingActionButton floatingActionButton;

    MankindApplication application;

    /**
     * Read from the "DoctorName" and "DoctorImage" extras. A null name is shown as "Dr, null"
     * through string concatenation.
     */
    String drName, drImage;

    CircleImageView circleImageView;

    /**
     * The card's root view. Its drawing is exactly the content of the saved file.
     */
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_birthday_ecard_activity);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText("Dr, " + drName);
        Glide.with(DoctorBirthdayThreedEcard.this).load(drImage)
                .into(circleImageView);
        // The popup is the only shown route into saving, which happens after the layout has a
        // measured size.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        // Fire-and-forget: nothing here waits for the answer, so a later write may still lack the
        // permission.
        storagepermission();

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(myTypeface);

    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(DoctorBirthdayThreedEcard.this, view);
        popupMenu.setOnMenuItemClickListener(DoctorBirthdayThreedEcard.this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();

    }

    /**
     * Dispatches on the ids from action_ecard_menu. Edit simply closes the card and returns to the
     * previous screen.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                // The save routine takes "Download" or "Share", matched ignoring case, to choose
                // what follows a successful write.
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
            default:
                return false;
        }
    }

    /**
     * Requests the storage permission with request code 1 only if it is missing. A suggested
     * rationale is just logged.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(DoctorBirthdayThreedEcard.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made whether or not Android says a rationale should be shown first.
            if (ActivityCompat.shouldShowRequestPermissionRationale(DoctorBirthdayThreedEcard.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: rationale suggested");
            }
            ActivityCompat.requestPermissions(DoctorBirthdayThreedEcard.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Renders doctorEcardRel, scales the result, saves it as a JPEG in DCIM/Camera/ecard, then
     * either confirms with a Toast or shares the file. Any exception raised inside, including from
     * shareImage, is caught once at the end and shown as "Storage problem".
     */
    void getSaveImageFilePath(String type) {
        try {
            File file = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/");
            // If mkdirs fails, the failure only shows in the log. The following FileOutputStream
            // then throws and reaches the outer catch.
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // The timestamp has one-second resolution, so two saves within a second map to one
            // file name, and the later write replaces the earlier file.
            String mImageName = "IMG_" + timeStamp + ".jpg";
            String selectedPath = file.getPath() + File.separator + mImageName;
            Log.d("ecard", "selected camera path " + selectedPath);
            // createBitmap throws when either measured side is 0. RGB_565 has no alpha channel, so
            // transparent regions are saved as black.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap newBitmap;
            int DESIREDWIDTH = 1080;
            int DESIREDHEIGTH = 1080;
            // Scales the longer side to 1080 px and the other side in proportion, truncated toward
            // zero. For example, 1440x900 becomes 1080x675 (1080*900/1440 = 675), 900x1440 becomes
            // 675x1080, and equal sides fall to the else branch as 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                newBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        DESIREDHEIGTH,
                        (int) Math.abs(DESIREDWIDTH * ((float) bitmap.getHeight() / bitmap.getWidth())),
                        true);

            } else {
                newBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (int) Math.abs(DESIREDHEIGTH * ((float) bitmap.getWidth() / bitmap.getHeight())),
                        DESIREDWIDTH,
                        true);
            }
            try {
                File outputFile = new File(selectedPath);
                OutputStream out = (new FileOutputStream(outputFile));
                try {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    // Closing in finally frees the stream whether compress and flush succeed or
                    // throw.
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Passed on after the stack trace is printed, so the outer handler shows its Toast
                // and the code after this block is skipped.
                throw e;
            }
            // Frees the scaled bitmap once its JPEG is on disk.
            newBitmap.recycle();
            if (type.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(selectedPath));
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Wraps the saved file in a content URI from FileProvider and offers it through a chooser
     * titled "Share image using". getUriForFile throws IllegalArgumentException when no provider
     * with authority getPackageName() + ".provider" covers the file's path. Here that ends in the
     * caller's "Storage problem" Toast.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Grants the receiving app temporary read access to this URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

}
