package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.tasks.Task;

/** Stand-in for the Play review factory: with no Play Store the review flow request fails. */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return () -> new Task<ReviewInfo>(null, new Exception("Play Store is not available")) {
        };
    }
}
