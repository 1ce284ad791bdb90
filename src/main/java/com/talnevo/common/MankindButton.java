/*
 * Button that takes its typeface from a font file under assets/fonts/, named by the first
 * attribute of the MankindTextView styleable in XML. Only the constructors that receive an
 * AttributeSet read it, so a button created in code keeps the default font.
 */
package com.talnevo.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.talnevo.R;

public class MankindButton extends Button {
    public MankindButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    public MankindButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public MankindButton(Context context) {
        super(context);
    }
    /**
     * When no font attribute is given, the inherited typeface stays. The TypedArray is recycled
     * after the read so it returns to the framework's pool.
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
