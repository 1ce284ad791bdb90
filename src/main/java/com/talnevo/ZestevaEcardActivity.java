/*
 * Shows a doctor e-card with the name from the "DoctorName" extra in a bold asset font and a photo
 * loaded from "DoctorImage". It lets the user download or share the card as an image. The floating
 * button's popup menu routes both actions to getSaveImageFilePath, which draws the card layout
 * into a bitmap, scales the longer side to 1080 pixels and writes a JPEG under DCIM/Camera/ecard.
 * Share then hands the file to shareImage, and edit finishes the activity. onCreate also requests
 * external storage write access.
 */
package com.talnevo;

import android.Manifest;
import android.annotation.SuppressLint;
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZestevaEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    MankindApplication application;
    ImageView logoImg;
    TextView text1 ,drNameTxt,brandsTxt;
    RelativeLayout doctorEcardRel;
    CircleImageView circleImageView;
    FloatingActionButton floatingActionButton;
    String drName,drImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zesteva_ecard);
        application = (MankindApplication) getApplicationContext();

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");

        drNameTxt = (TextView) findViewById(R.id.dr_name_txt);
        brandsTxt = (TextView) findViewById(R.id.brands_txt);

        circleImageView = (CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout)findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);
        // The name extra is shown as is, with no prefix.
        drNameTxt.setText(drName);
        // Glide loads the photo asynchronously and bound to this activity, so it can appear after
        // onCreate returns.
        Glide.with(this).load(drImage).into(circleImageView);



        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // Runs on each creation of the activity, so while access is missing the request is
        // repeated on every visit.
        storagepermission();

        // The bold asset font is set on the name text only.
        Typeface tf = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(tf);

    }


    /**
     * Every tap inflates a new popup anchored to the tapped button; selections return through
     * onMenuItemClick.
     */
    public void showEcardTypeMenu(View view){
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Edit just finishes the activity; share and download differ only in the task string given
        // to the save routine.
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
            // This is true after an ordinary denial. The request is made on every visit while
            // not granted; after "don't ask again" the system denies it without a dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: denied before, asking again");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }
    }
    /**
     * The task string decides the final step: "Download" shows a toast and anything else shares
     * the file. Exceptions from the directory, capture, scaling, writing or sharing steps all end
     * in the outer catch's "Storage problem" toast.
     */
    void getSaveImageFilePath(String task) {
        try {

            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/" + "ecard/");
            // mkdirs also creates DCIM/Camera if it is missing; a failure is only logged, and the
            // later file open then fails and is reported.
            if (!f.exists()) {
                if (!f.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // One-second resolution: two saves in the same second share a name, and the second
            // write replaces the first file.
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageName = "IMG_" + timeStamp + ".jpg";
            String path = f.getPath() + File.separator + imageName;
            Log.d("ecard", "selected camera path " + path);
            //Create bitmap screen capture
            Bitmap bitmap;
            View v1 = doctorEcardRel;


            // The bitmap takes the view's measured size; a 0 width or height makes createBitmap
            // throw. RGB_565 keeps no alpha channel.
            bitmap = Bitmap.createBitmap(v1.getMeasuredWidth(),
                    v1.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            v1.draw(c);
            float width = 1080;
            // The longer side is fitted to 1080 and the other follows the ratio, truncated. A
            // 720x960 card has ratio 0.75 and becomes 810x1080. A 1600x800 card has ratio 2 and
            // becomes 1080x540. A square card takes the else branch and becomes 1080x1080.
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
                    // Quality 100 is the highest JPEG setting; the finally block closes the stream
                    // even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The rethrow sends a write failure to the outer catch for the toast; the recycle
                // call below is skipped on that path.
                throw e;
            }
            bitmap.recycle();
            if (task.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                // A new File is built from the same path string that was just written.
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
        // The authority is the package name plus ".provider"; a file outside that provider's paths
        // makes getUriForFile throw, which the caller's try block turns into the storage toast.
        share.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", mPath), "image/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", mPath));
        // The read grant lets the app chosen in the chooser open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share image using"));
    }
}
