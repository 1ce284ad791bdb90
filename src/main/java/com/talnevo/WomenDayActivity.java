/*
 * Builds a greeting card with "To my loving" plus the doctor name from the "DoctorName" extra and
 * a photo from "DoctorImage", and lets the user save or share an image of it. A floating button
 * opens a popup menu. Download and share call getSaveImageFilePath, which renders the LinearLayout
 * card into a bitmap, scales the longer side to 1080 pixels and writes a JPEG under
 * DCIM/Camera/ecard. After a share-type save the file goes to shareImage; edit finishes the
 * activity.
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

public class WomenDayActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    ImageView logoImg;
    TextView text1,drNameTxt,mrNameTxt;
    /**
     * Holds the card container; it is a LinearLayout here, and it is the view captured as the
     * saved image.
     */
    LinearLayout doctorEcardRel;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    String drName,drImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.women_day_activity);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout)findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);
        // If the "DoctorName" extra is absent, drName is null and string concatenation shows "To
        // my loving null".
        drNameTxt.setText("To my loving "+drName);
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        storagepermission();

        // The bold font from the assets folder is applied to the name line only.
        Typeface tf = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(tf);

    }


    /**
     * A new popup anchored to the tapped button is built on each tap, and item clicks arrive at
     * onMenuItemClick.
     */
    public void showEcardTypeMenu(View view){
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
        }
        return false;
    }
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made whenever the permission is missing, including after an earlier
            // denial. After "don't ask again" the system returns a denial without a dialog.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }
    }
    /**
     * Any exception thrown while building the directory, capturing, scaling, writing or sharing
     * reaches the outer catch and shows "Storage problem".
     */
    void getSaveImageFilePath(String task) {
        try {

            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/" + "ecard/");
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Two saves within one second produce the same name, and the later write replaces the
            // earlier file.
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageName = "IMG_" + timeStamp + ".jpg";
            String path = f.getPath() + File.separator + imageName;
            Log.d("ecard", "selected camera path " + path);
            //Create bitmap screen capture
            Bitmap bitmap;
            View v1 = doctorEcardRel;


            // The capture uses the view's measured size; a 0 width or height makes createBitmap
            // throw. RGB_565 stores no alpha, so the card is saved opaque.
            bitmap = Bitmap.createBitmap(v1.getMeasuredWidth(),
                    v1.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            v1.draw(c);
            float width = 1080;
            // The longer side is set to 1080 and the shorter scaled by the ratio, then truncated.
            // A 720x960 card has ratio 0.75 and becomes 810x1080. A 1600x800 card has ratio 2 and
            // becomes 1080x540. Square cards take the else branch and become 1080x1080.
            float ratio =(float)bitmap.getWidth()/(float)bitmap.getHeight();
            if(bitmap.getWidth()>bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 1080, (int)Math.abs((width / ratio)), true);
            }else{
                bitmap = Bitmap.createScaledBitmap(bitmap, (int)Math.abs((width * ratio)), 1080, true);
            }
            OutputStream fout;
            try {
                File imageFile = new File(path);
                fout = new FileOutputStream(imageFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing hands the failure to the outer catch for the toast; the recycle call
                // below is skipped in that case.
                throw e;
            }
            bitmap.recycle();
            // "Download" in any letter case shows the success toast; every other task value shares
            // the saved file.
            if (task.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(path));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File mPath) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The provider authority is the package name plus ".provider"; getUriForFile throws for
        // files outside its configured paths.
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", mPath), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", mPath));
        // The read grant lets the receiving app open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
