/*
 * Activity that shows a pensioner payment report screen. onCreate styles the action bar, binds the
 * count and amount TextViews, two RecyclerViews and a search bar, and then calls fetchReport.
 * fetchReport shows a non-cancelable progress dialog and starts a pensioner-details service call
 * through AcquittanceFileTask, which is given a DownloadHandler. Clicks on the count views go to
 * ReportClickListener, and search typing goes to SearchTextWatcher; both are passed this activity.
 * The static fields keep report state across instances, and onBackPressed steps back from the
 * detail list to the userwise list or the summary card before it closes.
 */
package com.symevan.sspensions.online.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.MainActivity;
import com.symevan.sspensions.online.R;

import handler.DownloadHandler;

import adapter.ReportAdapter;

import ui.SearchTextWatcher;
import ui.DashboardFragment;
import ui.ReportClickListener;

import task.AcquittanceFileTask;

import java.util.ArrayList;
import java.util.Objects;

public class Report extends AppCompatActivity {

    public RecyclerView recyclerView,recyclerViewNew1;
    /**
     * Static, so these keep their values between visits. onCreate resets reportType to "COUNT",
     * sets viewMode to "S" or "V" from DashboardFragment.weaFlag, and copies userId from
     * MainActivity.selectedItem.
     */
    public static String reportType = "COUNT", viewMode, userId;
    public TextView pensionersView, weaCountView, vvwvCountView, selfAuthView, paidView, unpaidView, portableCountView, usersView, userPaidView,
            paidAmountView, unpaidAmountView, totalAmountView, portableAmountView, userTypeView, userPaidAmountView, unpaidCountView,
            capturedCountView,toBeCapturedView;
    public ArrayList items= null;
    public ReportAdapter reportAdapter;
    public LinearLayout searchLayout;
    public EditText searchView;
    public DownloadHandler handler;
    public ProgressDialog progressDialog;
    public ActionBar actionBar;
 /**
  * When this is "Y" (compared ignoring case), pressing back from the detail list returns to the
  * userwise list instead of the summary card.
  */
 public static String userwiseFlag="N";
    public Report() {
    }

    /**
     * Each call replaces the dialog and handler fields with new ones. "INIT" posts message 6 to
     * the handler after a delay, "GET_PENSIONER_DETAILS_REPORT" calls the service, and any other
     * name only creates the objects without showing anything. Nothing in this method dismisses the
     * dialog.
     */
    public void fetchReport(String functionName){

        progressDialog = new ProgressDialog(Report.this);
        handler = new DownloadHandler(4, this);
        // A non-cancelable dialog cannot be dismissed with the back key while the request runs.
        progressDialog.setCancelable(false);

        if (functionName.equalsIgnoreCase("INIT")) {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            // The 200L delay is in milliseconds, so the handler receives message 6 after 0.2 s
            // while the dialog is already showing.
            handler.sendEmptyMessageDelayed(6, 200L);
        } else if (functionName.equalsIgnoreCase("GET_PENSIONER_DETAILS_REPORT")) {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            AcquittanceFileTask acquittanceFileTask = new AcquittanceFileTask(this, handler);
            acquittanceFileTask.callService(functionName);
        }



    }

    /**
     * Back steps through three levels in order: detail list, then userwise list, then closing the
     * activity.
     */
    @Override
    public void onBackPressed() {

        // The detail list is checked first. Because it can sit above the userwise list, back from
        // the detail list must not skip straight to the summary card.
        if (findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE) {
            findViewById(R.id.recyclerView).setVisibility(View.GONE);
            if (userwiseFlag.equalsIgnoreCase("Y")){
                actionBar.setTitle("Userwise Report");
                findViewById(R.id.recyclerViewnew1).setVisibility(View.VISIBLE);
                findViewById(R.id.recyclerViewnew1layout).setVisibility(View.VISIBLE);
                findViewById(R.id.card_view).setVisibility(View.GONE);
            }
            else {
                actionBar.setTitle("Report");
                findViewById(R.id.recyclerViewnew1).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewnew1layout).setVisibility(View.GONE);
                findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            }
            searchLayout.setVisibility(View.GONE);
        } else if (findViewById(R.id.recyclerViewnew1).getVisibility() == View.VISIBLE) {
            actionBar.setTitle("Report");
            findViewById(R.id.recyclerViewnew1).setVisibility(View.GONE);
            findViewById(R.id.recyclerViewnew1layout).setVisibility(View.GONE);
            findViewById(R.id.recyclerView).setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);

            findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            // Leaving the userwise list always sets viewMode back to "S", even if onCreate had set
            // it to "V".
            viewMode="S";
        }
        else {
            // The activity closes only when neither list is visible, that is, from the summary
            // card.
            super.onBackPressed();
            finish();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_backup);
        // requireNonNull throws a NullPointerException if the theme gives no support action bar,
        // before any styling uses it.
        Objects.requireNonNull(getSupportActionBar()).show();
        actionBar = getSupportActionBar();
        GradientDrawable gd = new GradientDrawable();
        // Two-colour linear gradient from black to red, used as the action bar background.
        gd.setColors(new int[] {Color.parseColor("#000000"),Color.parseColor("#e74c3c")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.RECTANGLE);
        actionBar.setBackgroundDrawable(gd);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("Reports");

        usersView = findViewById(R.id.Users);
        pensionersView = findViewById(R.id.Pensioners);
        paidView = findViewById(R.id.paid);
        userPaidView = findViewById(R.id.userpaid);
        unpaidView = findViewById(R.id.unpaid);
        unpaidView.setVisibility(View.VISIBLE);

        selfAuthView =findViewById(R.id.selfauth);
        weaCountView = findViewById(R.id.weacount);
        vvwvCountView = findViewById(R.id.vvwvcount1);
        portableCountView = findViewById(R.id.portablecount);
        portableAmountView = findViewById(R.id.portableamnt);
        userTypeView = findViewById(R.id.usrtyp);
        userPaidAmountView = findViewById(R.id.userpaidamount);

        totalAmountView = findViewById(R.id.Totalamount);
        paidAmountView = findViewById(R.id.Paidamount);
        unpaidAmountView = findViewById(R.id.Unpaidamount);

        unpaidCountView = findViewById(R.id.unpaidcount);
        capturedCountView = findViewById(R.id.capturedcount);
        toBeCapturedView = findViewById(R.id.tobecaptured);

        recyclerView = findViewById(R.id.recyclerView);
        searchLayout = findViewById(R.id.searchlayout_report);
        searchView = findViewById(R.id.searchView_pid_pname);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerViewNew1 = findViewById(R.id.recyclerViewnew1);

        recyclerViewNew1.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        recyclerViewNew1.setLayoutManager(linearLayoutManager1);

        // The screen opens on the summary card, with the detail list and the search bar hidden
        // until a count is clicked.
        findViewById(R.id.recyclerView).setVisibility(View.GONE);
        findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);

        // When weaFlag is "Y", the user-info and WEA data sections are shown and the self-auth,
        // WEA count, VVWV and portable rows are hidden. Otherwise the user-type label gets "Paid
        // Through User" text and viewMode becomes "V".
        if (DashboardFragment.weaFlag.equalsIgnoreCase("Y")){
            viewMode = "S";
            findViewById(R.id.userinfo1).setVisibility(View.VISIBLE);
            findViewById(R.id.selfauth1).setVisibility(View.GONE);
            findViewById(R.id.weacount1).setVisibility(View.GONE);
            findViewById(R.id.vvwvcount).setVisibility(View.GONE);
            findViewById(R.id.portable).setVisibility(View.GONE);
            findViewById(R.id.weadata).setVisibility(View.VISIBLE);
            findViewById(R.id.weaboarder).setVisibility(View.VISIBLE);
        }

        else {
            userTypeView.setText("Paid Through User");  viewMode = "V";
        }

        // reportType is reset here because the static value may still hold a type left from an
        // earlier visit.
        reportType = "COUNT";
        userId = MainActivity.selectedItem;
        // The report is requested on every create, so rotating the screen or re-entering it starts
        // a fresh service call with a new dialog.
        fetchReport("GET_PENSIONER_DETAILS_REPORT");

        // The index tells the shared listener which view was clicked
        pensionersView.setOnClickListener(new ReportClickListener(this, 0));
        weaCountView.setOnClickListener(new ReportClickListener(this, 1));
        vvwvCountView.setOnClickListener(new ReportClickListener(this, 2));
        selfAuthView.setOnClickListener(new ReportClickListener(this, 3));
        paidView.setOnClickListener(new ReportClickListener(this, 4));
        unpaidView.setOnClickListener(new ReportClickListener(this, 5));
        portableCountView.setOnClickListener(new ReportClickListener(this, 6));
        usersView.setOnClickListener(new ReportClickListener(this, 7));
        userPaidView.setOnClickListener(new ReportClickListener(this, 8));

        // Typing in the search field is handed to SearchTextWatcher together with this activity.
        searchView.addTextChangedListener(new SearchTextWatcher(this));
    }

}
