/*
 * Maps a tapped report counter to a report type string, stores it in ReportActivity's static
 * reportType, and then starts the same pensioner details report request for every counter.
 */
package app.handler;

import android.view.View;

import com.symevan.sspensions.online.activity.ReportActivity;

/**
 * Tap on one of the report's counters. The index picks the report asked for: 0 all pensioners, 1
 * self-authenticated, 2 paid, 3 not paid, 4 portability paid, 5 the user-wise counts, 6 paid
 * through the user. The reply shows the pensioner list (16) or the user-wise list (17).
 */
public final class ReportClickListener implements View.OnClickListener {
    public final int index;
    public final ReportActivity activity;

    public ReportClickListener(ReportActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0 to 5, including 6, falls to PAID_THROUGH_USER.
        switch (index) {
            case 0:
                ReportActivity.reportType = "TOTAL";
                break;
            case 1:
                ReportActivity.reportType = "SELF_PAID";
                break;
            case 2:
                ReportActivity.reportType = "PAID";
                break;
            case 3:
                // PaidPensionAdapter hides the paid date for this type.
                ReportActivity.reportType = "NOT-PAID";
                break;
            case 4:
                ReportActivity.reportType = "PORTABILITY_PAID";
                break;
            case 5:
                ReportActivity.reportType = "COUNT_USERS";
                break;
            default:
                ReportActivity.reportType = "PAID_THROUGH_USER";
                break;
        }
        // The type is assigned before the request starts; because it is static, all ReportActivity
        // instances share it and it holds the last counter tapped.
        activity.startRequest("GET_PENSIONER_DETAILS_REPORT");
    }
}
