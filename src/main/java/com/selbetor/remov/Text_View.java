/*
 * Text view that sets the CoreSansGRounded-Medium asset font whenever it is built with XML
 * attributes.
 */
package com.selbetor.remov;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Text_View extends AppCompatTextView {
    public static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor};

    public Text_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null attribute set the default typeface stays, since the font is only set inside
        // this branch.
        if (attrs != null) {
            TypedArray arr = this.getContext().obtainStyledAttributes(attrs, ATTRS);
            this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "CoreSansGRounded-Medium.ttf"));
            arr.recycle();
        }

    }
}
