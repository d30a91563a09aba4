package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/** Replacement for the library's image getter: fetches nothing, each image is an empty drawable. */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    /**
     * The TextView is ignored; the library's getter uses it to redraw the text once a download
     * ends.
     */
    public HtmlHttpImageGetter(TextView textView) {
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable empty = new ColorDrawable(0);
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }
}
