/*
 * Shows a doctor's e-card filled from the DoctorName and DoctorImage intent extras, and lets the
 * user save it as a JPEG or send it on. The floating button opens a popup menu. Its download and
 * share items both call getSaveImageFilePath, which renders doctorEcardRel to a bitmap, scales it
 * and writes it under DCIM/Camera/ecard, then either shows a toast or hands the file to
 * shareImage. The edit item closes the screen.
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
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreElasiaActivity extends Activity implements PopupMenu.OnMenuItemClickListener {

    MankindApplication application;
    LinearLayout doctorEcardRel;
    String drImage,drName;
    TextView drNameTxt,mrNameTxt,text1;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;
    CircleImageView circleImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preclasia_activity);
        application = (MankindApplication) getApplicationContext();
        // If the DoctorName extra is missing, drName stays null and the concatenation below shows
        // "Dr. null".
        drName=getIntent().getStringExtra("DoctorName");
        drImage=getIntent().getStringExtra("DoctorImage");
        drNameTxt=(TextView)findViewById(R.id.dr_name_txt);
        circleImageView=(CircleImageView)findViewById(R.id.profile_image);

        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel=(LinearLayout)findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText("Dr. "+drName);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle,
        // so the picture appears after onCreate returns.
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });
        storagepermission();

        Typeface typeface=Typeface.createFromAsset(getAssets(),"roboto_bold.ttf");
        drNameTxt.setTypeface(typeface);
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.action_ecard_menu);
        popupMenu.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Download and share differ only in the type string passed on. The returned boolean tells
        // the popup whether the click was consumed.
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.edit:
                finish();
                return true;
        }
        return false;
    }

    public void storagepermission()
    {
        // Asks whenever the permission is missing, also after an earlier denial.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!should) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            } else {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }
        }
    }


    void getSaveImageFilePath(String type)
    {
        try {
            // A failed mkdirs is only logged. A missing directory then makes the FileOutputStream
            // below throw, which ends in the "Storage problem" toast.
            File sdDirectory = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!sdDirectory.exists()) {
                if (!sdDirectory.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Names resolve to the second, so two saves within the same second map to one path and
            // the later write replaces the earlier file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date now = new Date();
            String cameraFileName = "IMG_" + sdf.format(now) + ".jpg";
            String cameraPath = sdDirectory.getPath() + File.separator + cameraFileName;
            Log.d("ecard", "selected camera path " + cameraPath);
            // The card is captured at its current measured size. Before layout, a zero width or
            // height makes createBitmap throw, and the outer catch turns that into the storage
            // toast.
            Bitmap bmp = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            doctorEcardRel.draw(canvas);

            // Scale the longer side to 1080 px, keeping the aspect ratio
            Bitmap screen;
            // Example: a 720x1280 card takes the else branch and becomes (int)(1080*0.5625)=607 by
            // 1080. A square card also takes the else branch and comes out 1080x1080.
            if(bmp.getWidth()>bmp.getHeight())
                screen= Bitmap.createScaledBitmap(bmp, 1080, (int) Math.abs(1080*((float) bmp.getHeight() /bmp.getWidth())), true);
            else
                screen = Bitmap.createScaledBitmap(bmp, (int) Math.abs(1080*((float) bmp.getWidth() /bmp.getHeight())), 1080, true);

            // The finally closes the stream even when compress fails. The rethrow sends the error
            // to the outer catch, so neither the success toast nor sharing follows.
            try {
                File file = new File(cameraPath);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    screen.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            screen.recycle();


            if(type.equalsIgnoreCase("Download"))
            {
                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully",Toast.LENGTH_LONG).show();
            }
            else
            {
                shareImage(new File(cameraPath));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }


    }

    public void shareImage(File file) {
        // getUriForFile throws IllegalArgumentException unless the file lies under a path exposed
        // by the FileProvider with authority <package>.provider. The caller's catch then shows the
        // storage toast.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent1 = new Intent(android.content.Intent.ACTION_SEND);
        intent1.setType("text/plain");
        // The later setType replaces text/plain, so the intent carries image/jpeg. setPackage
        // restricts delivery to the com.whatsapp app, and the read-grant flag lets it open the
        // content URI.
        intent1.setPackage("com.whatsapp");
        intent1.putExtra(Intent.EXTRA_STREAM, uri);
        intent1.setType("image/jpeg");
        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent1);
        }
        // Ignored when WhatsApp is not installed
        catch (ActivityNotFoundException ex) {


        }
    }

}
