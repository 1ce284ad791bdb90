/*
 * Shows a doctor's e-card with a music link and lets the user save it as a JPEG or share it.
 * onCreate fills the card from the DoctorName, DoctorImage and Link extras and the staff name held
 * by the application, requests storage write access, and attaches a popup menu to the floating
 * button. Download and share both go through getSaveImageFilePath, which renders the card layout
 * to a bitmap, scales it to a longer side of 1080 pixels and writes it under DCIM/Camera/ecard. A
 * false result from the JPEG encoder counts as a failure, and exceptions during the save end in a
 * "Storage problem" toast.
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
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZestivaMusicBirthdayEcard extends Activity implements PopupMenu.OnMenuItemClickListener{

    TextView drNameTxt,mrNameTxt,brandsTxt,musicLinkTxt;
    String drName,drImage,link;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    LinearLayout doctorEcardRel;
    MankindApplication application;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zestiva_music_birthday_card);

        application = (MankindApplication) getApplicationContext();

        // getStringExtra yields null when an extra is absent; the link text is displayed as given.
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        link = getIntent().getStringExtra("Link");

        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        brandsTxt = (TextView) findViewById(R.id.brands_txt);
        mrNameTxt = (TextView) findViewById(R.id.mr_name_txt);
        musicLinkTxt = (TextView) findViewById(R.id.music_link);
        circleImageView = (CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);

        drNameTxt.setText("Dr. "+drName);
        musicLinkTxt.setText(link);
        // The staff name is taken from the application's login model, not from the intent.
        mrNameTxt.setText(application.getLoginModel().getStaffName());
        // Glide fills the photo asynchronously, so an early save captures the card without it.
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZestivaMusicBirthdayEcard.this.showEcardTypeMenu(view);
            }
        });
        // The request is asynchronous, so a save before the user answers can fail and show the
        // storage toast.
        storagepermission();

        // The bold font from assets is set only on the doctor-name line.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(myTypeface);
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener (this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Edit just closes this screen; download and share both write the card and pass a mode
        // string that selects the follow-up step.
        switch (item.getItemId()) {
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
     * Requests write access whenever it is not granted, also after the user has declined once.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * "Download", in any letter case, ends with a success toast; any other fileType shares the
     * file.
     */
    void getSaveImageFilePath(String fileType) {
        try {
            String mCurrentPhotoPath = "";
            // File strips the child's leading and trailing slashes, so the directory is
            // DCIM/Camera/ecard.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!file.exists()) {
                // Only logged; opening the output stream then throws and the outer catch shows the
                // storage toast.
                if (!file.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Second resolution: two saves in the same second share a name and the later
            // overwrites the earlier.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "IMG_" + timeStamp + ".jpg";
            mCurrentPhotoPath = file.getPath() + File.separator + fileName;

            Log.d("ecard", "selected camera path " + mCurrentPhotoPath);

            // The measured size is zero before the first layout pass, and createBitmap then
            // throws, which leads to the storage toast.
            Bitmap b = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            doctorEcardRel.draw(c);
            Bitmap resizedBitmap;
            // Scales the longer side to 1080, keeping the ratio and upscaling small cards:
            // 720×1280 becomes 607×1080 (1080×720/1280 = 607.5, truncated), 1600×900 becomes
            // 1080×607, and a square becomes 1080×1080 via the else branch.
            if (b.getWidth() > b.getHeight()) {
                resizedBitmap = Bitmap.createScaledBitmap(b, 1080, (int) Math.abs(1080 * (((float) b.getHeight()) / ((float) b.getWidth()))), true);
            } else {
                resizedBitmap = Bitmap.createScaledBitmap(b, (int) Math.abs(1080 * (((float) b.getWidth()) / ((float) b.getHeight()))), 1080, true);
            }
            try {
                File fi = new File(mCurrentPhotoPath);
                OutputStream out = new FileOutputStream(fi);
                try {
                    // compress reports a failed encode through its return value instead of
                    // throwing; it is checked after the flush so that buffered bytes are pushed
                    // out first.
                    boolean written = resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    // Turning a false result into an IOException sends it down the same failure
                    // path as a stream error, so the user sees the storage toast instead of a
                    // success message.
                    if (!written) {
                        throw new IOException("JPEG not written");
                    }
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The scaled bitmap is released before rethrowing because the recycle after this
                // block is skipped on failure, so the bitmap is recycled exactly once on each
                // path.
                resizedBitmap.recycle();
                throw e;
            }
            resizedBitmap.recycle();
            if(fileType.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully",Toast.LENGTH_LONG).show();
            }else{
                File shareFile = new File(mCurrentPhotoPath);
                shareImage(shareFile);
            }
        }catch (Exception e){
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getUriForFile maps the file through the provider registered at the package name plus
     * ".provider" and throws for a file outside its configured paths; the caller's catch turns
     * that into the storage toast.
     */
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType( FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
