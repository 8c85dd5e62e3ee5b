/*
 * Screen for recording a cash withdrawal, a remittance or a remark against released pension
 * amounts. Transaction state lives in public static String fields, with "NA" meaning unset, and
 * WithdrawActionListener reads and changes them directly. onCreateView finds the views, resets the
 * statics to a withdrawal, shows the withdrawal sections and calls requestStatus with the capture
 * type. Only after that request starts are the spinner adapter and the calendar and button
 * listeners attached. requestStatus shows a non-cancelable progress dialog and, for network types,
 * hands a fresh MessageHandler to a NetworkRequester; showMessage and showInfo show modal dialogs.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.symevan.sspensions.online.R;

import app.handler.MessageHandler;
import app.pension.api.NetworkRequester;

public final class CashStatusFragment extends Fragment {
  /**
   * Choices for the bank-amount spinner; index 0 is a placeholder, and WithdrawActionListener
   * resets both spinners to index 0 after a submission.
   */
  public static final String[] remarkOptions;
  /**
   * Static, so these values outlive any one view and are shared by every instance; "NA" marks an
   * amount or date not yet known, and parsing "NA" as an int throws NumberFormatException.
   */
  public static String remitAmount = "NA";
  /**
   * Null until onCreateView sets it; WithdrawActionListener compares it to "Y" to choose
   * remittance over withdrawal, so that click needs the view created first.
   */
  public static String remitStatus;
  public static String withdrawStatus;
  public static String creditedStatus = "NA";
  /**
   * Never assigned in this class; WithdrawActionListener uses it as the upper limit for a
   * remittance.
   */
  public static String withdrawnAmount = "NA";
  /**
   * Second upper limit for a withdrawal, checked after withdrawableAmount.
   */
  public static String releasedAmount = "NA";
  public static String remarkFlag = "N";
  public static String remarkSelection = "No";
  public static String remarkValue = "NA";
  public static View rootView;
  /**
   * Withdraw and remit submissions are refused while this is "NA"; onCreateView does not reset it,
   * so a date chosen before the view is recreated remains.
   */
  public static String selectedDate = "NA";
  public static String transactionType;
  public static String withdrawAmount = "NA";
  public static String withdrawDate = "NA";
  public static String withdrawableAmount = "NA";
  public static String remitDate = "NA";

  public Spinner bankAmountSpinner;
  public LinearLayout bankSelectionLayout;
  public CalendarView calender;
  public TextView captureRemarks;
  public TextView captureStatus;
  public EditText enter_amount;
  public LinearLayout layout_for_withdraw_amounts;
  public LinearLayout layout_withdwn_amnt_remarks;
  public ProgressDialog progressDialog;
  public TextView released_unpaid_amount;
  public TextView released_unpaid_title;
  public Spinner remarksSpinner;
  /**
   * Replaced by a new handler on each requestStatus call.
   */
  public MessageHandler statusHandler;
  public TextView to_be_withdraw_remit_amount;
  public TextView to_be_withdraw_remit_title;
  public TextView withdrawn_remitted_amount;
  public TextView withdrawn_remitted_title;

  static {
    remarkOptions = new String[]{"Please select", "Yes", "No"};
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the framework adds the returned view to the container itself.
    rootView = inflater.inflate(R.layout.cashstatus_submission, container, false);
    this.calender = rootView.findViewById(R.id.calender);
    // Dates after the current moment cannot be picked.
    this.calender.setMaxDate(System.currentTimeMillis());
    this.captureStatus = rootView.findViewById(R.id.captureStatus);
    this.enter_amount = rootView.findViewById(R.id.amount);
    this.layout_for_withdraw_amounts = rootView.findViewById(R.id.layout_for_withdraw_amounts);
    this.withdrawn_remitted_title = rootView.findViewById(R.id.withdrawn_remitted_title);
    this.withdrawn_remitted_amount = rootView.findViewById(R.id.withdrawn_remitted_amount);
    this.to_be_withdraw_remit_title = rootView.findViewById(R.id.to_be_withdraw_remit_title);
    this.to_be_withdraw_remit_amount = rootView.findViewById(R.id.to_be_withdraw_remit_amount);
    this.released_unpaid_title = rootView.findViewById(R.id.released_unpaid_title);
    this.released_unpaid_amount = rootView.findViewById(R.id.released_unpaid_amount);
    this.bankAmountSpinner = rootView.findViewById(R.id.spinner_bank_amount_wthrw_r_not);
    this.bankSelectionLayout = rootView.findViewById(R.id.layout_selection_bank_withdwn_amnt);
    this.layout_withdwn_amnt_remarks = rootView.findViewById(R.id.layout_withdwn_amnt_remarks);
    this.remarksSpinner = rootView.findViewById(R.id.spinner_wthrw_r_not_remarks);
    this.captureRemarks = rootView.findViewById(R.id.captureremarks);
    // Created before requestStatus below, which shows it.
    this.progressDialog = new ProgressDialog(getActivity());
    this.calender.setVisibility(View.VISIBLE);
    this.enter_amount.setVisibility(View.VISIBLE);
    this.captureStatus.setVisibility(View.VISIBLE);
    this.enter_amount.setText("");
    this.enter_amount.setError(null);
    this.calender.setDate(System.currentTimeMillis());
    // Start in withdrawal mode: remitStatus "NA" sends the amount button down its withdrawal
    // branch, and the amounts and remit date are cleared.
    withdrawStatus = "Y";
    remitStatus = "NA";
    transactionType = "WITHDRAW_AMOUNTS";
    remitAmount = "NA";
    withdrawAmount = "NA";
    remitDate = "NA";
    rootView.findViewById(R.id.details).setVisibility(View.GONE);
    this.layout_for_withdraw_amounts.setVisibility(View.VISIBLE);
    this.bankSelectionLayout.setVisibility(View.VISIBLE);
    this.layout_withdwn_amnt_remarks.setVisibility(View.GONE);
    // The status request goes out as soon as the view is built, before the listeners below are
    // attached.
    requestStatus("CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE");
    ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, remarkOptions);
    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.bankAmountSpinner.setAdapter(arrayAdapter);
    this.bankAmountSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
    this.calender.setOnDateChangeListener(new CalendarDateListener(this));
    // Mode 0 handles the amount submit button, mode 1 the remarks button.
    this.captureStatus.setOnClickListener(new WithdrawActionListener(this, 0));
    this.captureRemarks.setOnClickListener(new WithdrawActionListener(this, 1));
    return rootView;
  }

  public void requestStatus(String requestType) {
    // A fresh handler per call, built with code 1 and this fragment; the requester receives this
    // handler. An unknown requestType only creates it and sets cancelability, showing nothing, and
    // no branch dismisses the dialog.
    this.statusHandler = new MessageHandler(1, this);
    this.progressDialog.setCancelable(false);
    NetworkRequester networkRequester;
    // INIT makes no network call: message what 6 reaches the handler after 200 ms.
    if (requestType.equalsIgnoreCase("INIT")) {
      this.progressDialog.setMessage("Proccessing, Please Wait .......");
      this.progressDialog.show();
      this.statusHandler.sendEmptyMessageDelayed(6, 200);
    } else if (requestType.equalsIgnoreCase("CASH_WITHDRAW_AND_REMIT_STATUS_CAPTURE")) {
      this.progressDialog.setMessage("Proccessing, Please Wait .......");
      this.progressDialog.show();
      networkRequester = new NetworkRequester(getActivity(), this.statusHandler);
      networkRequester.request(requestType);
    } else if (requestType.equalsIgnoreCase("ERROR_CAPTURE")) {
      this.progressDialog.setMessage("Processing, Please Wait .......");
      this.progressDialog.show();
      networkRequester = new NetworkRequester(getActivity(), this.statusHandler, "");
      networkRequester.request(requestType);
    }
  }

  /**
   * Non-cancelable, so only OK closes it; OK goes to ExitOrResetListener with code 1, whereas
   * showInfo uses code 2 under a fixed title.
   */
  public void showMessage(String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setCancelable(false);
    builder.setPositiveButton("OK", new ExitOrResetListener(this, 1));
    builder.show();
  }

  public void showInfo(String message) {
    AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
    dialog.setTitle("Information!!");
    dialog.setCancelable(false);
    dialog.setMessage(message);
    dialog.setButton("OK", new ExitOrResetListener(this, 2));
    dialog.show();
  }
}
