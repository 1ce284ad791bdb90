/*
 * Presents an e-card with the doctor name and image from the launching intent, and offers saving
 * it as a JPEG or sharing it through a chooser. onCreate binds the extras, requests storage write
 * permission and links the floating button to a popup menu whose handler calls
 * getSaveImageFilePath or finishes. That method captures doctorEcardRel as a bitmap scaled so its
 * longer side is 1080 pixels and writes it under DCIM/Camera/ecard. Write failures are reported
 * inside the inner catch, which returns early, while other failures reach an outer catch with the
 * same message.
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

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PragAndInfantEcard extends Activity implements PopupMenu.OnMenuItemClickListener{

    TextView drNameTxt,brandsTxt,text1;

    CircleImageView circleImageView;

    String drImage,drName;

    FloatingActionButton floatingActionButton;

    /**
     * The layout whose measured size and drawing become the saved card.
     */
    LinearLayout doctorEcardRel;
    /**
     * The caller must supply DoctorName and DoctorImage; they fill the name text and the round
     * profile image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_and_i_awareness_ecard);
        drName=getIntent().getStringExtra("DoctorName");
        drImage=getIntent().getStringExtra("DoctorImage");
        drNameTxt=(TextView)findViewById(R.id.dr_name_txt);
        circleImageView=(CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton=(FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel=(LinearLayout)findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText(drName);
        // The photo arrives asynchronously, so a save made before it loads captures the card
        // without it.
        Glide.with(this).load(drImage)
                .into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PragAndInfantEcard.this.showEcardTypeMenu(v);
            }
        });

        // The answer to this request is not awaited; saving without write access fails at the file
        // write and shows the Storage problem toast.
        storagepermission();

        Typeface typeface=Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);

    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);

        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();

    }

    /**
     * Download and Share differ only in the flag passed to getSaveImageFilePath; Edit ends this
     * activity.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                this.finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
        }
        return false;
    }

    //storage permission
    public void storagepermission() {
        // Skipped when the permission is already held; otherwise both branches make the same
        // request with code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // No rationale is shown; the permission is requested again
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            }
        }
    }

    //save the e-card as an image, then show a message or share it
    void getSaveImageFilePath(String flag) {
        // Bitmap creation, scaling, sharing and other failures outside the write fall to the outer
        // catch at the end.
        try {
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            // A failed mkdirs is only logged; the write below then throws and the inner catch
            // reports it.
            if (!storageDir.exists())
                if (!storageDir.mkdirs()){
                    Log.d("ecard", "Failed to create directory");
                }
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Names change once per second, so two saves within one second share a path and the
            // later overwrites the earlier.
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String imagePath = storageDir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + imagePath);
            // An unmeasured container has zero size and createBitmap throws. RGB_565 uses two
            // bytes per pixel and stores no alpha.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            Bitmap immagex = bitmap;
            // Worked numbers: a 1200 by 1600 capture takes the else branch, giving 1080 × 1200 /
            // 1600 = 810, so the result is 810 by 1080. A 1600 by 1200 capture gives 1080 by 810,
            // and a square one becomes 1080 by 1080.
            Bitmap resizeBitmap = null;
            // scale so that the longer side is 1080 pixels
            if (immagex.getWidth() > immagex.getHeight())
                resizeBitmap = Bitmap.createScaledBitmap(immagex, 1080, (int)
                        Math.abs(1080 * ((float) immagex.getHeight() / (float) immagex.getWidth()))
                        , true);
            else
                resizeBitmap = Bitmap.createScaledBitmap(immagex, (int)
                                Math.abs(1080 * ((float) immagex.getWidth() / (float) immagex.getHeight())),
                        1080, true);
            File file = new File(imagePath);
            // The finally closes the stream whether compress and flush succeed or throw. If the
            // FileOutputStream constructor itself throws, no stream exists and the finally is
            // never entered.
            try {
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }


            } catch (Exception e) {
                // A failed write is handled entirely here: the bitmap is freed, the toast shown
                // and the method returns, so neither the success toast nor sharing follows a
                // failed write.
                e.printStackTrace();//print out if there is an error
                resizeBitmap.recycle();
                Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
                return;
            }
            // The pixels are no longer needed once written; shareImage reads from the file.
            resizeBitmap.recycle();
            if (flag.equalsIgnoreCase("Download"))
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            else
                shareImage(new File(imagePath));
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One content URI is set as both data and EXTRA_STREAM. The FileProvider under the package
     * name plus .provider must cover the ecard folder, or getUriForFile throws into the caller's
     * outer catch. The read grant lets the chosen app open the file, and the chooser asks for a
     * target each time.
     */
    public void shareImage(File file) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
