/*
 * Shows a letter with the doctor name set in Calibri and offers the same popup save-or-share flow.
 * The flow draws doctorEcardRel into a JPEG under DCIM/Camera/ecard, scaled so its longer side is
 * 1080 pixels. It then shows a toast or opens the system share chooser. A separate path,
 * synchPledgeDataToServer, uses Volley to POST the JSON from getPledgeJson, made of the
 * application's staff code and drName, to a URL built from string resources. It dismisses a
 * progress dialog on either outcome. The storage permission is requested in onCreate, before any
 * save can be triggered.
 */
package com.talnevo;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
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

public class LPRDAwarenessLetter extends Activity implements PopupMenu.OnMenuItemClickListener {

    TextView text1,mrNameTxt;
    FloatingActionButton floatingActionButton;
    MankindApplication application;
    /**
     * Read once from the "DoctorName" extra; it is displayed in mrNameTxt and sent as DOCTORNAME
     * in the pledge JSON.
     */
    String drName;
    CircleImageView circleImageView;
    ImageView logoImg;
    /**
     * The LinearLayout drawn into the saved image; its measured width and height set the bitmap
     * size.
     */
    LinearLayout doctorEcardRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lprd_awareness_letter);
        application = (MankindApplication) getApplicationContext();
        drName = getIntent().getStringExtra("DoctorName");
        mrNameTxt = findViewById(R.id.mr_name_txt);
        // The asset fonts/calibri.ttf must exist, because createFromAsset throws a
        // RuntimeException when the font cannot be loaded, which would abort onCreate.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/calibri.ttf");
        mrNameTxt.setTypeface(custom_font);
        floatingActionButton = findViewById(R.id.save_e_card);
        doctorEcardRel = findViewById(R.id.doctor_ecard_rel);
        // The name is shown without a prefix; a null extra displays as empty text, because
        // TextView treats null as an empty string.
        mrNameTxt.setText(drName);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        storagepermission();
    }

    public void showEcardTypeMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.action_ecard_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Share and Download differ only in the mode string passed to the save path; Edit just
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
     * Both branches issue the same request with request code 1, and no result is awaited before a
     * save is allowed.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(LPRDAwarenessLetter.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(LPRDAwarenessLetter.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(LPRDAwarenessLetter.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                ActivityCompat.requestPermissions(LPRDAwarenessLetter.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    /**
     * "Download", matched case-insensitively, ends with a toast; any other mode opens the share
     * chooser for the saved file.
     */
    void getSaveImageFilePath(String string) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Camera/ecard/");
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    Log.d("ecard", "Failed to create directory");
                }
            }

            // With one-second resolution, two saves in the same second write to the same file
            // name, and the later one replaces the earlier.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            String selectedOutputPath = dir.getPath() + File.separator + imageFileName;
            Log.d("ecard", "selected camera path " + selectedOutputPath);
            // A view that is not yet measured has zero size, which makes createBitmap throw;
            // RGB_565 also turns transparent areas black.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(),
                    doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            doctorEcardRel.draw(canvas);
            Bitmap outPutImageBit;
            final int AMS_ECARD = 1080;
            // The longer side is scaled to exactly 1080. For example, a 1000x1500 layout takes the
            // else branch and becomes 1080*(1000/1500) = 720 wide and 1080 high.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                outPutImageBit = Bitmap.createScaledBitmap(bitmap, AMS_ECARD, (int) Math.abs(AMS_ECARD * ((float) bitmap.getHeight() / bitmap.getWidth())), true);
            } else {
                outPutImageBit = Bitmap.createScaledBitmap(bitmap, (int) Math.abs(AMS_ECARD * ((float) bitmap.getWidth() / bitmap.getHeight())), AMS_ECARD, true);
            }
            // The stream is opened before the inner try, so a failed open leaves nothing to close.
            // After that, the finally block closes the stream whether or not compress succeeds,
            // and the catch rethrows to the outer toast handler.
            try {
                File file = new File(selectedOutputPath);
                OutputStream out = new FileOutputStream(file);
                try {
                    outPutImageBit.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            outPutImageBit.recycle();
            if (string.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "Downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                File shareFile = new File(selectedOutputPath);
                shareImage(shareFile);
            }
        } catch (Exception e) {
            // All save-path exceptions collapse into this one toast; fillInStackTrace records
            // nothing in the log.
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    public void shareImage(File file){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    // Sync Pledge Data To Servers
    public void synchPledgeDataToServer() {
        // The dialog comes from Util and is dismissed in both the success and the error listener.
        final ProgressDialog progressDialog = Util.getProgressDialog(LPRDAwarenessLetter.this);
        // Each call creates its own queue, and whichever listener runs stops it after this single
        // request completes.
        final RequestQueue requestQueue = Volley.newRequestQueue(LPRDAwarenessLetter.this);
        // The URL is the new_url_test resource formatted with save_pledge_camp as its argument, so
        // new_url_test needs a format placeholder.
        final String URL = (getApplicationContext().getString(R.string.new_url_test, getApplicationContext().getString(R.string.save_pledge_camp)));
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not inspected; any response Volley delivers as a
                        // success shows the toast.
                        progressDialog.dismiss();
                        requestQueue.stop();
                        Toast.makeText(LPRDAwarenessLetter.this, "Data Sync Successfully", Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no message is shown; the dialog is dismissed and the queue stopped.
                String json = error.toString();
                progressDialog.dismiss();
                requestQueue.stop();
            }
        })
        {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, which on Android is UTF-8
                // and so matches the declared content type.
                return getPledgeJson().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(jsonObjectRequest);
        requestQueue.start();
    }
    /**
     * Builds a one-element array, [{"STAFFCODE":s,"DOCTORNAME":d,"CRTCODE":s}], in which the staff
     * code fills both STAFFCODE and CRTCODE. A null drName makes put drop the DOCTORNAME key. A
     * JSONException is swallowed before the array is filled, so the result is then "[]".
     */
    public String getPledgeJson() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("STAFFCODE", application.getStaffCode());
            jsonObject.put("DOCTORNAME", drName);
            jsonObject.put("CRTCODE", application.getStaffCode());
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
        }
        return jsonArray.toString();
    }

}
