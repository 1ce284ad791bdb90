/*
 * Shows a birthday e-card for a doctor, built from the name, image URL and brand passed in the
 * launching intent, and lets the user save or share it from a popup menu. onCreate fills the
 * views, loads the image with Glide and asks for external-storage write permission. The floating
 * button opens the menu, and each choice either closes the screen or goes to getSaveImageFilePath.
 * That method draws the card layout into a bitmap, scales it so its longer side is 1080 pixels,
 * and writes a JPEG under the public DCIM folder. It then shows a toast or hands the file to
 * shareImage. The card layout must already be measured before saving, because its measured size
 * sets the bitmap size.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuInflater;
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

/**
 * The activity is its own popup-menu listener, so showEcardTypeMenu can register this instance
 * directly.
 */
public class InternationBirthdayWishEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    TextView drNameTxt, brandsTxt, mrNameTxt;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    /**
     * These values are read from intent extras in onCreate and are null when the launching intent
     * omits them.
     */
    String drName, drImage;
    /**
     * This is the view rendered into the saved image; only its measured size and its drawing are
     * used.
     */
    LinearLayout doctorEcardRel;
    String brandName;
    ImageView logoImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_birthday);
        application = (MankindApplication) this.getApplicationContext();

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        brandName = getIntent().getStringExtra("BrandName");
        drNameTxt = findViewById(R.id.dr_name_txt);
        brandsTxt = findViewById(R.id.brands_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText(drName);
        brandsTxt.setText(brandName);
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }});

        // The request is repeated on every creation while permission is not granted, and saving
        // does not wait for the result.
        storagepermission();

        Typeface roboBoldFont = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(roboBoldFont);
    }

    public void showEcardTypeMenu(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.action_ecard_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId())
        {
            // Edit closes this screen and returns to whichever activity started it.
            case R.id.edit:
                finish();
                return true;

            case R.id.download:
                // The label is compared case-insensitively in getSaveImageFilePath, and any value
                // other than "Download" takes the share path.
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

    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName","permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // Permission is not granted; request it, also after an earlier denial
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d("myAppName","permission:WRITE_EXTERNAL_STORAGE: denied before");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }


    /*Render the e-card to a JPEG in DCIM/Camera/ecard, then report the download or share the file*/
    void getSaveImageFilePath(final String buttonClicked)
    {
        try
        {
            // If creating DCIM/Camera/ecard fails, the failure is only logged; opening the output
            // file later then throws, and the outer catch shows the "Storage problem" toast.
            File picturesCustomDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!picturesCustomDir.exists()) {
                if (!picturesCustomDir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Names have one-second resolution, so two saves in the same second get the same name
            // and the second write replaces the first file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "IMG_" + timeStamp + ".jpg";
            String fullPath = picturesCustomDir.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + fullPath);

            // A card with zero measured width or height makes createBitmap throw, which also ends
            // in the "Storage problem" toast.
            Bitmap  b = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            doctorEcardRel.draw(c);
            Bitmap bm;
            // The longer side becomes 1080 and the aspect ratio is kept; for example, 1440x900
            // scales to 1080x675, and 720x1280 takes the else branch to give 607x1080.
            if(b.getWidth() > b.getHeight()) {
                bm = Bitmap.createScaledBitmap(b, 1080, (int) Math.abs(1080 * ((float)b.getHeight() / (float) b.getWidth())), true);
            } else {
                bm = Bitmap.createScaledBitmap(b, (int) Math.abs(1080 * ((float)b.getWidth() / (float) b.getHeight())), 1080, true);
            }

            try {
                File file = new File(fullPath);
                OutputStream fOut = new FileOutputStream(file);
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bm.recycle();
                throw e;
            }
            bm.recycle();

            if(buttonClicked.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }
            else{
                File shareImageFile = new File(fullPath);
                shareImage(shareImageFile);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File file){
        // The authority must match a provider declared as packageName plus ".provider", and the
        // file must lie under one of its configured paths; otherwise this throws, and the caller's
        // catch shows "Storage problem".
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Only the named package may receive the intent; if that package is absent, startActivity
        // throws ActivityNotFoundException, which is handled below.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM,uri);
        share.setType("image/jpeg");
        // This flag lets the receiving app read the content URI for this intent only.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try
        {
            startActivity(share);
        }
        catch (ActivityNotFoundException exception)
        {
            Toast.makeText(getApplicationContext(), "Unable to share the E-Card", Toast.LENGTH_LONG).show();
        }
    }
}
