package com.google.android.play.core.tasks;

/** Stand-in for the Play Core task completion listener. */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
