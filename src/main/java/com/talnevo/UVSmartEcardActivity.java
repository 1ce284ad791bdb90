/*
 * Shows an e-card with a contact number from the intent and the staff name from the application,
 * and lets the user save or share it as an image. The floating button opens a popup menu.
 * "Download" and "Share" both call getSaveImageFilePath, which draws the card layout into a
 * bitmap, scales it and writes a JPEG under the public DCIM folder. The file is then either
 * announced with a toast or passed to shareImage, which sends a FileProvider URI through the
 * system chooser. "Edit" closes the screen.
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UVSmartEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    FloatingActionButton floatingActionButton;
    TextView contactNumberTxt, mrTxt;
    /**
     * Read once from the "ContactNumber" extra and shown only inside the card text.
     */
    String contactNumber;
    /**
     * This layout is what gets rendered into the saved image, so anything inside it appears in the
     * JPEG.
     */
    LinearLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uv_smart);
        application = (MankindApplication) getApplicationContext();
        contactNumber = getIntent().getStringExtra("ContactNumber");

        contactNumberTxt = (TextView) findViewById(R.id.contact);
        mrTxt = (TextView) findViewById(R.id.mr_name_txt);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);

        // The labels are built before the card is captured, so the saved image contains these
        // exact strings.
        contactNumberTxt.setText("Contact No: " + contactNumber);
        mrTxt.setText("Name: " + application.getStaffName());
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Asked at every start while not granted. Saving goes ahead regardless, and a failed write
        // shows "Storage problem".
        storagepermission();
        Typeface fontBold = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
    }
    /**
     * The menu items come from R.menu.action_ecard_menu, and clicks are routed to onMenuItemClick
     * on this activity.
     */
    public void showEcardTypeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(UVSmartEcardActivity.this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.download:
                // Download and share both go through the same render-and-save path; only the
                // action string differs.
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            // Edit just finishes, returning to the previous screen.
            case R.id.edit:
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 when it is not already granted.
     */
    public void storagepermission() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    void getSaveImageFilePath(String action) {
        try {
            // Target folder is Camera/ecard under the public DCIM directory.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/");
            String path;

            if (dir.exists()) {

            } else {
                // A failed mkdirs is only logged; the following write then fails and ends in the
                // "Storage problem" toast.
                boolean result = dir.mkdirs();
                if (!result) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // File names have one-second resolution, so two saves in the same second get the same
            // name and the second overwrites the first.
            String fileName = "IMG_" + timeStampFormat.format(new Date()) + ".jpg";
            path = dir.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + path);
            // Uses the layout's measured size. If the layout has not been measured (width or
            // height zero), createBitmap throws and the outer catch shows "Storage problem".
            final Bitmap bitmap = Bitmap.createBitmap(
                    doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            // scale so that the longer side is 1080 px, keeping the aspect ratio
            Bitmap background;
            // Landscape branch: for example, 900 by 600 becomes 1080 by 1080*600/900 = 720.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                background = Bitmap.createScaledBitmap(
                        bitmap, 1080,
                        (int)Math.abs(1080 * ((float)bitmap.getHeight()/bitmap.getWidth())), true);
            } else {
                // Portrait or square branch: for example, 720 by 1280 becomes 1080*720/1280 =
                // 607.5, truncated to 607, by 1080.
                background = Bitmap.createScaledBitmap(
                        bitmap, (int)Math.abs(1080 * ((float)bitmap.getWidth()/bitmap.getHeight())), 1080, true);
            }
            OutputStream fOutputStream = null;
            try {
                File file = new File(path);
                fOutputStream = new FileOutputStream(file);
                // Quality 100 JPEG; the scaled bitmap is written, not the captured one.
                background.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                fOutputStream.flush();
                fOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing sends any write error to the outer catch, so the user sees the
                // "Storage problem" toast instead of a success message.
                throw e;
            } finally {
                // Closes the stream when compress or flush threw before the close inside the try.
                if (fOutputStream != null) {
                    try {
                        fOutputStream.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
            background.recycle();
            // The toast is shown only after the file has been written without error.
            if (action.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully",
                        Toast.LENGTH_LONG).show();
            } else {
                // Any action other than "Download" shares the file just written.
                shareImage(new File(path));
            }
        } catch (Exception e) {
            // Every failure in this method, including from shareImage, ends here and shows the
            // same toast.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * FileProvider.getUriForFile needs a provider registered under the package name plus
     * ".provider" whose paths include this file. If there is none it throws, and the caller's
     * catch reports "Storage problem".
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The same content URI is given as the intent data and as EXTRA_STREAM, typed as any
        // image.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Lets the chosen receiving app read the content URI without storage permission of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Always shows the chooser, with the given title, rather than a remembered default app.
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
