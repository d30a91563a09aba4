/*
 * Base activity offering showLoading and hideLoading, which show and dismiss a modal progress
 * dialog kept in the public progress field.
 */
package com.privario;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.RalneRex.R;

public class BaseActivity extends AppCompatActivity {
    public @Nullable
    ProgressDialog progress;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        public void showLoading(String message){
            // Each call builds a new dialog and overwrites the field, so hideLoading dismisses
            // only the most recent one.
            progress = new ProgressDialog(this, R.style.Theme_AppCompat_DayNight_Dialog);
            progress.setMessage(message);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
        }

        public void hideLoading(){
            if(progress != null)
                progress.dismiss();
        }
    }
