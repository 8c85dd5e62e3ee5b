/*
 * Shows the update screen and at once starts an UpdateDownloadTask with the "URL" entry of
 * AppConfig.values. Dialog id 0 builds a horizontal progress dialog and keeps it in the public
 * progressDialog field.
 */
package com.symevan.sspensions.online;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import g.UpdateDownloadTask;

import k.AppConfig;

public class AppUpdatePage extends Activity {

    public ProgressDialog progressDialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_page);
        TextView headerTxtView = findViewById(R.id.header);
        TextView contentTxtView = findViewById(R.id.content);
        Button okBtn = findViewById(R.id.ok);
        Button skipBtn = findViewById(R.id.skip);
        // The task is built with 0 and this activity. The URL value is cast to String, so an entry
        // of another type throws ClassCastException.
        new UpdateDownloadTask(0,this).execute(new String[]{(String) AppConfig.values.get("URL")});

    }

    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: {
                // progressDialog stays null until this case runs. Progress runs from 0 to 100, and
                // the back key cannot cancel the dialog.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            }
            default:
                return null;
        }
    }
}
