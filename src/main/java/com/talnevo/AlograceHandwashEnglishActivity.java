/*
 * Renders a doctor e-card and lets the user save or share it as an image. onCreate fills the card
 * with "Dr. " plus the "DoctorName" extra, loads the "DoctorImage" extra into the round photo with
 * Glide and then asks for storage access. The floating button opens a popup menu whose edit item
 * closes the screen. Download and share both go through getSaveImageFilePath, which draws the card
 * layout into a bitmap, scales it and writes a JPEG under DCIM/Camera/ecard. Download then shows a
 * toast, while share hands the saved file to shareImage.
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

public class AlograceHandwashEnglishActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    MankindApplication application;

    String drName, drImage;
    TextView drNameTxt, brandsTxt, text1;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    LinearLayout doctorEcardRel;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alograce_handwash_activity);

        application = (MankindApplication) getApplicationContext();

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt = (TextView)findViewById(R.id.dr_name_txt);
        brandsTxt = (TextView)findViewById(R.id.brands_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);

        drNameTxt.setText("Dr. "+drName);
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        storagepermission();
        //*************Font Type Face***************//
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeFace);
    }
    public void showEcardTypeMenu(View v){
        PopupMenu popupMenu=new PopupMenu(this,v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        // Edit and download report the click as handled. Share saves and sends the file, then
        // leaves the switch and returns false.
        switch (menuItem.getItemId()){
            case R.id.edit:
                finish();
                return true;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
        }
        return false;
    }

    /**
     * Asks for write access whenever it is missing. The answer comes back later, so a save can run
     * before access is granted.
     */
    public void storagepermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Despite its name, this performs the whole save: folder, file name, rendering, JPEG write,
     * and then a toast or a share chosen by type. The type is compared ignoring case, and any
     * value other than "Download" leads to sharing.
     */
    void getSaveImageFilePath(String type){
        try {
            String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/Camera/ecard/";
            File mFolder = new File(mPath);
            if (!mFolder.exists()) {
                // A failed mkdirs is only logged. The later file write then fails and ends in the
                // outer catch.
                if (!mFolder.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");

                }
            }
            // File names carry the time only to the second. Two saves within the same second
            // therefore target the same name, and the later write replaces the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String filename = mFolder.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + filename);
            /**
             * end - here folder crated
             */
            //*************Convert layout to bitmap and save it***********//
            Bitmap bitmap = null;

            // Uses the size from the last layout pass. Before the card has been measured both
            // values are zero, createBitmap throws IllegalArgumentException and the user sees the
            // storage toast. RGB_565 has no alpha channel.
            bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel
                    .getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);

            // The longer side is scaled to 1080 and the other side keeps the ratio, truncated. A
            // 1600 x 900 card becomes 1080 x 607 and a 720 x 1280 card becomes 607 x 1080. Smaller
            // cards are enlarged the same way.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 1080,
                        (int) Math.abs((1080 * ((float) bitmap.getHeight() / bitmap.getWidth()))), true);
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) Math.abs((1080 * ((float) bitmap.getWidth() / bitmap.getHeight()))), 1080, true);
            }

            // A write failure is printed and passed on to the outer handler, so no toast or share follows.
            try {
                File f = new File(filename);
                OutputStream out = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                    out.flush();
                } finally {
                    out.close();
                }


            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            // The file is already written, so the scaled bitmap's pixel memory can be released
            // before the toast or the share.
            bitmap.recycle();

            if (type.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully",Toast.LENGTH_LONG).show();
            }else{
                // Runs inside the outer try, so a failure while building the share intent also
                // ends in the storage toast.
                shareImage(new File(filename));
            }

        } catch (Exception e) {
            // This handler only shows the toast; the exception itself is neither logged nor
            // rethrown.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The URI uses the package name plus ".provider" as its authority. That authority must match a
     * FileProvider configured to cover the ecard folder, or getUriForFile throws. The read grant
     * lets the chosen app open the file, and the same URI is given both as data and as
     * EXTRA_STREAM.
     */
    public void shareImage(File sourceFile){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", sourceFile), "image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", sourceFile));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share image using"));
    }
}
