/*
 * Shows a doctor's card with the name and a photo loaded by Glide from the "DoctorName" and
 * "DoctorImage" intent extras, and lets the user save it as a JPEG in the public DCIM folder or
 * share it. The floating button opens a popup, and onMenuItemClick routes the choice to
 * getSaveImageFilePath. That method draws the card layout to a bitmap, scales its longer side to
 * 1080 pixels and writes the file, then toasts or passes the file to shareImage. onCreate requests
 * storage write permission without waiting for the answer.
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

public class ChildernDayActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Both come from intent extras and are null when missing; drImage is the source Glide loads
     * the photo from.
     */
    String drName, drImage;
    MankindApplication application;
    CircleImageView circleImageView;
    RelativeLayout doctorEcardRel;
    TextView text1, brandsTxt, drNameTxt;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_children_day);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView) findViewById(R.id.dr_name_ecard);
        brandsTxt = (TextView) findViewById(R.id.brands_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText(drName);
        // Glide loads asynchronously, so a save made before the photo arrives captures the card
        // without it.
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
         // The permission answer is not awaited; a save tapped before it is granted may fail into
         // the "Storage problem" toast.
         storagepermission();
        // Only the doctor name gets the bold font read from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);

    }

    public void showEcardTypeMenu(View view) {
        final PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(ChildernDayActivity.this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Download saves and reports handled, Share saves and shares but returns false through
        // break, and Edit closes this screen.
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.edit:
                finish();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Requests the permission with code 1 whenever it is not granted.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // permission has not been granted yet.
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * "Download", in any letter case, only toasts after saving; any other argument shares the
     * file.
     */
    void getSaveImageFilePath(String downloadOrShare) {
        try {
            File direct = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/ecard/");

            // A failed mkdirs is only logged; opening the file then throws and the outer catch
            // shows the toast.
            if (!direct.exists() && !direct.mkdirs()) {
            /*
             * Directory creation is needed only for first time use.
             */
                Log.d("ecard", "Failed to create directory");
            }
            /*
                Image file name will be of format IMG_Current_Timestamp.jpg.
             */
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Saves within the same second reuse the name, and FileOutputStream replaces the
            // earlier file.
            String name = "IMG_" + timeStamp + ".jpg";

            String path = direct.getPath() + File.separator + name;

            Log.d("ecard", "selected camera path " + path);

            // A layout with a measured width or height of 0 makes createBitmap throw, which ends
            // in the storage toast.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);
            Bitmap FinalBitmap;

            // The longer side becomes 1080 and the ratio is kept: 720x1280 gives wd = (int)(1080 *
            // 0.5625) = 607, so 607x1080; 1200x800 gives 1080x720; equal sides take the else
            // branch.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int ht = (int) (1080 * ((float) bitmap.getHeight() / bitmap.getWidth()));
                FinalBitmap = Bitmap.createScaledBitmap(bitmap, 1080, Math.abs(ht), true);
            } else {
                int wd = (int) (1080 * ((float) bitmap.getWidth() / bitmap.getHeight()));
                FinalBitmap = Bitmap.createScaledBitmap(bitmap, Math.abs(wd), 1080, true);
            }


            // The inner finally closes the stream once it is open, and the catch recycles the
            // scaled bitmap before rethrowing so the outer catch only shows the toast.
            try {
                File file = new File(path);
                OutputStream outStream = null;
                outStream = new FileOutputStream(file);
                try {
                    FinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FinalBitmap.recycle();
                throw e;
            }
            // Reached only after a successful write; sharing uses the saved path, not the bitmap.
            FinalBitmap.recycle();
            if (downloadOrShare.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(path));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The content URI comes from FileProvider with authority packageName + ".provider"; a file
     * outside its configured paths makes getUriForFile throw, which the caller's catch turns into
     * the storage toast. The read flag lets the chosen app open the URI.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

}
