/*
 * Shows a greeting e-card for a doctor, using the name and image URI passed in the launching
 * intent. The "Type" extra picks an English or Hindi background. The floating button opens a menu
 * with three actions. Share and Download render the card layout into a bitmap, scale it and write
 * a JPEG under DCIM/Camera/ecard. Download then shows a toast, while Share sends the file through
 * a FileProvider URI, and Edit simply closes the screen.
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

public class HfpConvocationEnglishActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    RelativeLayout doctorEcardRel;
    CircleImageView circleImageView;
    TextView drNameTxt,text1,mrNameTxt;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    String brandName,drName,drImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hfp_convocation);
        application = (MankindApplication) getApplicationContext();

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = (TextView)findViewById(R.id.dr_name_ecard);
        circleImageView = (CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        // Only "E", matched case-insensitively, selects the English background; any other value
        // falls to the Hindi one.
        if (getIntent().getStringExtra("Type").equalsIgnoreCase("E")){
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.hfp_convocation_english_bg));
        } else {
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.hfp_convocation_hindi_bg));
        }
        drNameTxt.setText("Dear Doctor, "+drName);

        // Glide loads the image URI string that the previous screen put in the intent.
        Glide
                .with(this)
                .load(drImage)
                .into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Write access is requested at startup, before any save, because saving writes to public
        // external storage.
        storagepermission();

        //////Dynamic TextView content/////

        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        // The font is loaded from the app's assets and applied only to the name line.
        drNameTxt.setTypeface(mTypeFace);



    }
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(HfpConvocationEnglishActivity.this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit finishes the activity, which returns to the screen that launched it so the details
        // can be changed.
        switch (item.getItemId()) {
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                finish();
                return true;
            default:
                return false;
        }
    }

    public void storagepermission(){
        // Request code 1 is used for this permission request.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // Requested also when the platform says a rationale should be shown.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

     void getSaveImageFilePath(String str) {
        try {
            // If the directory cannot be created, the failure is only logged; the file write below
            // then fails and the outer catch shows "Storage problem".
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!file.exists() && !file.mkdirs()) {
                Log.d("ecard","Failed to create directory");
            }
            // Names have second resolution, so two saves within the same second write to the same
            // path, and FileOutputStream overwrites it.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imgStr = "IMG_" + timeStamp + ".jpg";
            String str3 = file.getPath() + File.separator + imgStr;
            Log.d("ecard","selected camera path " + str3);

            // This uses the layout's measured size, so the card must already be laid out; a zero
            // width or height makes createBitmap throw, which lands in the outer catch. RGB_565
            // drops the alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            Bitmap scaleBimap;
            // Scale the longer side to 1080 px, keeping the aspect ratio
            if (bitmap.getWidth() > bitmap.getHeight()) {
                scaleBimap = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 * ((float) bitmap.getHeight() / (float) bitmap.getWidth())), true);
            } else {
                // Example: a 720×1280 card takes this branch and becomes 607×1080, since
                // 1080×720/1280 is 607.5 and the cast truncates it. A square card also lands here
                // and becomes 1080×1080.
                scaleBimap = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * ((float) bitmap.getWidth() / (float) bitmap.getHeight())), 1080, true);
            }
            try {
                File file2 = new File(str3);
                try (OutputStream fOut = new FileOutputStream(file2)) {
                    scaleBimap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The scaled bitmap is freed before rethrowing, so the outer catch only has to
                // report the failure.
                scaleBimap.recycle();
                throw e;
            }
            scaleBimap.recycle();
            // Any value other than "Download" leads to sharing, so the Share menu item takes the
            // else branch.
            if (str.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(str3));
            }
        }catch (Exception e){
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".provider", or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file),"image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The read grant lets the app chosen in the chooser open the content URI without any
        // storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
