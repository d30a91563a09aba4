/*
 * Stores both colours without getters; the native templates library's style exposes them to its
 * TemplateView.
 */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/** Stand-in for the native ad template style: the call-to-action colours. */
public class NativeTemplateStyle {
    private ColorDrawable callToActionBackgroundColor;
    private int callToActionTypefaceColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withCallToActionBackgroundColor(ColorDrawable color) {
            style.callToActionBackgroundColor = color;
            return this;
        }

        public Builder withCallToActionTypefaceColor(int color) {
            style.callToActionTypefaceColor = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
