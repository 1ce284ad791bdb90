/*
 * Shows a branded greeting card with the doctor's name and photo, a brand line from intent extras,
 * and the logged-in staff member's name from the application's login model. The floating button
 * opens a popup menu whose download and share items call getSaveImageFilePath. That method draws
 * the card layout into a bitmap, rescales the longer side to 1080 pixels and stores it as a JPEG
 * under DCIM/Camera/ecard. After saving, it shows a toast or opens the system chooser through
 * shareImage, and the edit item finishes the activity. The login model must already be set on the
 * application before this screen opens, because onCreate reads it twice.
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GaneshChatirshiActivity extends Activity implements PopupMenu.OnMenuItemClickListener{

    /**
     * These three values come from the launching intent and are shown as given.
     */
    String drName, drImage, brandName;
    TextView drNameTxt, brandsTxt, mrNameTxt, text1;
    MankindApplication application;
    CircleImageView circleImageView;
    RelativeLayout doctorEcardRel;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ganes);
        application = ((MankindApplication) getApplicationContext());

        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        brandName = getIntent().getStringExtra("BrandName");

        drNameTxt = (TextView)findViewById(R.id.dr_name_txt);
        brandsTxt = (TextView)findViewById(R.id.brands_txt);
        mrNameTxt = (TextView)findViewById(R.id.mr_name_txt);
        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (RelativeLayout)findViewById(R.id.doctor_ecard_rel);
        logoImg = (ImageView) findViewById(R.id.lifestar_logo);


        // The lifestar logo is shown only when the login division code equals "21" in any letter
        // case. Otherwise it keeps the visibility set in the layout.
        if (application.getLoginModel().getCompDivCode().equalsIgnoreCase("21")){
            logoImg.setVisibility(View.VISIBLE);
        }
        drNameTxt.setText(drName);
        brandsTxt.setText(brandName);
        // The staff name comes from the application's login model, not from the intent, so it is
        // the same on every card made in a session.
        mrNameTxt.setText("Regards: "+application.getLoginModel().getStaffName());
        Glide.with(this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });

        // Asked each time the screen is created. The save path does not check the grant; a refused
        // write shows up as the storage toast.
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
        // Download and share both write the file first, and the action string chosen here decides
        // what happens after the write.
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
     * Code 1 identifies this request. It is also made when a rationale is due.
     */
    public void storagepermission(){
        // Skips the prompt when the grant is already in place.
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
     * Errors anywhere in the body are caught by the outer handler, so none reach onMenuItemClick.
     */
    void getSaveImageFilePath(String ecardAction) {
        try{
            // Even with its leading slash, the child string is joined under the public DCIM folder
            // by java.io.File, giving DCIM/Camera/ecard.
            File directoryPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            // Create the storage directory if it does not exist
            if (!directoryPath.exists()) {
                // mkdirs failure is only logged. The write below then fails into the outer catch.
                if (!directoryPath.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");

                }
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Names differ only by second, so two saves within one second overwrite each other.
            String mediaFileName = "IMG_" + timeStamp + ".jpg";
            String camerafilePath = directoryPath.getPath() + File.separator + mediaFileName;
            Log.d("ecard", "selected camera path " + camerafilePath);
            // Uses the layout's measured size. Before measurement that size is zero, and
            // createBitmap throws. RGB_565 drops alpha, which JPEG does not keep anyway.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);

            Bitmap resized = null;
            // The longer side is set to 1080 and the other side keeps the ratio, truncated by the
            // int cast. For example, 1080x1920 gives 1080*1080/1920 = 607.5, so the result is
            // 607x1080. Equal sides go to the else branch and become 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()){
                resized = Bitmap.createScaledBitmap(bitmap,1080, (int)java.lang.Math.abs(1080*((float)bitmap.getHeight()/bitmap.getWidth())), true);
            }else{
                resized = Bitmap.createScaledBitmap(bitmap,(int)java.lang.Math.abs(1080*((float)bitmap.getWidth()/bitmap.getHeight())), 1080, true);
            }

            // A failed write is logged and passed to the outer catch, which shows "Storage problem".
            try {
                File pictureFile = new File(camerafilePath);
                try (OutputStream stream = new FileOutputStream(pictureFile)) {
                    // Maximum JPEG quality. The stream is closed by try-with-resources even if
                    // compress throws.
                    resized.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            // Only reached after the file was written without error.
            resized.recycle();

            // The comparison ignores case, and every value other than Download leads to sharing.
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

    /**
     * getUriForFile throws if the file is outside the paths of the packageName + ".provider"
     * authority. The caller's catch turns that into the storage toast.
     */
    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The same content URI is passed as both data and EXTRA_STREAM, and the read grant lets
        // whichever app the user picks in the chooser open it.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

}
