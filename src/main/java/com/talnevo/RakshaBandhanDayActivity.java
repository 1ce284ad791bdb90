/*
 * Shows a greeting card filled from the DoctorName, DoctorImage and BrandName extras plus the
 * logged-in staff name, and lets the user save it as a JPEG or share it. The floating button opens
 * a popup menu that this activity handles. Download and Share both call getSaveImageFilePath,
 * which renders the doctor_ecard_rel container to a bitmap, scales its longer side to 1080 px and
 * writes it under DCIM/Camera/ecard. Share then passes the file to shareImage as a FileProvider
 * URI. Storage permission is requested only in onCreate, and saving does not check the grant.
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

public class RakshaBandhanDayActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
  MankindApplication application;
  CircleImageView circleImageView;
  TextView drNameTxt,brandsTxt,mrNameTxt;
  TextView text1;
  String drImage;
  String drName;
  String brandName;
  FloatingActionButton floatingActionButton;
  LinearLayout doctorEcardRel;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_raksha_bandhan2);
    application = (MankindApplication) getApplicationContext();
    drName = getIntent().getStringExtra("DoctorName");
    drImage = getIntent().getStringExtra("DoctorImage");
    brandName = getIntent().getStringExtra("BrandName");
    drNameTxt = (TextView) findViewById(R.id.dr_name_ecard);
    brandsTxt = (TextView) findViewById(R.id.brands_txt);
    mrNameTxt= (TextView) findViewById(R.id.mr_name_txt);
    circleImageView = (CircleImageView) findViewById(R.id.profile_image);
    floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
    doctorEcardRel= (LinearLayout) findViewById(R.id.doctor_ecard_rel);

    // A missing DoctorName extra is null, and string concatenation then shows "Dr. null".
    drNameTxt.setText("Dr. "+drName);
    brandsTxt.setText(brandName);
    // Reads the staff name from the application's login model, so that model has to be available
    // when this screen opens.
    mrNameTxt.setText(application.getLoginModel().getStaffName());

    // The photo loads asynchronously, so an early save can capture the card before the photo
    // appears.
    Glide.with(this)
        .load(drImage)
        .into(circleImageView);
    floatingActionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showEcardTypeMenu(v);
      }
    });
    // The request does not block, so layout and the font setup below run before the user answers.
    storagepermission();

    // The font has to exist in assets, because createFromAsset throws when it cannot load it. Only
    // the doctor name gets this font.
    Typeface custom_font = Typeface.createFromAsset(getAssets(), "roboto_bold.ttf");
    drNameTxt.setTypeface(custom_font);
  }

  public void showEcardTypeMenu(View v) {
    PopupMenu popup = new PopupMenu(this, v);
    popup.setOnMenuItemClickListener(this);
    popup.inflate(R.menu.action_ecard_menu);
    popup.show();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Edit closes this activity. Download and Share run the same save routine and differ only in
    // its argument and in the value returned.
    switch (item.getItemId()) {
      case R.id.edit:
        finish();
        return true;
      case R.id.download:
        getSaveImageFilePath("Download");
        return true;
      case R.id.share:
        getSaveImageFilePath("Share");
        return false;
      default:
        return false;
    }
  }
  /**
   * Requests whenever not granted, also after a plain denial. After "don't ask again" the system
   * denies without a dialog.
   */
  public void storagepermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

  }
  /**
   * Everything runs on the UI thread. Any exception in this block ends in the outer catch's
   * "Storage problem" toast. One example is createBitmap rejecting a zero size when the container
   * has not been measured yet.
   */
  void getSaveImageFilePath(final String downloadOrShare) {
    try {

      File folder = new File((Environment.getExternalStoragePublicDirectory(
          Environment.DIRECTORY_DCIM)),"/Camera/ecard/");
      boolean success = true;
      // A failed mkdirs is only logged. The file write then throws and is handled by the catches
      // below.
      if (!folder.exists()) {
        success = folder.mkdirs();
      }
      if (!success) {
        Log.d("ecard", "Failed to create directory");
      }

      // The name changes only once per second. Two saves in the same second write to the same
      // path, and the later one replaces the earlier.
      String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
      String imagename = "IMG_" + timeStamp + ".jpg";
      String mPath = folder.getPath() + File.separator + imagename;
      Log.d("ecard", "selected camera path " + mPath);

      // RGB_565 has no alpha, so transparent areas of the layout are drawn as black.
      Bitmap myBitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
      Canvas myCanvas = new Canvas(myBitmap);
      doctorEcardRel.draw(myCanvas);
      Bitmap resizedBitmap = null;
      // The longer side is set to 1080 and the shorter one scaled by the ratio and truncated. A
      // 720x1280 card gives 0.5625 and 607x1080, and a 1600x900 card gives 1080x607. Equal sides
      // take the else branch and give 1080x1080.
      if (myBitmap.getWidth() > myBitmap.getHeight()) {
        int newWidth = 1080;
        float ratio = (float) myBitmap.getHeight() / (float) myBitmap.getWidth();
        int newHeight = (int) Math.abs(newWidth * ratio);
        resizedBitmap = Bitmap.createScaledBitmap(myBitmap, newWidth, newHeight, true);
      } else {
        int newHeight = 1080;
        float ratio = (float) myBitmap.getWidth() / (float) myBitmap.getHeight();
        int newWidth = (int) Math.abs(newHeight * ratio);
        resizedBitmap = Bitmap.createScaledBitmap(myBitmap, newWidth, newHeight, true);
      }
      try {
        File imageFile = new File(mPath);
        OutputStream fos = new FileOutputStream(imageFile);
        try {
          // The finally closes the stream even if compress or flush throws.
          resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
          fos.flush();
        } finally {
          fos.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        resizedBitmap.recycle();
        throw e;
      }
      resizedBitmap.recycle();
      // Any argument other than "Download", ignoring case, shares the saved file instead.
      if (downloadOrShare.equalsIgnoreCase("Download")) {
        Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
      } else {
        shareImage(new File(mPath));
      }

    } catch (Exception e) {
      e.fillInStackTrace();
      Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The authority must match a FileProvider declared in the manifest, with the file under one of
   * its paths, or getUriForFile throws into the caller's catch. The read-permission flag lets the
   * target app open the content URI.
   */
  public void shareImage(File file){
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    startActivity(Intent.createChooser(intent,"Share image using"));
  }
}
