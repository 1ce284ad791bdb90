/*
 * EditText that sets its typeface from "fonts/" plus the font name given in the first
 * MankindTextView styleable attribute. Only XML inflation reaches init, so the Context-only
 * constructor keeps the system font.
 */
package com.talnevo.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talnevo.R;

public class MankindEditText extends EditText {

    public MankindEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    public MankindEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public MankindEditText(Context context) {
        super(context);
    }
    /**
     * attrs is null only when a caller passes it so. Without a font attribute nothing changes, and
     * the TypedArray is recycled once it has been read.
     */
    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MankindTextView);
            String fontName = typedArray.getString(0);
            if (fontName!=null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
            typedArray.recycle();
        }
    }
}
