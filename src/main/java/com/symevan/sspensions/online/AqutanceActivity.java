/*
 * Shows an acquittance screen that looks up a file path in the background and reports on system
 * downloads. onCreate secures the window, wires the bottom navigation and the pdffile view's click
 * listener, and registers two DownloadReceiver instances for download-complete and
 * notification-click broadcasts. It then starts the path lookup through runAction. runAction shows
 * a non-cancelable progress dialog and hands the work to a DownloadHandler, either directly or
 * through AcquittanceFileTask, while queryStatus reports the status of the download whose id is in
 * downloadId.
 */
package com.symevan.sspensions.online;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import g.DownloadHandler;
import g.DownloadReceiver;
import g.NavigationListener;
import g.PdfClickListener;

import k.AcquittanceFileTask;

import java.util.Objects;

public class AqutanceActivity extends AppCompatActivity {

    public TextView pdfFileView;
    public ProgressDialog progressDialog;

    /**
     * Static, so every instance shares it; onCreate sets it to a fixed request string just before
     * the lookup task starts.
     */
    public static String acquittancePath;

    public String filePath;

    public boolean downloading = true;
    public DownloadManager downloadManager = null;
    /**
     * Id of the download queryStatus reports on; it stays -1 until something outside this class
     * assigns a real id.
     */
    public long downloadId = -1;
    /**
     * Replaced by a new handler on every runAction call, so the one in use always comes from the
     * latest call.
     */
    public DownloadHandler downloadHandler;


    /**
     * The second constructor argument differs per receiver: 1 for the one onCreate registers for
     * notification clicks, 0 for the one registered for completed downloads.
     */
    public final DownloadReceiver notificationClickReceiver = new DownloadReceiver(this,1);
    public final DownloadReceiver downloadCompleteReceiver = new DownloadReceiver(this,0);


    public void queryStatus(View view) {
        // Filters the system download table by downloadId, so the cursor holds at most that one
        // row.
        @SuppressLint("Recycle") Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        String toastMsg;

        // an empty cursor means no download with this id exists
        if (c == null || !c.moveToFirst()) {
            toastMsg = "Download not found!";
        } else {
            // Maps the system status code to a toast text; any code outside the five listed falls
            // to the default text.
            @SuppressLint("Range") int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            toastMsg = switch (status) {
                case DownloadManager.STATUS_FAILED -> "Download failed!";
                case DownloadManager.STATUS_PAUSED -> "Download paused!";
                case DownloadManager.STATUS_PENDING -> "Download pending!";
                case DownloadManager.STATUS_RUNNING -> "Download in progress!";
                case DownloadManager.STATUS_SUCCESSFUL -> "Download complete!";
                default -> "Download is nowhere in sight";
            };
        }
        // Closes the cursor on both paths, including the case where it exists but moveToFirst
        // found no row.
        if (c != null) c.close();

        Toast.makeText(this, toastMsg, Toast.LENGTH_LONG).show();
    }


    public final NavigationListener navigationListener = new NavigationListener(0,
            AqutanceActivity.this);


    /**
     * Needs progressDialog, so it can only run after onCreate has created it; the action is
     * matched ignoring case, and any other string just builds the handler without showing the
     * dialog or starting work.
     */
    public final void runAction(String action) {
        downloadHandler = new DownloadHandler(0,AqutanceActivity.this);
        progressDialog.setCancelable(false);
        if (action.equalsIgnoreCase("INIT") ) {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            // INIT starts no task; it posts empty message 6 to the new handler after a 200 ms
            // delay.
            downloadHandler.sendEmptyMessageDelayed(6,200);
        }else if (action.equalsIgnoreCase("GET_ACQITTANCE_FILE_PATH") ) {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            // The action string itself is the task's argument, and the new handler receives its
            // results.
            AcquittanceFileTask task = new AcquittanceFileTask(this, downloadHandler);
            task.execute(action);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        AqutanceActivity.this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before the content view exists, so the screen is protected from its first frame:
        // Android blocks screenshots and showing it on non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aqtance);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        bottomNavigationView
                .setOnNavigationItemSelectedListener(navigationListener);
        ActionBar ab = getSupportActionBar();

        Objects.requireNonNull(ab).show();
        getSupportActionBar();


        int[] colors = {
                Color.parseColor("#000000"),//primary
                Color.parseColor("#e74c3c")//secondary

        };

        GradientDrawable gd = new GradientDrawable();
        gd.setColors(colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);


        pdfFileView= findViewById(R.id.pdffile);

        progressDialog = new ProgressDialog(this);
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        // Registered here and unregistered in onDestroy, so both receivers stay live for the
        // activity's whole life, not only while it is visible.
        IntentFilter downloadFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadCompleteReceiver, downloadFilter);

        IntentFilter notificationFilter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerReceiver(notificationClickReceiver, notificationFilter);

        pdfFileView.setOnClickListener(new PdfClickListener(0, AqutanceActivity.this));

        acquittancePath="GET_ACQITTANCE_PATH";
        // Must stay last in onCreate, since runAction uses the progressDialog created above.
        runAction("GET_ACQITTANCE_FILE_PATH");
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

        unregisterReceiver(downloadCompleteReceiver);
        unregisterReceiver(notificationClickReceiver);
    }
}
