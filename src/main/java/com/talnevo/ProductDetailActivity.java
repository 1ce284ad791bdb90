/*
 * Displays one product's details, all received as string extras keyed by DbUtils constants, and
 * closes when the back button is tapped. The image arrives as a Base64 string that is decoded to
 * bytes and then to a Bitmap before the text fields are filled. The screen only reads its intent
 * and writes nothing back.
 */
package com.talnevo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevo.db.DbUtils;

public class ProductDetailActivity extends Activity {
    TextView productNameTxt,productPackTxt,
            productUsesTxt,productMrpTxt,productDescriptionTxt,
            productDivisionTxt,productUspTxt;
    ImageView productImageTxt;
    String productName,productPack,productUses,productMrp,productDescription,
            productImage,productUSP;
    private RelativeLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        productNameTxt=(TextView)findViewById(R.id.product_name);
        productPackTxt=(TextView)findViewById(R.id.product_pack);
        productUsesTxt=(TextView)findViewById(R.id.product_uses);
        productMrpTxt=(TextView)findViewById(R.id.product_mrp);
        productDescriptionTxt=(TextView)findViewById(R.id.product_description);
        productDivisionTxt=(TextView)findViewById(R.id.product_division);
        productUspTxt=(TextView)findViewById(R.id.product_usp);
        productImageTxt=(ImageView)findViewById(R.id.product_image);
        backButton=(RelativeLayout)findViewById(R.id.back_button_tp_product);

        productName=getIntent().getStringExtra(DbUtils.PRODUCT_ITEM_NAME);
        productMrp=getIntent().getStringExtra(DbUtils.T_MRP);
        productUses=getIntent().getStringExtra(DbUtils.T_USES);
        productPack=getIntent().getStringExtra(DbUtils.PRODUCT_ITEM_PACK);
        productDescription=getIntent().getStringExtra(DbUtils.T_DESC);
        productImage=getIntent().getStringExtra(DbUtils.T_FILE_NAME);
        productUSP=getIntent().getStringExtra(DbUtils.T_USP);

        // Base64.decode throws IllegalArgumentException on input that is not valid Base64, which
        // stops onCreate before any text is set.
        byte[] imageByteArray = Base64.decode(productImage, Base64.DEFAULT);

        // decodeByteArray returns null when the bytes are not a supported image, and
        // setImageBitmap(null) then leaves the image view empty.
        Bitmap bm = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
        productImageTxt.setImageBitmap(bm);
        productNameTxt.setText(productName);
        productPackTxt.setText(productPack);
        productUsesTxt.setText(productUses);
        productMrpTxt.setText(productMrp);
        productDescriptionTxt.setText(productDescription);
        // The division is read straight from the intent rather than kept in a field.
        productDivisionTxt.setText(getIntent().getStringExtra(DbUtils.PRODUCT_ITEM_DIVISION));
        productUspTxt.setText(productUSP);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns the user to whichever activity started this one.
                finish();
            }
        });

    }
}
