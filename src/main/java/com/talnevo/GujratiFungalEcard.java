/*
 * Shows a doctor's e-card built from a name and a photo passed in the launching Intent. A popup
 * menu on the floating button lets the user save the card, send it, or close the screen. Saving
 * draws the card layout into a bitmap, scales it so its longer side is 1080 px, and writes it as a
 * JPEG under DCIM/Camera/ecard. After that it either shows a toast or sends the file to one fixed
 * package. The storage permission is requested in onCreate without waiting for the answer, so a
 * save made before it is granted ends in the "Storage problem" toast.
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GujratiFungalEcard extends Activity implements PopupMenu.OnMenuItemClickListener{
    String drName, drImage;
    MankindApplication application;
    TextView text1;
    TextView mrNameTxt;
    TextView drNameTxt;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    /**
     * Root of the card. Its measured size and its drawing become the saved image, so anything that
     * must appear in the JPEG has to sit inside this layout.
     */
    RelativeLayout doctorEcardRel;
    ImageView logoImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujrat_fungal_ecard);
        application = (MankindApplication) getApplicationContext();


        // Both values come from the launching Intent. If DoctorName is missing, the concatenation
        // below shows "Dr. null".
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout) findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dr. " + drName);
        Glide.with(GujratiFungalEcard.this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);

            }
        });

        // The permission request is asynchronous, so onCreate goes on and the menu can be used
        // before the user has answered.
        storagepermission();

        Typeface typeface = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);
    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Download and Share both go through getSaveImageFilePath and differ only in the action
        // string. Edit just closes this screen.
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            default:
                return false;
        }

    }

    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            // Both branches make the same request with request code 1, so the rationale check does
            // not change what the user sees.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {

                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    void getSaveImageFilePath(String imageAction) {
        try
        {
            // The target folder is DCIM/Camera/ecard in shared storage. A failed mkdirs is only
            // logged; the FileOutputStream below then fails and lands in the outer catch.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            if (!mediaStorageDir.exists()) {

                if (!mediaStorageDir.mkdirs()) {

                    Log.d("ecard", "Failed to create directory");
                }
            }

            // File names carry a timestamp to the second, so two saves within the same second get
            // the same path and the second write replaces the first file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date now = new Date();
            String fileName = "IMG_" + timeStampFormat.format(now) + ".jpg";
            String _path = mediaStorageDir.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + _path);
            // Uses the layout's last measured size. A card not yet measured has zero width or
            // height, which makes createBitmap throw into the outer catch. RGB_565 has no alpha,
            // so transparent areas come out black.
            Bitmap cardBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cardBitmap);
            doctorEcardRel.draw(canvas);
            Bitmap bitmap = null;
            // The longer side becomes 1080 px and the other side keeps the ratio. A 1200x800 card
            // gives 1080x720, and a 900x1200 card gives 810x1080. A square card falls into the
            // else branch and becomes 1080x1080.
            if(cardBitmap.getWidth() > cardBitmap.getHeight()){
                // Make width 1080px and calculate height
                bitmap =  Bitmap.createScaledBitmap(cardBitmap, 1080, (int) Math.abs((float)1080*((float)cardBitmap.getHeight()/(float)cardBitmap.getWidth())), true);
            } else {
                // Make height 1080px and calculate width
                bitmap =  Bitmap.createScaledBitmap(cardBitmap, (int) Math.abs((float)1080*((float)cardBitmap.getWidth()/(float)cardBitmap.getHeight())), 1080, true);
            }
            try {
                File file = new File(_path);
                // try-with-resources closes the stream even if compress or flush throws. Quality
                // 100 is the highest JPEG setting.
                try (OutputStream fOut = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing skips the recycle and the follow-up action, so a failed write only
                // produces the outer "Storage problem" toast.
                throw e;
            }
            bitmap.recycle();
            // Any action other than "Download", compared without regard to case, shares the file.
            if(imageAction.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }else{
                shareImage(new File(_path));
            }

        }
        catch (Exception e)
        {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();

        }
    }
    public void shareImage(File file) {
        // The authority must match a FileProvider declared as the package name plus ".provider",
        // and the file must lie under one of its paths. Otherwise getUriForFile throws
        // IllegalArgumentException, which is caught in getSaveImageFilePath because this method is
        // called inside its try.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Limited to the WhatsApp package. If it is not installed, the ActivityNotFoundException
        // below is caught and a toast is shown.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This second setType replaces the earlier "text/plain", so the Intent goes out as
        // image/jpeg.
        intent.setType("image/jpeg");
        // The receiving app gets temporary read access to the content URI, which it needs to open
        // the file through the provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Sharing app is not installed", Toast.LENGTH_LONG).show();
        }
    }
}
