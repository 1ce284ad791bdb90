/*
 * Shows the thank-you card for the doctor name and image URI passed in by HfpThankuFormActivity,
 * and saves or shares the card as an image. The floating button opens a popup menu. Download and
 * Share both go through getSaveImageFilePath: it renders doctorEcardRel into a bitmap, writes it
 * as a JPEG under DCIM/Camera/ecard, then either shows a toast or hands the file to shareImage.
 * Edit closes this screen and returns to the form. Write-storage permission is requested on create
 * without waiting for the answer.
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

public class HfpThankyouActivity extends Activity implements PopupMenu.OnMenuItemClickListener
{
    RelativeLayout doctorEcardRel;
    CircleImageView circleImageView;
    TextView drNameTxt,text1;
    ImageView logoImg;
    TextView mrNameTxt,brandsTxt;
    FloatingActionButton floatingActionButton;
    String drName,drImage;
    MankindApplication application;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hfp_thanku);
        application = (MankindApplication) getApplicationContext();
        // Either extra may be null; DoctorImage is null when no gallery image was picked on the
        // form.
        drName=getIntent().getStringExtra("DoctorName");
        drImage=getIntent().getStringExtra("DoctorImage");

        drNameTxt=findViewById(R.id.dr_name_txt);

        circleImageView=findViewById(R.id.profile_image);
        floatingActionButton=findViewById(R.id.save_e_card);
        doctorEcardRel=findViewById(R.id.doctor_ecard_rel);
        drNameTxt.setText("Dear Doctor, "+drName);

        // Glide loads the content URI string asynchronously into the circular view.
        Glide.with(this).load(drImage).into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        storagepermission();

        final Typeface font = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(font);

    }
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);

        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            // Edit only finishes this screen. The form was not finished when it started this one,
            // so the form reappears with its entered values.
            case R.id.edit:
                finish();
                return true;
            default:
                return false;
        }
    }
    /**
     * Requests write-storage permission with code 1 if it is not granted. Both branches make the
     * same request, and the save path does not check the result.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // A request is made whether or not a rationale is due.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }

        }
    }
    void getSaveImageFilePath(String action) {
        try {
            // The target is DCIM/Camera/ecard in public external storage. A failed mkdirs is only
            // logged; the later file open then fails, and that error reaches the "Storage problem"
            // toast.
            File newdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/" + "ecard" + "/");

            boolean success = true;
            if (!newdir.exists()) {
                success = newdir.mkdirs();
            }
            if (!success)
            {
                Log.d("ecard", "Failed to create directory");
            }
            // The timestamp has one-second resolution, so two saves in the same second get the
            // same name, and FileOutputStream overwrites the earlier file.
            String selectedimagePath1 =  "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            String selectedimagePath=newdir.getPath() + File.separator + selectedimagePath1;
            Log.d("ecard", "selected camera path " + selectedimagePath);


            // Renders the card at its measured size. A view that has not been measured has width
            // or height 0, and createBitmap then throws into the outer catch. RGB_565 has no alpha
            // channel.
            Bitmap b = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(b);
            doctorEcardRel.draw(canvas);
            // Scale so the longer side is 1080 px
            Bitmap icon;
            int newHeight;
            int newWidht = 1080;
            // A landscape render of 1280x720 gives height 1080*720/1280 = 607, so it scales to
            // 1080x607. A portrait 720x1280 scales to 607x1080. A square goes to the else branch
            // and becomes 1080x1080.
            if (b.getWidth() > b.getHeight()) {
                newHeight = (int) Math.abs(newWidht * ((float) b.getHeight() / b.getWidth()));
                icon = Bitmap.createScaledBitmap(b, newWidht, newHeight, true);
            } else {
                newHeight = (int) Math.abs(newWidht * ((float) b.getWidth() / b.getHeight()));
                icon = Bitmap.createScaledBitmap(b, newHeight, newWidht, true);
            }
            OutputStream fOut = null;


            // Write errors are printed and rethrown here, so the outer catch shows "Storage problem".
            try {
                File file = new File(selectedimagePath);


                fOut = new FileOutputStream(file);
                // Written at quality 100. A false return from compress is turned into an
                // IOException so it takes the same error path as a failed open.
                if (!icon.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) {
                    throw new IOException("JPEG compression failed");
                }
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Closing a second time after the explicit close is harmless. It covers the case
                // where an exception skipped that close.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // Recycled once the file is written, because the share path needs only the file.
            icon.recycle();

           if(action.equalsIgnoreCase("Download"))
            {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            }
            else
            {
                shareImage(new File(selectedimagePath));
            }


        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shares a FileProvider content URI with the authority packageName + ".provider", which must
     * match the provider the app declares and must cover the DCIM folder. Otherwise getUriForFile
     * throws, and the caller's catch shows "Storage problem". The read-permission flag lets the
     * receiving app open the file, and a fixed text extra is sent with it.
     */
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, "https://forms.office.com/Pages/ResponsePage.aspx?id=FORM_ID_PLACEHOLDER");
        startActivity(Intent.createChooser(intent, "Share image using"));
    }
}
