/*
 * Shows a doctor's e-card, with the name prefixed by "Dr." and a photo loaded by Glide, and saves
 * the drawn card as a JPEG image. The floating button opens a popup menu. Its Share and Download
 * items call getSaveImageFilePath with a mode string. That method draws doctorEcardRel into a
 * bitmap, scales it so the longer side is 1080 pixels and writes it under DCIM/Camera/ecard. It
 * then shows a toast or passes the file to shareImage. The storage permission is requested in
 * onCreate, before any save can be triggered.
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
import android.view.MenuInflater;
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

public class KanadaFungalEcard extends Activity implements PopupMenu.OnMenuItemClickListener {

    TextView text1,mrNameTxt,drNameTxt;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    /**
     * Both values come from the "DoctorName" and "DoctorImage" intent extras. The image string
     * goes to Glide unchanged, so it must be something Glide can load, such as a URL or file path.
     */
    String drName,drImage;
    CircleImageView circleImageView;
    ImageView logoImg;
    /**
     * The container whose drawn contents become the saved picture; its measured size sets the
     * bitmap size.
     */
    RelativeLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanada_fungal_ecard);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt = findViewById(R.id.dr_name_txt);
        circleImageView = findViewById(R.id.profile_image);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        // If the "DoctorName" extra is absent, drName is null and the concatenation displays "Dr.
        // null".
        drNameTxt.setText("Dr. "+drName);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle,
        // so the photo may appear after the screen is shown.
        Glide.with(this)
                .load(drImage)
                .into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // A request is issued whenever the permission is missing, also when a rationale is due.
        storagepermission();
        Typeface custom_fontb = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
        drNameTxt.setTypeface(custom_fontb);
    }

    /**
     * A new popup anchored to the tapped view is built on every tap; item clicks come back to
     * onMenuItemClick on this activity.
     */
    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.action_ecard_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Share and Download share one save path and differ only in the mode string; Edit just
        // finishes this activity.
        switch (menuItem.getItemId()) {
            case R.id.share:
                getSaveImageFilePath("Share");
                return false;
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.edit:
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Both branches make the same request with request code 1. Nothing waits for the answer, so a
     * later save still tries to write, and a failed write ends in the "Storage problem" toast.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(KanadaFungalEcard.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(KanadaFungalEcard.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(KanadaFungalEcard.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(KanadaFungalEcard.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }
    /**
     * The mode string "Download", matched case-insensitively, ends with a success toast; any other
     * value shares the saved file.
     */
    void getSaveImageFilePath(String string) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            // A failed mkdirs is only logged; the file write below then fails and the outer catch
            // reports it.
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // Names have one-second resolution, so two saves within the same second target the
            // same path and the later one overwrites the earlier.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String selectedOutputPath = dir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedOutputPath);
            // The card is drawn as currently laid out. A zero width or height, as before layout,
            // makes createBitmap throw, and the outer catch turns that into a toast. RGB_565
            // stores no alpha, so transparent parts of the layout come out black.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            Bitmap outPutImageBit;
            final int AMS_ECARD = 1080;
            // The longer side becomes 1080 and the aspect ratio is kept. For example, 1280x720
            // gives 1080 by 1080*0.5625 = 607.5, truncated to 607. A 720x1280 view gives 607x1080.
            // A square view takes the else branch and becomes 1080x1080. Smaller views are scaled
            // up.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                outPutImageBit = Bitmap.createScaledBitmap(bitmap, AMS_ECARD, (int) Math.abs(AMS_ECARD * ((float) bitmap.getHeight() / bitmap.getWidth())), true);
            } else {
                outPutImageBit = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(AMS_ECARD * ((float) bitmap.getWidth() / bitmap.getHeight())), AMS_ECARD, true);
            }
            OutputStream out = null;
            // The image is written as a quality-100 JPEG. Any write error is printed and rethrown
            // to the outer catch, and the finally block closes the stream in both cases.
            try {
                File file = new File(selectedOutputPath);
                out = new FileOutputStream(file);
                outPutImageBit.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (out != null) {
                    out.close();
                }
            }
            outPutImageBit.recycle();
            if (string.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                File shareFile = new File(selectedOutputPath);
                shareImage(shareFile);
            }
        } catch (Exception e) {
            // Every failure in the save path, including rethrown ones, ends in this single generic
            // toast; fillInStackTrace only resets the trace and logs nothing.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The authority must match a FileProvider declared with a path covering the ecard directory.
     * Otherwise getUriForFile throws IllegalArgumentException, which happens before the try below.
     */
    public void shareImage(File file){
        // A content URI is built from the saved file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This second setType replaces "text/plain", so the intent is sent as image/jpeg. The
        // grant flag lets the receiving app read the content URI.
        intent.setType("image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // The intent targets one package. If that package is missing, the user is told
            // with a toast.
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No app available to share the E-Card", Toast.LENGTH_LONG).show();
        }
    }

}
