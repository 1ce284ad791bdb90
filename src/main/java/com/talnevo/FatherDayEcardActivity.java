/*
 * Shows a greeting card built from intent extras (doctor name, image URL, card type) and lets the
 * user save it as a JPEG or share it. The floating button opens a popup menu. Its download and
 * share items both call getSaveImageFilePath, which renders the card layout into a bitmap, scales
 * it so the longer side is 1080 pixels, and writes it under DCIM/Camera/ecard. That method then
 * either shows a toast or passes the file to shareImage. The edit item closes the activity, and
 * onCreate asks for storage write permission.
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

public class FatherDayEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    /**
     * All three values are read from the launching intent in onCreate. ecardType is used only to
     * pick the card background.
     */
    String drName, drImage, ecardType;
    TextView drNameTxt;
    MankindApplication application;
    CircleImageView circleImageView;
    RelativeLayout doctorEcardRel;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lifemankind_fatherday);
        application = ((MankindApplication) getApplicationContext());

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        ecardType = getIntent().getStringExtra("Ecard");

        drNameTxt = (TextView)findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout)findViewById(R.id.doctor_ecard_rel);

        drNameTxt.setText("Dear Doctor, "+drName);
        // Glide fills the circle image asynchronously, so a save made before loading finishes
        // captures the view as it looks at that moment.
        Glide.with(this).load(drImage).into(circleImageView);
        // The match ignores letter case. Any other value, including an unknown label, gets the
        // gyni background.
        if (ecardType.equalsIgnoreCase("Father's day Major")){
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.father_day_major));
        }else {
            doctorEcardRel.setBackground(getResources().getDrawable(R.drawable.father_day_gyni));
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        // Requested on each creation. The save path does not check the grant itself, so a denied
        // write ends in the "Storage problem" toast.
        storagepermission();

        Typeface myfont = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(myfont);
    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Download and share run the same render-and-write path and differ only in the action
        // string checked after the file is written. Edit just closes this screen.
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.edit:
               this.finish();
                return true;
        }
        return false;
    }

    /**
     * Request code 1 tags this request in the permission result. It is also made when a rationale
     * is due.
     */
    public void storagepermission(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            //Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * Every exception from rendering, scaling, writing or sharing ends in the outer catch, so
     * callers only ever see a toast.
     */
    void getSaveImageFilePath(String ecardAction) {
        try{
            // The leading slash does not make the child path absolute: java.io.File joins it under
            // the public DCIM folder, giving DCIM/Camera/ecard.
            File directoryPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            // Create the storage directory if it does not exist
            if (!directoryPath.exists()) {
                // A failed mkdirs is only logged. The FileOutputStream below then fails, and the
                // outer catch reports it.
                if (!directoryPath.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");

                }
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // File names have one-second resolution, so two saves within the same second reuse a
            // name and the second write replaces the first file.
            String mediaFileName = "IMG_" + timeStamp + ".jpg";
            String camerafilePath = directoryPath.getPath() + File.separator + mediaFileName;
            Log.d("ecard", "selected camera path " + camerafilePath);
            // The bitmap takes the card layout's measured size, so a zero width or height before
            // layout makes createBitmap throw. RGB_565 keeps no alpha channel, which JPEG cannot
            // store anyway.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap resized = null;
            // The longer side becomes 1080 and the other side keeps the aspect ratio, truncated by
            // the int cast. For example, 1280x720 gives 1080x607 (1080*720/1280 = 607.5), and
            // 720x1280 gives 607x1080. A square takes the else branch and becomes 1080x1080.
            // Smaller cards are enlarged.
            if (bitmap.getWidth() > bitmap.getHeight()){
                resized = Bitmap.createScaledBitmap(bitmap,1080, (int)java.lang.Math.abs(1080*((float)bitmap.getHeight()/bitmap.getWidth())), true);
            }else{
                resized = Bitmap.createScaledBitmap(bitmap,(int)java.lang.Math.abs(1080*((float)bitmap.getWidth()/bitmap.getHeight())), 1080, true);
            }

            // Write errors are logged and rethrown, so the storage toast is shown instead.
            try {
                File pictureFile = new File(camerafilePath);
                try (OutputStream stream = new FileOutputStream(pictureFile)) {
                    resized.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Recycled here because the rethrow skips the recycle after this block.
                resized.recycle();
                throw e;
            }

            resized.recycle();
            if (ecardAction.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully",Toast.LENGTH_LONG).show();
            }else {
                // Any action other than Download, in any letter case, shares the file just
                // written.
                shareImage(new File(camerafilePath));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getUriForFile throws IllegalArgumentException if the file is outside the roots configured
     * for authority packageName + ".provider". That exception reaches the caller's "Storage
     * problem" toast.
     */
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The content URI is set both as data and as EXTRA_STREAM. The read grant lets the chosen
        // app open the file without storage permission of its own.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));

    }

}
