/*
 * Displays a doctor photo from the "DoctorImage" intent extra on a card layout and saves or shares
 * an image of that card. The floating button opens a popup menu. Its download and share items run
 * getSaveImageFilePath, which draws the card view into a bitmap, scales its longer side to 1080
 * pixels and writes a JPEG into DCIM/Camera/ecard. Share then sends that file through shareImage,
 * and edit finishes the activity. Write access to external storage is requested from onCreate.
 */
package com.talnevo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class VermectProfileActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    ImageView logoImg;
    TextView text1 ;
    RelativeLayout doctorEcardRel;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    String drName,brandName,drImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vermect_profile);
        application = (MankindApplication) getApplicationContext();
        // Used only as Glide's load source for the round profile view.
        drImage = getIntent().getStringExtra("DoctorImage");

        circleImageView = (CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout)findViewById(R.id.doctor_ecard_rel);
        Glide.with(this).load(drImage).into(circleImageView);



        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Called on each creation, after the views are wired, so the menu works even while the
        // permission request is pending.
        storagepermission();



    }
    public void openImage(File mPath) {
    }

    public void showEcardTypeMenu(View view){
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Share and download differ only in the task string passed to getSaveImageFilePath; edit
        // just finishes the activity.
        switch (menuItem.getItemId()) {
            case R.id.edit:
                finish();
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
        }
        return false;
    }
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The request is made whenever the permission is missing, including after a plain
            // denial; after "don't ask again" the platform answers it without a dialog.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }
    }
    void getSaveImageFilePath(String task) {
        try {

            // The child's leading slash is resolved under DCIM, giving DCIM/Camera/ecard. If
            // mkdirs fails it is only logged, and the write later fails and is reported.
            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/" + "ecard/");
            // exists is checked first because mkdirs returns false for a directory that is already
            // there.
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // The timestamp gives one-second resolution, so a second save within the same second
            // writes over the first file of that name.
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageName = "IMG_" + timeStamp + ".jpg";
            String path = f.getPath() + File.separator + imageName;
            Log.d("ecard", "selected camera path " + path);
            //Create bitmap screen capture
            Bitmap bitmap;
            View v1 = doctorEcardRel;


            // The measured size is used; a view with 0 width or height makes createBitmap throw,
            // which ends in the storage toast.
            bitmap = Bitmap.createBitmap(v1.getMeasuredWidth(),
                    v1.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            v1.draw(c);
            float width = 1080;
            // Scaling fits the longer side to 1080 with the other side truncated. A 720x960 card
            // has ratio 0.75 and becomes 810x1080. A 1600x800 card has ratio 2 and becomes
            // 1080x540.
            float ratio =(float)bitmap.getWidth()/(float)bitmap.getHeight();
            if(bitmap.getWidth()>bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 1080, (int)Math.abs((width / ratio)), true);
            }else{
                bitmap = Bitmap.createScaledBitmap(bitmap, (int)Math.abs((width * ratio)), 1080, true);
            }
            OutputStream fout;
            try {
                File imageFile = new File(path);
                fout = new FileOutputStream(imageFile);
                try {
                    // The finally block closes the stream whether compress and flush succeed or
                    // throw.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is rethrown after printing, so the outer catch shows the storage
                // toast. The recycle call below is not reached on this path.
                throw e;
            }
            bitmap.recycle();
            // Any casing of "Download" counts; every other task string leads to sharing.
            if (task.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(path));
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }
    public void shareImage(File mPath) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The same content URI is set as the data and as EXTRA_STREAM. getUriForFile throws for a
        // file outside the ".provider" authority's configured paths, and that is caught by the
        // caller's try block.
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", mPath), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", mPath));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
