/*
 * Renders a doctor's e-card from Intent extras (name, image URL, code) and lets the user save or
 * share it as a JPEG through a popup menu on the floating button. onCreate fills the views, loads
 * the photo with Glide and asks for write-storage permission. A menu choice leads to
 * getSaveImageFilePath, which draws the card's RelativeLayout into a bitmap, scales it, writes it
 * under the public DCIM folder and then either shows a toast or hands the file to shareImage. The
 * capture relies on the card having been laid out, so it works only once the card is on screen.
 */
package com.talnevo;

import android.Manifest;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ECardMankindDoctorCampaign extends Activity implements PopupMenu.OnMenuItemClickListener {

    TextView drNameTxt,userIdTxt,passwordTxt;
    ImageView doctorImageView;
    FloatingActionButton floatingActionButton;
    /**
     * Filled from the Intent extras in onCreate; a missing extra leaves the field null, and string
     * concatenation then shows the name as "Dr. null".
     */
    String drName,drImage,drCode,drEmail;
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hfp_new_activity);
        drNameTxt=(TextView) findViewById(R.id.dr_name_txt);
        userIdTxt=(TextView) findViewById(R.id.email_txt);
        passwordTxt=(TextView) findViewById(R.id.password_txt);
        doctorImageView=(ImageView) findViewById(R.id.dr_image);
        floatingActionButton=(FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel=(RelativeLayout) findViewById(R.id.doctor_ecard_rel);

        drName=getIntent().getStringExtra("DoctorName");
        drImage=getIntent().getStringExtra("DoctorImage");
        drCode=getIntent().getStringExtra("DoctorCode");
        drNameTxt.setText("Dr. "+drName);
        userIdTxt.setText(drCode);
        passwordTxt.setText("Amlokind");
        // Glide loads asynchronously and ties the request to this activity's lifecycle, so the
        // photo can appear after onCreate returns.
        Glide.with(this).load(drImage).into(doctorImageView);
        drNameTxt.setText("Dr. "+drName);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // The request is asynchronous; nothing here waits for the user's answer before the save
        // button can be used.
        storagepermission();
    }

    /**
     * Builds a new popup anchored at the tapped view on each tap; the menu resource supplies the
     * download, share and edit items handled in onMenuItemClick.
     */
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        // This activity implements OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Download and edit report the click as handled; share leaves the switch through break and
        // reaches return false, as does any other item id.
        switch (item.getItemId()) {

            case R.id.download:
                getSaveImageFilePath("Download");
                return true;

            case R.id.share:
                getSaveImageFilePath("Share");
                break;

            case R.id.edit:
                // Edit just closes this screen and goes back to the activity below it.
                finish();
                return true;

        }
        return false;
    }

    /**
     * Captures, scales and writes the card, then acts on value: "Download" in any letter case
     * shows a toast, and any other string goes to sharing. Every exception inside ends in the
     * outer catch, which shows a "Storage problem" toast instead of propagating. This covers
     * directory, bitmap, file and share errors.
     */
    void getSaveImageFilePath(String value) {
        try {
            // java.io.File drops the trailing slash and resolves the child under DCIM, giving
            // DCIM/Camera/ecard.
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");

            // A failed mkdirs is only logged; the FileOutputStream below then throws and the outer
            // catch reports it.
            if (!root.exists() && !root.mkdirs()){
                Log.d("ecard", "Failed to create directory");
            }

            // Names have one-second resolution, so two saves within the same second get the same
            // IMG_yyyyMMdd_HHmmss.jpg and the second overwrites the first.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String imagePath = root.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + imagePath);

            // Uses the size from the last layout pass. If the card was never measured, both values
            // are 0 and createBitmap throws IllegalArgumentException, which the outer catch
            // handles. RGB_565 has no alpha channel.
            Bitmap documentBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(documentBitmap);
            doctorEcardRel.draw(c);


            Bitmap newDocBitMap = null;

            // Scale the longer side to 1080 px, keeping the aspect ratio
            if (documentBitmap.getWidth() > documentBitmap.getHeight()) {
                // Example: a 1280x720 card becomes 1080x607 (1080*720/1280 = 607.5, truncated by
                // the cast). A 720x1280 card takes the else branch and becomes 607x1080. A square
                // card also takes the else branch and becomes 1080x1080, and cards smaller than
                // this are scaled up.
                newDocBitMap = Bitmap.createScaledBitmap(documentBitmap, 1080, (int) Math.abs(1080 * ((float) documentBitmap.getHeight() / (float) documentBitmap.getWidth())), true);

            } else {
                newDocBitMap = Bitmap.createScaledBitmap(documentBitmap, (int) Math.abs(1080 * ((float) documentBitmap.getWidth() / (float) documentBitmap.getHeight())), 1080
                        , true);
            }

            OutputStream fout = null;
            File imageFile = new File(imagePath);

            // If compress or close throws, finally still closes the stream and the exception is
            // rethrown to the outer catch.
            try {
                fout = new FileOutputStream(imageFile);
                newDocBitMap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();

            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (fout != null) {
                    fout.close();
                }
            }

            // Frees the scaled copy's pixels; it is not used after being written.
            newDocBitMap.recycle();
            if (value.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(imagePath));

            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Wraps the file in a content URI from the FileProvider whose authority is the package name
     * plus ".provider". That provider must be declared and must cover DCIM/Camera/ecard, or
     * getUriForFile throws IllegalArgumentException, which getSaveImageFilePath's catch turns into
     * the storage toast. The read-URI flag lets the chosen app open the image.
     */
    public void shareImage(File file) {

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    /**
     * Does nothing if the permission is already granted. Request code 1 identifies the answer in
     * the permission-result callback.
     */
    public void storagepermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck!=PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:" + "WRITE_EXTERNAL_STORAGE" + ": " + "NOT granted!");

            // If the system says a rationale should be shown, a short note is shown before the
            // permission is requested again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                Toast.makeText(getApplicationContext(), "Storage permission is needed to save the E-Card", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }

        }
    }
}
