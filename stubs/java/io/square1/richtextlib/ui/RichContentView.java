package io.square1.richtextlib.ui;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Replacement for RichTextLib's view: shows HTML text through Html.fromHtml in a TextView. */
public class RichContentView extends FrameLayout {
    private final TextView textView;

    public RichContentView(Context context) {
        this(context, null);
    }

    public RichContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String html) {
        // Html.fromHtml gets no image getter here, so images are not loaded, unlike RichTextLib.
        textView.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
