package com.google.android.play.core.review;

/** Stand-in for the in-app review token; the stand-in never gets one. */
public abstract class ReviewInfo {
}
