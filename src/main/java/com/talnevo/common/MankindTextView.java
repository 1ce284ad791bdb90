/*
 * TextView that applies a font file from assets/fonts/ as its typeface, named by its own
 * styleable's first attribute. The other Mankind widgets read the same styleable. The Context-only
 * constructor skips the lookup and leaves the default font.
 */
package com.talnevo.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talnevo.R;

public class MankindTextView extends TextView {
    public MankindTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    public MankindTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public MankindTextView(Context context) {
        super(context);
    }
    /**
     * Runs only from the two XML constructors. A missing font attribute keeps the inherited
     * typeface, and the TypedArray is always recycled after reading.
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
