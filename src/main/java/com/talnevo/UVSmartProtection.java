/*
 * Shows a doctor card built from a name and photo passed in the launching intent, then lets the
 * user save it as a JPEG or send it to another app. onCreate binds the views, fills them from the
 * intent, asks for external-storage write permission and connects the floating button to a popup
 * menu. onMenuItemClick sends Share and Download through getSaveImageFilePath. That method draws
 * the card layout into a bitmap, scales it, writes it under the public DCIM folder, and then
 * either shows a toast or passes the file to shareImage. Edit closes the activity.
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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UVSmartProtection extends Activity implements PopupMenu.OnMenuItemClickListener {

    FloatingActionButton floatingActionButton;
    LinearLayout doctorEcardRel;
    ImageView logoImg;
    TextView mrNameTxt;
    TextView drNameTxt;
    TextView text1;
    MankindApplication application;

    /**
     * Both values come from the intent extras "DoctorName" and "DoctorImage"; either may be null
     * when the launcher leaves them out.
     */
    String drName;
    String drImage;
    CircleImageView circleImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uv_smart_protection_activity);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        drImage = getIntent().getStringExtra("DoctorImage");
        drNameTxt=(TextView)findViewById(R.id.dr_name_txt);
        circleImageView=(CircleImageView)findViewById(R.id.profile_image);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);
        // String concatenation turns a missing name into the visible text "Dr. null".
        drNameTxt.setText("Dr. " + drName);
        // Glide loads the image reference asynchronously into the round view, so the photo can
        // appear after the first frame is drawn.
        Glide.with(UVSmartProtection.this)
                .load(drImage)
                .into(circleImageView);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });


        // Asked on every creation without waiting for the answer, so a menu action can run before
        // access is granted; a failed write then ends in the "Storage problem" toast.
        storagepermission();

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
    public boolean onMenuItemClick(MenuItem item) {
        // The key given to getSaveImageFilePath picks the last step: "Download" ends with a toast,
        // and any other key shares the written file.
        switch (item.getItemId()) {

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
     * Uses request code 1, and prompts only when the permission is not already granted.
     */
    public void storagepermission() {


        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(UVSmartProtection.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            // The permission is requested also when a rationale is due.
            ActivityCompat.requestPermissions(UVSmartProtection.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    /**
     * Every failure inside the outer try ends in the same generic toast. Examples are a zero-size
     * layout, which Bitmap.createBitmap rejects, and a folder that mkdirs could not create, which
     * makes the later FileOutputStream throw.
     */
    void getSaveImageFilePath(String key) {

        try {
            File path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
            File dir = new File(path, "/Camera/ecard/");
            boolean doSave = true;
            if (!dir.exists()) {
                doSave = dir.mkdirs();
            }
            if (!doSave) {
                Log.d("ecard", "Failed to create directory");
            }

            Date d = new Date();
            // Names have one-second resolution, so two saves within the same second use the same
            // path and FileOutputStream replaces the earlier image.
            String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(d) + ".jpg";

            String selectedCameraPath = dir.getPath() + File.separator + fileName;
            Log.d("ecard", "selected camera path " + selectedCameraPath);

            // The measured size comes from the layout pass, which has finished before a menu click
            // can arrive. RGB_565 stores two bytes per pixel and has no alpha channel.
            Bitmap b = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            doctorEcardRel.draw(c);
            Bitmap newBmp;
            // Scale the longer side to 1080 px, keeping the aspect ratio
            if (b.getWidth() > b.getHeight()) {
                int widthNew = 1080;
                // For example, a 720x1280 card goes to the else branch with ratio 720/1280 =
                // 0.5625 and becomes 607x1080, since 1080 * 0.5625 = 607.5 and the int cast
                // truncates it. A 1600x900 card becomes 1080x607, and a square card also takes the
                // else branch and becomes 1080x1080.
                float percentage = (float) b.getHeight() / b.getWidth();
                newBmp = Bitmap.createScaledBitmap(b, widthNew, Math.abs((int) (widthNew * percentage)), true);
            } else {
                int widthNew = 1080;
                float percentage = (float) b.getWidth() / b.getHeight();
                newBmp = Bitmap.createScaledBitmap(b, Math.abs((int) (widthNew * percentage)), widthNew, true);
            }
            OutputStream fOut = null;
            try {
                File imageFile = new File(selectedCameraPath);
                fOut = new FileOutputStream(imageFile);
                // Quality 100 applies the least JPEG compression, and the scaled copy is what gets
                // written.
                newBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrowing hands the failure to the outer catch so the user still sees the
                // storage toast, while the finally block closes the stream on either path.
                throw e;
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Reached only after a successful write, because any exception above jumps straight to
            // the outer catch.
            newBmp.recycle();
            if (key.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                // Built from the same path string, so the share always points at the image that
                // was just written.
                shareImage(new File(selectedCameraPath));
            }
        } catch (Exception fatalException) {
            fatalException.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File file){
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app. Otherwise getUriForFile throws IllegalArgumentException, which
        // reaches the outer catch in getSaveImageFilePath.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage sends straight to one app and shows no chooser. If that app is absent,
        // startActivity throws ActivityNotFoundException, which is caught below and gives the user
        // no message.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/jpeg");
        // The read grant lets the receiving app open the content URI without holding any storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // WhatsApp not installed
        }
    }
}
