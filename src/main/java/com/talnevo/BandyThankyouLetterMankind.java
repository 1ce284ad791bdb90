/*
 * Shows a thank-you letter carrying the doctor name from the launching intent and offers close,
 * save and share through a popup menu on the floating button. Saving draws the letter layout into
 * a bitmap, scales it to 1080 px on its longer side and writes a JPEG under DCIM/Camera/ecard;
 * sharing saves first and then sends the file through a FileProvider URI. Write permission for
 * external storage is requested at creation. synchPledgeDataToServer posts the staff code and
 * doctor name as a JSON array over Volley, with the body built by getPledgeJson when the request
 * is sent.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnevo.util.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BandyThankyouLetterMankind extends Activity implements PopupMenu.OnMenuItemClickListener{

    TextView text1;
    CircleImageView circleImageView;
    LinearLayout doctorEcardRel;
    ImageView logoImg;
    TextView mrNameTxt;
    String drName;
    FloatingActionButton floatingActionButton;
    MankindApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bandy_thankyou_letter);
        application = (MankindApplication) getApplicationContext();
        // The same extra key BandyThankyouLetterForm puts; it is null when the launcher leaves it
        // out.
        drName = getIntent().getStringExtra("DoctorName");

        mrNameTxt = (TextView)findViewById(R.id.mr_name_txt);
        floatingActionButton=(FloatingActionButton)findViewById(R.id.save_e_card);
        doctorEcardRel=(LinearLayout) findViewById(R.id.doctor_ecard_rel);

        // The doctor name goes into the mr_name_txt view; a null name shows as empty text.
        mrNameTxt.setText(drName);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);

            }
        });
        // The prompt comes up at creation; the save path does not check again, so a denied write
        // ends in the "Storage problem" toast.
        storagepermission();

    }

    public void showEcardTypeMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit closes the letter and returns to the form; download and share both save the image,
        // differing only in what follows the write.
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



    public void storagepermission() {

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName",
                    "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");

            // A request goes out whether or not a rationale is due, so it is asked again after a
            // single denial.
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    1);

        }
    }

    /**
     * Saves the current letter as a JPEG and then toasts or shares it; every exception in these
     * steps ends in the catch at the bottom.
     */
    void getSaveImageFilePath(String action)  {
        try {
            File wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"/Camera/ecard/");

            if (!wallpaperDirectory.exists()) {
                // A failed mkdirs is only logged; the later FileOutputStream then throws and lands
                // in the outer catch.
                if (!wallpaperDirectory.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }
            // One-second resolution: two saves in the same second share a path and the later write
            // replaces the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "" + "IMG_" + timeStamp + ".jpg";

            String selectedImagePath = wallpaperDirectory.getPath() + File.separator + imageFileName;
            Log.d("ecard","selected camera path "+selectedImagePath);

            // Measured sizes are 0 before layout, and createBitmap then throws
            // IllegalArgumentException, reported as "Storage problem". RGB_565 has no alpha
            // channel.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);

            // Scale so the longer side is 1080 px, keeping the aspect ratio
            Bitmap wallpaper;
            // Example: a 720 x 1280 letter takes the else branch and becomes 607 x 1080 (1080 *
            // 0.5625 = 607.5, truncated); a square one also goes there as 1080 x 1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                wallpaper = Bitmap.createScaledBitmap(bitmap, 1080, (int) Math.abs(1080 * ((float) bitmap.getHeight() / (float) bitmap.getWidth())), true);

            } else {
                wallpaper = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(1080 * ((float) bitmap.getWidth() / (float) bitmap.getHeight())), 1080, true);
            }
            // A write failure is printed and passed on, which ends in the "Storage problem" toast.
            try {
                File f = new File(selectedImagePath);
                OutputStream fo = new FileOutputStream(f);
                try {
                    // Quality 100 is the highest JPEG setting; the finally closes the stream even
                    // if compress or flush throws.
                    wallpaper.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                    fo.flush();
                } finally {
                    fo.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

            wallpaper.recycle();
            // The match ignores case; any other action shares the file just written.
            if(action.equalsIgnoreCase("Download")){
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();

            }else{
                shareImage(new File(selectedImagePath));
            }
        } catch (Exception e) {
            // Nothing is logged here; the user sees only the toast.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getUriForFile throws IllegalArgumentException when the file lies outside the paths the
     * "<package>.provider" FileProvider serves; the caller's catch turns that into the "Storage
     * problem" toast.
     */
    public void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));

    }


    /**
     * Posts one pledge record. Each call builds its own request queue. The dialog from
     * Util.getProgressDialog is dismissed on both success and error, and on error a failure toast
     * is shown to the user.
     */
    public void synchPledgeDataToServer() {
        final ProgressDialog progressDialog = Util.getProgressDialog(BandyThankyouLetterMankind.this);
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // The save_pledge_camp string is passed as the format argument of new_url_test, so the
        // endpoint is that template with the path filled in.
        String pledge_campUrl = getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.save_pledge_camp));
        StringRequest postString = new StringRequest(Request.Method.POST, pledge_campUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // The response body is not read; any success status counts as a completed sync.
                Toast.makeText(BandyThankyouLetterMankind.this, "Data Sync Successfully", Toast.LENGTH_LONG).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err1=error.toString();
                progressDialog.dismiss();
                Toast.makeText(BandyThankyouLetterMankind.this, "Data Sync Failed", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Called by Volley when the request is sent, so the staff code and doctor name are
                // read at send time; String.getBytes uses the platform default charset, UTF-8 on
                // Android.
                return getPledgeJson().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        requestQueue.add(postString);
        requestQueue.start();
    }

    /**
     * Builds a one-element array such as [{"STAFFCODE":s,"DOCTORNAME":n,"CRTCODE":s}], with the
     * staff code used for both codes.
     */
    public String getPledgeJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("STAFFCODE", application.getStaffCode());
            // org.json drops a key whose value is null, so a missing doctor name leaves DOCTORNAME
            // out of the object.
            obj.put("DOCTORNAME", drName);
            obj.put("CRTCODE", application.getStaffCode());
            // The object joins the array only after every put succeeds; a JSONException skips this
            // and the method returns "[]".
            jsonArray.put(obj);
        } catch (JSONException e) {

        }
        return jsonArray.toString();
    }

}
