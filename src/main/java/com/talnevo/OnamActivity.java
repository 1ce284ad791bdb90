/*
 * Shows a greeting e-card built from the doctor name, doctor image and brand text passed in the
 * launching Intent, signed with the logged-in staff name, and lets the user save or share it as a
 * JPEG. The floating button opens a popup menu, and its item handler either closes the screen or
 * calls getSaveImageFilePath with "Download" or "Share". That method draws the card layout into a
 * bitmap, rescales it and writes it under the public DCIM folder. It then either shows a toast or
 * hands the file to shareImage, which sends it through a FileProvider URI. Write permission is
 * requested in onCreate, and saving does not wait for the answer.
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
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OnamActivity extends Activity implements PopupMenu.OnMenuItemClickListener{
    MankindApplication application;
    TextView drNameTxt,mrNameTxt,brandsTxt;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    RelativeLayout doctorEcardRel;
    ImageView logoImg;
    /**
     * Raw Intent extras, so each is null when the launcher did not supply that key.
     */
    String drName, drImage , brandName;
    TextView text1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onam);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        brandName = getIntent().getStringExtra("BrandName");

        drNameTxt = (TextView)findViewById(R.id.dr_name_txt);
        brandsTxt = (TextView)findViewById(R.id.brands_txt);
        mrNameTxt = (TextView)findViewById(R.id.mr_name_txt);

        circleImageView = (CircleImageView)findViewById(R.id.profile_image);

        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);

        doctorEcardRel = (RelativeLayout)findViewById(R.id.doctor_ecard_rel);

        logoImg = (ImageView)findViewById(R.id.lifestar_logo);
        // The logo is only made visible for company division code "21"; for any other code it
        // keeps the visibility set in the layout.
        if(application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")){
            logoImg.setVisibility(View.VISIBLE);
        }

        drNameTxt.setText(drName);
        brandsTxt.setText(brandName);
        mrNameTxt.setText("Regards: "+application.getLoginModel().getStaffName());

        // Glide loads drImage asynchronously, so the photo may appear after the card is first
        // shown, and a save made before it arrives captures the card without it.
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu( view);
            }
        });

        storagepermission();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);

    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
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
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Requests write access with request code 1 whenever it is not yet granted, also when a
     * rationale should be shown.
     */
    public void storagepermission(){
        int mPermissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(mPermissionCheck != PackageManager.PERMISSION_GRANTED){
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Any action other than "Download" (compared ignoring case) takes the share branch. Every
     * failure inside, including a missing directory, a zero-sized layout or a FileProvider error,
     * ends in the outer catch and a "Storage problem" toast.
     */
    void getSaveImageFilePath(String action) {
        try {
            File filePatha = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "/Camera/ecard/");
            if (!filePatha.exists()) {
                // A failed mkdirs is only logged; the FileOutputStream below then fails and the
                // outer catch reports it.
                if (!filePatha.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            // Names have one-second resolution, so two saves within the same second write to the
            // same path and the second replaces the first.
            String mediaFilePath = filePatha.getPath() + File.separator + "IMG_"
                    + timeStamp + ".jpg";
            Log.d("ecard", "selected camera path " + mediaFilePath);
            // Uses the layout's measured size, so the layout must have been measured; a zero width
            // or height makes createBitmap throw. RGB_565 stores no alpha, so transparent areas
            // come out opaque in the JPEG.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            Bitmap b = null;


            // Scale so the longer side is 1080 px, keeping the aspect ratio
            if (bitmap.getWidth() > bitmap.getHeight()) {
                // Example: a 1600x900 card takes this branch and becomes 1080x607 (1080*900/1600 =
                // 607.5, truncated). A 720x1280 card takes the else branch and becomes 607x1080. A
                // square card also goes to the else branch and becomes 1080x1080.
                b = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 * ((float)bitmap.getHeight() / bitmap.getWidth() )), true);
            } else {
                b = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * ((float)bitmap.getWidth() / bitmap.getHeight() )), 1080, true);
            }



            OutputStream fout = null;
            try {
                File imageFile = new File(mediaFilePath);
                fout = new FileOutputStream(imageFile);
                // Quality 100 is the highest JPEG setting the compress call accepts.
                b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();

            } catch (Exception e) {
                e.printStackTrace();
                // On a write failure the scaled bitmap is freed here and the exception is rethrown
                // to the outer handler, so the recycle after this block is not reached twice.
                b.recycle();
                throw e;
            } finally {
                // The stream is already closed on success; closing it again here covers the
                // failure path, and any IOException from the second close is ignored.
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            b.recycle();
            if(action.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else {
                File picInFile = new File(mediaFilePath);
                shareImage(picInFile);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }

    }

    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The authority is the package name plus ".provider", and the file must lie inside a path
        // that provider exposes; otherwise getUriForFile throws, which the caller's catch turns
        // into the storage toast.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        // Without this grant the app chosen from the chooser could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
