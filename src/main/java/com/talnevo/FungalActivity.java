/*
 * Shows a card with the doctor's name and photo taken from intent extras, and saves it as a JPEG
 * or sends it to a single fixed app. A tap on the floating button opens a popup menu. Download and
 * share both go through getSaveImageFilePath, which draws the card layout into a bitmap, scales
 * the longer side to 1080 pixels and writes the file under DCIM/Camera/ecard. On success it either
 * shows a confirmation toast or calls shareImage with the new file. Storage write permission is
 * requested from onCreate.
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

public class FungalActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    String drName, drImage;
    TextView drNameTxt, mrNameTxt, text1;
    MankindApplication application;
    CircleImageView circleImageView;
    RelativeLayout doctorEcardRel;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fungal);
        application = ((MankindApplication) getApplicationContext());

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt = (TextView)findViewById(R.id.dr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout)findViewById(R.id.doctor_ecard_rel);


        // The name is part of the layout that is drawn into the saved image, so this prefix
        // appears in the JPEG as well.
        drNameTxt.setText("Dr. "+drName);
        // Loading is asynchronous, so saving too early captures the circle image before the photo
        // arrives.
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        // Asked on every onCreate. A denied write is not checked here; it surfaces later as the
        // storage failure toast.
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
        // Share differs from download only after the file exists: the same string argument decides
        // between the toast and shareImage.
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
     * Request code 1 tags this request. It is also made when a rationale is due.
     */
    public void storagepermission(){
        // Nothing is shown when the grant is already held.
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
     * The whole body sits in one try, so failures in directory creation, drawing, scaling, writing
     * or sharing all end in the single "Storage problem" toast.
     */
    void getSaveImageFilePath(String ecardAction) {
        try{
            // java.io.File treats the slash-prefixed child as relative to DCIM, so the target is
            // DCIM/Camera/ecard.
            File directoryPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            // Create the storage directory if it does not exist
            if (!directoryPath.exists()) {
                // Only a log line on failure. The file open below then throws, and the outer catch
                // handles it.
                if (!directoryPath.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Time is kept to the second, so a second save within the same second overwrites the
            // earlier file under the same name.
            String mediaFileName = "IMG_" + timeStamp + ".jpg";
            String camerafilePath = directoryPath.getPath() + File.separator + mediaFileName;
            Log.d("ecard", "selected camera path " + camerafilePath);
            // Measured size is zero until the layout has been measured, and createBitmap rejects
            // zero sizes. RGB_565 has no alpha channel, which matches JPEG.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap resized = null;
            // The longer side is fixed at 1080 and the shorter side is scaled in proportion, then
            // truncated. For example, 900x1600 takes the else branch: 1080*900/1600 = 607.5, which
            // gives 607x1080. 1600x900 gives 1080x607.
            if (bitmap.getWidth() > bitmap.getHeight()){
                resized = Bitmap.createScaledBitmap(bitmap,1080, (int)java.lang.Math.abs(1080*((float)bitmap.getHeight()/bitmap.getWidth())), true);
            }else{
                resized = Bitmap.createScaledBitmap(bitmap,(int)java.lang.Math.abs(1080*((float)bitmap.getWidth()/bitmap.getHeight())), 1080, true);
            }

            // Errors here are logged and passed on to the storage toast below.
            try {
                File pictureFile = new File(camerafilePath);
                // try-with-resources closes the stream whether or not compress succeeds. Quality
                // 100 is the highest JPEG setting.
                try (OutputStream stream = new FileOutputStream(pictureFile)) {
                    resized.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            // Reached only after a successful write.
            resized.recycle();
            if (ecardAction.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(),"E-Card downloaded successfully",Toast.LENGTH_LONG).show();
            }else {
                shareImage(new File(camerafilePath));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(),"Storage problem",Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File file){
        // The authority must match a FileProvider declared as packageName + ".provider" whose
        // paths include this folder, otherwise getUriForFile throws. That exception reaches the
        // caller's storage toast.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        // A later setType call replaces this one, so the intent is sent as image/jpeg.
        share.setType("text/plain");
        // Delivery is limited to this one package. If it is not installed, the catch below
        // tells the user with a toast.
        share.setPackage("com.whatsapp");//package name of the app
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Type and EXTRA_STREAM together tell the receiver to read a JPEG from the content URI.
        // The read flag grants that access.
        share.setType("image/jpeg");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Started directly without a chooser, because the package is already fixed.
            startActivity(share);
        }catch (ActivityNotFoundException ex){
            Toast.makeText(getApplicationContext(),"Unable to share E-Card: app not installed",Toast.LENGTH_LONG).show();
        }
    }

}
