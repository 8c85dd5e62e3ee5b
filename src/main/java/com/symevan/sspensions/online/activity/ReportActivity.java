/*
 * Shows a pension payment report screen. A summary card of count and amount views is shown first,
 * with a detail list and a per-user list hidden until needed. The layout and the static reportMode
 * depend on whether PensionerPaymentFragment.isSecretariatLogin is "Y". onCreate starts the
 * "GET_PENSIONER_DETAILS_REPORT" request through NetworkRequester, which gets a fresh
 * MessageHandler, while a non-cancelable progress dialog is shown. Taps on seven of the summary
 * views go to ReportClickListener, told apart by index. onBackPressed steps from the detail list
 * to the per-user list or the card, then from the per-user list to the card, before leaving.
 */
package com.symevan.sspensions.online.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevan.sspensions.online.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import helpers.ToolbarHelper;

import app.handler.AlertOkListener;
import app.handler.MessageHandler;
import app.handler.ReportClickListener;
import app.handler.SearchTextWatcher;

import app.adapter.PaidPensionAdapter;

import app.pension.ui.PensionerPaymentFragment;

import app.pension.api.NetworkRequester;

public class ReportActivity extends AppCompatActivity {
    public ActionBar actionBar;
    public PaidPensionAdapter reportAdapter;
    /**
     * These fields are static, so their values are shared by every instance and survive a
     * recreated activity. userwiseFlag "Y" makes back from the detail list return to the per-user
     * list instead of the card. reportMode is "S" or "V" as set in onCreate, and reportType is
     * reset to "COUNT" on each creation.
     */
    public static String userwiseFlag = "N", userId, reportType = "COUNT", reportMode;
    public MessageHandler reportHandler;
    public ProgressDialog progressDialog;
    /**
     * Summary card views, filled elsewhere; seven of them also act as tap targets for
     * ReportClickListener.
     */
    public TextView pensionersView, paidView, unpaidView, portableCountView, selfAuthView, portableAmountView, usersView, totalAmountView, paidAmountView, unpaidAmountView, userTypeView, userPaidAmountView, userPaidView, unpaidCountView, capturedCountView, toBeCapturedView;
    public LinearLayout searchLayout;
    /**
     * recyclerView holds the detail list; userwiseRecyclerView (recyclerViewnew1) holds the
     * per-user list, and onBackPressed switches between them by checking their visibility.
     */
    public RecyclerView recyclerView, userwiseRecyclerView;
    public EditText searchEditText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        // Status bar icons turn dark when the background luminance is above 0.5; for example,
        // white has luminance 1.0, giving true and so dark icons.
        int backgroundColor = ContextCompat.getColor(getApplicationContext(), R.color.background_light);
        double luminance = ColorUtils.calculateLuminance(backgroundColor);
        boolean isLightBackground = luminance > 0.5;
        windowInsetsController.setAppearanceLightStatusBars(isLightBackground);
        setContentView(R.layout.activity_report_backup);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        View rootView = findViewById(android.R.id.content);
        // Passing true keeps the content laid out inside the system bars rather than drawn behind
        // them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        actionBar = getSupportActionBar();
        ToolbarHelper.setup(rootView, bottomNavigationView, actionBar, getApplicationContext(), "Reports");

        progressDialog = new ProgressDialog(ReportActivity.this);
        usersView = findViewById(R.id.Users);
        pensionersView = findViewById(R.id.Pensioners);
        paidView = findViewById(R.id.paid);
        userPaidView = findViewById(R.id.userpaid);
        unpaidView = findViewById(R.id.unpaid);
        unpaidView.setVisibility(View.VISIBLE);
        selfAuthView = findViewById(R.id.selfauth);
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
        searchEditText = findViewById(R.id.searchView_pid_pname);

        // Fixed size tells the RecyclerView that adapter changes never resize the view itself,
        // which saves a layout pass.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        userwiseRecyclerView = findViewById(R.id.recyclerViewnew1);

        userwiseRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager userwiseLayoutManager = new LinearLayoutManager(this);
        userwiseRecyclerView.setLayoutManager(userwiseLayoutManager);

        // Start state: the summary card is visible and the detail list and search bar are hidden,
        // which is the state the last branch of onBackPressed leaves through.
        findViewById(R.id.recyclerView).setVisibility(View.GONE);
        findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);

        // A secretariat login uses mode "S", shows the user info and WEA sections, and hides
        // self-auth and portable; any other login keeps the default layout, relabels the user type
        // view and uses mode "V".
        if (PensionerPaymentFragment.isSecretariatLogin.equalsIgnoreCase("Y")) {
            reportMode = "S";
            findViewById(R.id.userinfo1).setVisibility(View.VISIBLE);
            findViewById(R.id.selfauth1).setVisibility(View.GONE);
            findViewById(R.id.portable).setVisibility(View.GONE);
            findViewById(R.id.weadata).setVisibility(View.VISIBLE);
            findViewById(R.id.weaboarder).setVisibility(View.VISIBLE);
        } else {
            userTypeView.setText("Paid Through User");
            reportMode = "V";
        }

        // reportType is static and may still hold a value from an earlier visit, so it is reset
        // here.
        reportType = "COUNT";
        userId = MainActivity.userId;
        // startRequest shows progressDialog, so this call must stay after progressDialog is
        // created. reportMode and userId are assigned before the request starts.
        startRequest("GET_PENSIONER_DETAILS_REPORT");

        // One listener class serves the seven views; the second argument, 0 to 6, tells it which
        // view was tapped.
        pensionersView.setOnClickListener(new ReportClickListener(ReportActivity.this, 0));

        selfAuthView.setOnClickListener(new ReportClickListener(ReportActivity.this, 1));

        paidView.setOnClickListener(new ReportClickListener(ReportActivity.this, 2));

        unpaidView.setOnClickListener(new ReportClickListener(ReportActivity.this, 3));

        portableCountView.setOnClickListener(new ReportClickListener(ReportActivity.this, 4));

        usersView.setOnClickListener(new ReportClickListener(ReportActivity.this, 5));

        userPaidView.setOnClickListener(new ReportClickListener(ReportActivity.this, 6));

        searchEditText.addTextChangedListener(new SearchTextWatcher(ReportActivity.this));
    }

    /**
     * A new MessageHandler replaces reportHandler on each call. "INIT" shows the dialog and posts
     * message 6 after 200 ms; "GET_PENSIONER_DETAILS_REPORT" shows the dialog and hands the
     * purpose to NetworkRequester with the new handler. Any other purpose shows nothing and sends
     * nothing. Nothing in this method dismisses the dialog.
     */
    public final void startRequest(final String purpose) {
        reportHandler = new MessageHandler(0, ReportActivity.this);
        progressDialog.setCancelable(false);
        if (purpose.equalsIgnoreCase("INIT")) {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            reportHandler.sendEmptyMessageDelayed(6, 200);

        } else if (purpose.equalsIgnoreCase("GET_PENSIONER_DETAILS_REPORT")) {
            progressDialog.setMessage("Proccessing, Please Wait .......");
            progressDialog.show();
            NetworkRequester networkRequester = new NetworkRequester(ReportActivity.this, reportHandler);
            networkRequester.request(purpose);
        }
    }

    /**
     * The alert cannot be cancelled with back or an outside tap, so the user must press OK, which
     * runs AlertOkListener with index 0.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ReportActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new AlertOkListener(ReportActivity.this, 0));
        builder.show();
    }

    @Override
    public final void onBackPressed() {
        // Detail list open: return to the per-user list when userwiseFlag is "Y", otherwise to the
        // summary card.
        if (findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE) {
            if (userwiseFlag.equalsIgnoreCase("Y")) {
                actionBar.setTitle("Userwise Report");
                findViewById(R.id.recyclerViewnew1).setVisibility(View.VISIBLE);
                findViewById(R.id.recyclerViewnew1layout).setVisibility(View.VISIBLE);
                findViewById(R.id.card_view).setVisibility(View.GONE);
            } else {
                actionBar.setTitle("Report");
                findViewById(R.id.recyclerViewnew1).setVisibility(View.GONE);
                findViewById(R.id.recyclerViewnew1layout).setVisibility(View.GONE);
                findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.recyclerView).setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);

        } else if (findViewById(R.id.recyclerViewnew1).getVisibility() == View.VISIBLE) {
            actionBar.setTitle("Report");
            findViewById(R.id.recyclerViewnew1).setVisibility(View.GONE);
            findViewById(R.id.recyclerViewnew1layout).setVisibility(View.GONE);
            findViewById(R.id.recyclerView).setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            reportMode = "S";
        } else {
            // Only reached when the card is showing; the activity then closes.
            super.onBackPressed();
            finish();
        }
    }
}
