/*
 * Shows a card with two round photos, lets the user replace either photo from the gallery, and
 * saves the card layout as a JPEG under the public DCIM/Camera/ecard folder. The floating button
 * opens a popup menu. Its Download and Share items both call getSaveImageFilePath, which draws
 * doctorEcardRel into a bitmap, scales it so its longer side is 1080 pixels and writes the file,
 * then either shows a toast or passes the file to shareImage. Photo picks come back through
 * onActivityResult, where request code 1 fills the first photo and any other code fills the
 * second. Storage permission is requested in onCreate, and no save waits for the answer.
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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

/**
 * The activity is its own popup listener, so showEcardTypeMenu can pass this as the handler for
 * every menu item.
 */
public class DoubleDuagterEcard extends Activity implements PopupMenu.OnMenuItemClickListener
{
    /**
     * The first view receives gallery results for request code 1 and the second for any other
     * code.
     */
    CircleImageView circleImageView,circleImageView2;
    String drImage;
    MankindApplication application;
    FloatingActionButton floatingActionButton;
    /**
     * Only this container's measured size and drawing end up in the saved JPEG, not the rest of
     * the screen.
     */
    LinearLayout doctorEcardRel;
    ImageView logoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_daughter_ecrad);
        // The cast throws ClassCastException unless the app's Application object is a
        // MankindApplication.
        application = (MankindApplication) getApplicationContext();

        circleImageView = (CircleImageView) findViewById(R.id.profile_image);
        circleImageView2 = (CircleImageView) findViewById(R.id.profile_image_second);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);


        Glide.with(DoubleDuagterEcard.this).load(drImage).into(circleImageView);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEcardTypeMenu(v);
            }
        });

        // The request is answered asynchronously. A save chosen before the user answers can still
        // fail and end in the Storage problem toast.
        storagepermission();

        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK on the media store's image table lets the user choose a gallery
                // image. Code 1 tells onActivityResult to place it in the first photo.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });

        circleImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 reaches the else branch of onActivityResult and so fills
                // circleImageView2.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * A new menu is built on every click and anchored to the tapped button.
     */
    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Share returns false, leaving the click unconsumed, while Download and Edit return true.
        // Edit only finishes this activity.
        switch (item.getItemId()) {
            case R.id.share: {
                getSaveImageFilePath("Share");
                return false;
            }
            case R.id.download: {
                getSaveImageFilePath("Download");
                return true;
            }
            case R.id.edit: {
                finish();
                return true;
            }
        }
        // Any item id not listed falls through to false.
        return false;
    }

    /**
     * Both branches send the same request with code 1, so the rationale check changes nothing
     * visible. When permission is already granted, no request is sent.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                // Permission is missing and must be requested.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    /**
     * Renders, saves, then acts on event: "Download" in any letter case shows a toast, and any
     * other value shares the file. Any exception, including one thrown by shareImage, lands in the
     * outer catch and shows "Storage problem".
     */
    void getSaveImageFilePath(String event) {
        String str;
        try {
            // Target directory under DCIM/Camera
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/" + "ecard" + "/");
            if (!file.exists()) {
                // A failed mkdirs is only logged. The FileOutputStream below then throws and the
                // outer catch reports the storage problem.
                if (!file.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // Create Image File Name
            String mImageName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            str = file.getPath() + File.separator + mImageName;
            Log.d("ecard", "selected camera path " + str);
            // Uses the layout's last measured size. A zero width or height makes createBitmap
            // throw IllegalArgumentException, shown as the Storage problem toast. RGB_565 has no
            // alpha channel, so transparent parts of the layout come out opaque.
            Bitmap returnedBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                                                        doctorEcardRel.getMeasuredHeight(),
                                                        Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(returnedBitmap);
            // draw paints the view and all its children into the bitmap rather than onto the
            // screen.
            doctorEcardRel.draw(canvas);

            Bitmap bmScaled;
            // The longer side becomes 1080 and the other side keeps the aspect ratio, truncated by
            // the int cast. For example, 1280x720 becomes 1080x607 and 720x1280 becomes 607x1080.
            // A square goes through the else branch and becomes 1080x1080. Small cards are scaled
            // up too.
            if(returnedBitmap.getWidth() > returnedBitmap.getHeight()){
                bmScaled = Bitmap.createScaledBitmap(returnedBitmap,
                        1080,
                        (int) Math.abs((1080 * ((float) returnedBitmap.getHeight() / returnedBitmap.getWidth()))),
                        true);
            }else {
                bmScaled = Bitmap.createScaledBitmap(returnedBitmap,
                        (int) Math.abs((1080 * ((float) returnedBitmap.getWidth() / returnedBitmap.getHeight()))),
                        1080,
                        true);
            }

            OutputStream fOut = null;
            // Write errors are printed here and passed on, so the toast or share below only runs
            // when the file was written.
            try {
                File file2 = new File(str);
                fOut = new FileOutputStream(file2);
                // Quality 100 keeps the most detail at the cost of file size.
                bmScaled.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (fOut != null) {
                    fOut.close();
                }
            }
            // Frees the scaled copy's pixel memory once the JPEG is on disk, so bmScaled must not
            // be used after this.
            bmScaled.recycle();

            // Download & Share image actiion
            if (event.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                File fileBitmap = new File(str);
                shareImage(fileBitmap);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares through a system chooser. Both the data and EXTRA_STREAM hold a FileProvider content
     * URI under the authority packageName + ".provider". getUriForFile throws
     * IllegalArgumentException if the file lies outside that provider's configured paths, and the
     * caller's catch turns that into the Storage problem toast.
     */
    public void shareImage(File fileToShare) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", fileToShare), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", fileToShare));
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker cancelled or returned nothing
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // This activity sends only codes 1 and 2, so the else branch means the second photo. Glide
        // loads the picked content URI asynchronously.
        if (requestCode == 1) {
            Glide.with(DoubleDuagterEcard.this).load(data.getData()).into(circleImageView);
        } else {
            Glide.with(DoubleDuagterEcard.this).load(data.getData()).into(circleImageView2);
        }
    }
}
