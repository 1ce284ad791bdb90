/*
 * Shows the card layout with the doctor name from the launching intent, and lets the user save it
 * as a JPEG in the public DCIM folder or share it. On creation it asks for external-storage write
 * permission and posts a one-record pledge JSON to the server through a Volley queue kept in
 * pledgeQueue, which onDestroy stops. The floating button opens a popup, and onMenuItemClick
 * routes the choice to getSaveImageFilePath. That method draws the layout to a bitmap, scales its
 * longer side to 1080 pixels and writes the file, then either toasts or passes the file to
 * shareImage. Any failure while saving ends in a "Storage problem" toast.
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

/**
 * Acts as its own popup listener, so the menu choice comes back to onMenuItemClick.
 */
public class CartificateEcardActivity extends Activity implements PopupMenu.OnMenuItemClickListener {
    String drName;
    MankindApplication application;
    CircleImageView circleImageView;
    LinearLayout doctorEcardRel;
    TextView text1, mrNameTxt;
    FloatingActionButton floatingActionButton;
    ImageView logoImg;
    /**
     * Set by synchPledgeDataToServer so onDestroy can stop that queue; null before the sync runs
     * and after destroy.
     */
    private RequestQueue pledgeQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.awareness_letter);
        application = (MankindApplication) getApplicationContext();
        // Null when the intent has no "DoctorName" extra; the same value is shown on the card and
        // sent as DOCTORNAME.
        drName = getIntent().getStringExtra("DoctorName");
        mrNameTxt = (TextView) findViewById(R.id.mr_name_txt);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.save_e_card);
        doctorEcardRel = (LinearLayout) findViewById(R.id.doctor_ecard_rel);

        mrNameTxt.setText(drName);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEcardTypeMenu(view);
            }
        });
        // The permission request is asynchronous and its answer is not awaited, so a save tapped
        // before granting may fail and reach the "Storage problem" toast.
        storagepermission();

        // Exceptions thrown while building or queuing the request are swallowed so the card still
        // shows; network failures arrive later through the Volley error listener instead.
        try {
            synchPledgeDataToServer();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Stopping ends dispatching for this screen's queue, and clearing the field keeps a second
        // destroy from stopping it again.
        if (pledgeQueue != null) {
            pledgeQueue.stop();
            pledgeQueue = null;
        }
        super.onDestroy();
    }

    public void showEcardTypeMenu(View view) {
        final PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(CartificateEcardActivity.this);
        popup.inflate(R.menu.action_ecard_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Download saves and reports the item handled, Share saves and then shares but leaves
        // through break so false is returned, and Edit just closes this screen.
        switch (item.getItemId()) {
            case R.id.download:
                getSaveImageFilePath("Download");
                return true;
            case R.id.share:
                getSaveImageFilePath("Share");
                break;
            case R.id.edit:
                finish();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE with request code 1 whenever it is not granted, whether or
     * not a rationale is due.
     */
    public void storagepermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // permission has not been granted yet.
            Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }
    }

    /**
     * The argument "Download", in any letter case, only toasts after saving; any other value
     * shares the saved file.
     */
    void getSaveImageFilePath(String downloadOrShare) {
        try {
            File direct = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/ecard/");

            // A failed mkdirs is only logged; the later FileOutputStream then throws and the outer
            // catch shows the toast.
            if (!direct.exists() && !direct.mkdirs()) {
            /*
             * Directory creation is needed only for first time use.
             */
                Log.d("ecard", "Failed to create directory");
            }
            /*
                Image file name will be of format IMG_Current_Timestamp.jpg.
             */
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Two saves within the same second get the same name, and the second replaces the
            // first because FileOutputStream truncates an existing file.
            String name = "IMG_" + timeStamp + ".jpg";

            String path = direct.getPath() + File.separator + name;

            Log.d("ecard", "selected camera path " + path);

            // Uses the layout's measured size; if either is 0, createBitmap throws
            // IllegalArgumentException and the outer catch reports a storage problem.
            Bitmap bitmap = Bitmap.createBitmap(doctorEcardRel.getMeasuredWidth(), doctorEcardRel.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            doctorEcardRel.draw(c);
            Bitmap FinalBitmap;

            // Makes the longer side 1080 while keeping the ratio: 1200x800 gives ht = (int)(1080 *
            // 0.6667) = 720, so 1080x720; 720x1280 takes the else branch with wd = (int)(1080 *
            // 0.5625) = 607, so 607x1080; a square also takes else and becomes 1080x1080.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int ht = (int) (1080 * ((float) bitmap.getHeight() / bitmap.getWidth()));
                FinalBitmap = Bitmap.createScaledBitmap(bitmap, 1080, Math.abs(ht), true);
            } else {
                int wd = (int) (1080 * ((float) bitmap.getWidth() / bitmap.getHeight()));
                FinalBitmap = Bitmap.createScaledBitmap(bitmap, Math.abs(wd), 1080, true);
            }


            File file = new File(path);
            OutputStream outStream = null;
            try {
                outStream = new FileOutputStream(file);
                FinalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown after logging so the outer catch shows the toast and neither the
                // success toast nor sharing happens.
                throw e;
            } finally {
                // Runs whether or not writing failed; the stream is null only when the file could
                // not be opened.
                if (outStream != null) {
                    outStream.close();
                }
            }
            // Frees the scaled pixels once written; sharing works from the file path, not the
            // bitmap.
            FinalBitmap.recycle();
            if (downloadOrShare.equalsIgnoreCase("Download")) {
                Toast.makeText(getApplicationContext(), "E-Card downloaded successfully", Toast.LENGTH_LONG).show();
            } else {
                shareImage(new File(path));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            Toast.makeText(getApplicationContext(), "Storage problem", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * FileProvider builds a content URI using the authority packageName + ".provider", which must
     * match a provider declared by the app, and getUriForFile throws IllegalArgumentException for
     * a file outside its configured paths, which the caller's catch turns into the storage toast.
     * The same URI goes in both data and EXTRA_STREAM, and the read flag lets the chosen app open
     * it.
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
     * Posts the pledge JSON to the URL made by formatting new_url_test with save_pledge_camp. The
     * progress dialog is dismissed on both success and error, and on error a failure toast is
     * shown to the user.
     */
    public void synchPledgeDataToServer() {
        // Both the success and the error listener dismiss this dialog, so it closes whichever way
        // the request ends.
        final ProgressDialog pd = Util.getProgressDialog(this);

        RequestQueue queue = Volley.newRequestQueue(this);
        pledgeQueue = queue;

        // Fills the format argument of new_url_test with the save_pledge_camp string.
        String url = getApplicationContext().getString(R.string.new_url_test,CartificateEcardActivity.this.getString(R.string.save_pledge_camp));
        StringRequest jsObjRequest = new StringRequest
                (Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        Toast.makeText(CartificateEcardActivity.this, "Data Sync Successfully", Toast.LENGTH_LONG).show();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMsg=error.toString();
                        pd.dismiss();
                        Toast.makeText(CartificateEcardActivity.this, "Data Sync Failed", Toast.LENGTH_LONG).show();
                    }
                }
                ) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sends the one-element array from getPledgeJson, encoded with the platform
                // default charset.
                return getPledgeJson().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        queue.add(jsObjRequest);
        queue.start();
    }

    /**
     * Returns a JSON array with one object whose STAFFCODE and CRTCODE both carry the staff code.
     * A null drName makes org.json's put drop the key, so DOCTORNAME is left out; if a
     * JSONException occurs before the object is added, the empty array "[]" is returned.
     */
    public String getPledgeJson() {
        JSONObject pledgeJsonObject = null;
        JSONArray pledgeJsonArray = new JSONArray();
        try {
            pledgeJsonObject = new JSONObject();
            pledgeJsonObject.put("STAFFCODE", application.getStaffCode());
            pledgeJsonObject.put("DOCTORNAME", drName);
            pledgeJsonObject.put("CRTCODE", application.getStaffCode());
            pledgeJsonArray.put(pledgeJsonObject);
        } catch (JSONException e) {

        }
        return pledgeJsonArray.toString();
    }
}
