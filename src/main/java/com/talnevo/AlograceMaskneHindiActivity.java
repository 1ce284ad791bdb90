/*
 * Renders the Hindi layout of a doctor e-card from the DoctorName and DoctorImage intent extras,
 * and saves or shares it as a JPEG. Tapping the floating button opens a popup menu, and Download
 * and Share both call getSaveImageFilePath. That method draws the measured card into a bitmap,
 * scales it so its longer side is 1080 pixels, and writes it to DCIM/Camera/ecard before showing a
 * toast or calling shareImage. Storage write permission is requested in onCreate, but the save
 * path does not check it.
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

public class AlograceMaskneHindiActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    TextView drNameTxt,brandsTxt,text1;
    CircleImageView circleImageView;
    MankindApplication application;
    String drName,drImage;
    FloatingActionButton floatingActionButton;
    LinearLayout doctorEcardRel;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alograce_maskne_hindi_activity);
        application = ((MankindApplication) getApplicationContext());
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = findViewById(R.id.dr_name_txt);
        brandsTxt =findViewById(R.id.brands_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        logoImg = findViewById(R.id.lifestar_logo);

        // With no DoctorName extra, getStringExtra returns null and the concatenation shows "Dr.
        // null".
        drNameTxt.setText("Dr. "+drName);
        Glide.with(this)
                .load(drImage)
                .into(circleImageView);


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Glide loads the photo asynchronously, so a save made before loading finishes
                // captures whatever the view shows at that moment.
                showEcardTypeMenu(view);
            }
        });

        storagepermission();


        // Only the name text gets the bold asset font. createFromAsset throws if roboto_bold.ttf
        // is absent from the assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(font);
    }
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Download and Edit return true, while Share and unknown items return false. Edit only
        // finishes the activity and saves nothing.
        switch (menuItem.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.edit:
                finish();
                return true;
            default:
                return false;
        }
    }


    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made whether or not a rationale is due, so it is asked again after an
            // earlier plain denial. The result arrives with request code 1.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }


    void getSaveImageFilePath(String value) {
        try {
            File dir;
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Camera/ecard/");
            if (!dir.exists()) {
                // A failed mkdirs is only logged. Opening the file then throws, and that failure
                // ends as the "Storage problem" toast.
                if (!dir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");


                }
            }

            // File names have one-second resolution, so a second save within the same second
            // replaces the first file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String selectedPath1 = dir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedPath1);




            // The card layout's measured size sets the bitmap size. A zero in either dimension
            // makes createBitmap throw, which the outer catch reports.
            Bitmap bitmap =Bitmap.createBitmap( doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);



            float bitmapRatio = (float)bitmap.getWidth() / (float) bitmap.getHeight();


            Bitmap bmp;
            // The longer side becomes 1080 and the other side is scaled by the ratio and
            // truncated. For example, 900x1600 gives ratio 0.5625 and a 607x1080 image, while
            // equal sides take the else branch and give 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bmp = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 / bitmapRatio), true);
            } else {
                bmp = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * bitmapRatio), 1080, true);
            }
            OutputStream fOut = null;
            try {
                File file = new File(selectedPath1);
                fOut = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    // Closing in finally releases the stream even when compress or flush throws.
                    fOut.close();
                }

            } catch (Exception e) {
                // A failed write is printed and passed to the outer catch, which shows "Storage problem".
                e.printStackTrace();
                bmp.recycle();
                throw e;
            }
            bmp.recycle();
            // The comparison ignores case, and anything other than "Download" shares the file.
            if (value.equalsIgnoreCase("Download")) {

                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(selectedPath1));
            }
        } catch (Exception e) {
            // This catch logs nothing and only informs the user. It also receives exceptions
            // thrown by shareImage.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The same FileProvider URI, whose authority is the package name plus ".provider", goes
        // into both the data and EXTRA_STREAM. A file outside the provider's configured paths
        // makes getUriForFile throw.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
