/*
 * Routes result codes from background pension and records requests onto eight screens, picking the
 * screen by the type given at construction and casting target to that screen's class. Every
 * message first goes through the base Handler dispatch; for a known type the screen's progress
 * dialog is then closed and msg.what selects what to show: a list, spinner choices, summary counts
 * or an alert. Nothing but what is read from the Message; all data comes from static fields of
 * RecordsApiClient and PensionApiClient, so those must be filled before the message is sent. The
 * same code can mean different things per screen, for example 13 shows the server message on the
 * report screen but a fixed failure text on the payment screen. Code 18 on four screens calls the
 * screen's request method with "check".
 */
package app.handler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.symevan.sspensions.online.R;
import com.symevan.sspensions.online.activity.ReportActivity;

import app.adapter.PaidPensionAdapter;
import app.adapter.PensionDataAdapter;
import app.adapter.PensionInfoAdapter;
import app.adapter.PensionUpdateAdapter;
import app.adapter.SpouseAdapter;
import app.adapter.UnpaidAdapter;
import app.adapter.UserwiseAdapter;
import app.biometric.DialogActionListener;
import app.pension.api.PensionApiClient;
import app.pension.api.RecordsApiClient;
import app.pension.ui.AdapterFilterWatcher;
import app.pension.ui.CashStatusFragment;
import app.pension.ui.ConfirmDialogClickListener;
import app.pension.ui.DialogButtonListener;
import app.pension.ui.PaymentDialogListener;
import app.pension.ui.DialogDismissListener;
import app.pension.ui.ExitOrResetListener;
import app.pension.ui.PenDetailsSeedingFragment;
import app.pension.ui.PenInfoUpdateFragment;
import app.pension.ui.PensionerPaymentFragment;
import app.pension.ui.PensionerRemarksFragment;
import app.pension.ui.PensionerUpdateFragment;
import app.pension.ui.RestartDialogListener;
import app.pension.ui.SpouseDetailsFragment;
import app.pension.ui.SubCasteItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * type is fixed at construction, so one instance serves exactly one screen for its whole life.
 */
public class MessageHandler extends Handler {

    // Selects which screen the target object is and how its messages are handled.
    public final int type;
    /**
     * Cast inside dispatchMessage to the class that type selects; a mismatched pair is not caught
     * here but fails with ClassCastException when the first message arrives.
     */
    public final Object target;

    /**
     * The implicit super() call binds this handler to the Looper of the constructing thread; the
     * view calls below need that to be the main thread, and a thread without a Looper makes
     * construction throw.
     */
    public MessageHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Overrides dispatchMessage rather than handleMessage and calls the base version first in each
     * branch, so a posted Runnable or handleMessage still runs before the screen update. Codes are
     * tested with separate ifs; since what holds one value, at most one block fires, and an
     * unknown code fires none but still gets the dialog dismissal.
     */
    @Override
    public final void dispatchMessage(Message msg) {
        switch (type) {
            case 0:
                super.dispatchMessage(msg);
                ReportActivity reportActivity = (ReportActivity) target;

                // Closes the loading dialog before any result is shown, even for codes this screen
                // does not handle, so every reply ends the wait.
                if (reportActivity.progressDialog != null && reportActivity.progressDialog.isShowing())
                    reportActivity.progressDialog.dismiss();

                // Code 13 here shows responseMessage in a dialog that back or outside taps cannot
                // close; only OK does, and what follows is left to AlertOkListener in mode 1.
                if (msg.what == 13) {
                    String message = RecordsApiClient.responseMessage;
                    AlertDialog successDialog = new AlertDialog.Builder(reportActivity).create();
                    successDialog.setTitle("Information!!");
                    successDialog.setCancelable(false);
                    successDialog.setMessage(message);
                    successDialog.setButton("OK", new AlertOkListener(reportActivity, 1));
                    successDialog.show();
                }

                // Code 15 fills the summary dashboard; the two animations are loaded once per
                // message and the same two instances are given to every view below.
                if (msg.what == 15) {

                    Animation slideAnimation = AnimationUtils.loadAnimation(reportActivity, R.anim.slid_right_middle);
                    Animation zoomOutAnimation = AnimationUtils.loadAnimation(reportActivity, R.anim.zoom_out);
                    // Each of the fifteen views gets its RecordsApiClient value, black text and
                    // either the slide or the zoom-out animation; only usersView is given both.
                    reportActivity.usersView.setText(RecordsApiClient.totalUsers);
                    reportActivity.usersView.startAnimation(slideAnimation);
                    reportActivity.usersView.startAnimation(zoomOutAnimation);
                    reportActivity.usersView.setTextColor(reportActivity.getResources().getColor(R.color.black));

                    reportActivity.pensionersView.setText(RecordsApiClient.total);
                    reportActivity.pensionersView.startAnimation(zoomOutAnimation);
                    reportActivity.pensionersView.setTextColor(reportActivity.getResources().getColor(R.color.black));

                    reportActivity.paidView.setText(RecordsApiClient.paid);
                    reportActivity.paidView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.paidView.startAnimation(zoomOutAnimation);

                    reportActivity.unpaidView.setText(RecordsApiClient.toBePaid);
                    reportActivity.unpaidView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.unpaidView.startAnimation(zoomOutAnimation);

                    reportActivity.selfAuthView.setText(RecordsApiClient.selfPaid);
                    reportActivity.selfAuthView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.selfAuthView.startAnimation(zoomOutAnimation);

                    reportActivity.portableCountView.setText(RecordsApiClient.portabilityPaid);
                    reportActivity.portableCountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.portableCountView.startAnimation(zoomOutAnimation);

                    reportActivity.portableAmountView.setText(RecordsApiClient.portabilityPaidAmount);
                    reportActivity.portableAmountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.portableAmountView.startAnimation(slideAnimation);

                    reportActivity.totalAmountView.setText(RecordsApiClient.totalAmount);
                    reportActivity.totalAmountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.totalAmountView.startAnimation(slideAnimation);


                    reportActivity.unpaidAmountView.setText(RecordsApiClient.unpaidAmount);
                    reportActivity.unpaidAmountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.unpaidAmountView.startAnimation(slideAnimation);


                    reportActivity.paidAmountView.setText(RecordsApiClient.paidAmount);
                    reportActivity.paidAmountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.paidAmountView.startAnimation(slideAnimation);

                    reportActivity.userPaidView.setText(RecordsApiClient.paidThroughUser);
                    reportActivity.userPaidView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.userPaidView.startAnimation(zoomOutAnimation);

                    reportActivity.userPaidAmountView.setText(RecordsApiClient.paidThroughUserAmount);
                    reportActivity.userPaidAmountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.userPaidAmountView.startAnimation(slideAnimation);

                    reportActivity.unpaidCountView.setText(RecordsApiClient.unpaidCount);
                    reportActivity.unpaidCountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.unpaidCountView.startAnimation(slideAnimation);


                    reportActivity.capturedCountView.setText(RecordsApiClient.unpaidRemarksCaptured);
                    reportActivity.capturedCountView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.capturedCountView.startAnimation(slideAnimation);

                    reportActivity.toBeCapturedView.setText(RecordsApiClient.unpaidToBeCaptured);
                    reportActivity.toBeCapturedView.setTextColor(reportActivity.getResources().getColor(R.color.black));
                    reportActivity.toBeCapturedView.startAnimation(slideAnimation);

                }

                if (msg.what == 214) {

                    // Code 214 is a timeout shown with the timeoutmsg string; the fragments handle
                    // the same code with their own dialog and a screen-specific OK listener
                    // instead of showAlert.
                    reportActivity.showAlert("Information!!", reportActivity.getString(R.string.timeoutmsg));
                }

                if (msg.what == 1702) {

                    // 1702 here shows a retry text, while the fragments show an "Invalid request"
                    // text for the same code.
                    reportActivity.showAlert("Information", "Something went wrong.. Please try again..");

                }

                // Code 17 switches to the per-user list: the action bar is retitled and tinted
                // newred, recyclerViewnew1 and its layout are shown and made clickable, the
                // summary card is hidden, and a new UserwiseAdapter wraps
                // RecordsApiClient.userRows.
                if (msg.what == 17) {

                    reportActivity.actionBar.setTitle("Userwise Payment Details");
                    reportActivity.actionBar.setBackgroundDrawable(new ColorDrawable(reportActivity.getResources().getColor(R.color.newred)));
                    reportActivity.findViewById(R.id.recyclerViewnew1).setVisibility(View.VISIBLE);
                    reportActivity.findViewById(R.id.recyclerViewnew1layout).setVisibility(View.VISIBLE);
                    reportActivity.findViewById(R.id.recyclerViewnew1).setClickable(true);
                    reportActivity.findViewById(R.id.recyclerViewnew1).setFocusable(true);
                    reportActivity.findViewById(R.id.card_view).setVisibility(View.GONE);
                    UserwiseAdapter userwiseAdapter = new UserwiseAdapter(RecordsApiClient.userRows);
                    reportActivity.userwiseRecyclerView.setAdapter(userwiseAdapter);
                }


                // Code 16 is the reverse switch: the per-user list is hidden, recyclerView is
                // shown but made neither clickable nor focusable, the search box is emptied and
                // the summary card hidden before the new adapter is set.
                if (msg.what == 16) {

                    reportActivity.actionBar.setTitle("Pensioner Info");
                    reportActivity.findViewById(R.id.recyclerViewnew1).setVisibility(View.GONE);
                    reportActivity.findViewById(R.id.recyclerViewnew1layout).setVisibility(View.GONE);
                    reportActivity.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);

                    reportActivity.findViewById(R.id.recyclerView).setClickable(false);
                    reportActivity.findViewById(R.id.recyclerView).setFocusable(false);
                    reportActivity.searchLayout.setVisibility(View.VISIBLE);
                    reportActivity.searchEditText.setText("");
                    reportActivity.findViewById(R.id.card_view).setVisibility(View.GONE);
                    // The adapter is kept in the activity's reportAdapter field and wraps the
                    // shared pensionerRows list itself, not a copy.
                    reportActivity.reportAdapter = new PaidPensionAdapter(RecordsApiClient.pensionerRows);
                    reportActivity.recyclerView.setAdapter(reportActivity.reportAdapter);
                } else if (msg.what == 18) {

                    reportActivity.startRequest("check");
                }
                break;
            case 1:
                super.dispatchMessage(msg);
                CashStatusFragment cashFragment = (CashStatusFragment) target;
                // Dismissal is skipped when the fragment has no activity or its activity is
                // finishing, leaving the dialog untouched while the window goes away.
                if (cashFragment.progressDialog != null && cashFragment.progressDialog.isShowing()) {
                    if (cashFragment.getActivity() != null && !cashFragment.getActivity().isFinishing())
                        cashFragment.progressDialog.dismiss();
                }

                // Code 18052022 shows responseMessage in a non-cancelable dialog whose OK goes to
                // ExitOrResetListener in mode 3; the timeout dialog below uses mode 0 of the same
                // listener.
                if (msg.what == 18052022) {
                    String message = RecordsApiClient.responseMessage;
                    AlertDialog successDialog = new AlertDialog.Builder(cashFragment.getActivity()).create();
                    successDialog.setTitle("Information");
                    successDialog.setCancelable(false);
                    successDialog.setMessage(message);
                    successDialog.setButton("OK", new ExitOrResetListener(cashFragment, 3));
                    successDialog.show();
                }

                // Codes 1 and 13 both pass the raw responseMessage to showInfo, while code 72 puts
                // a fixed success prefix before it.
                if (msg.what == 1) {
                    cashFragment.showInfo(RecordsApiClient.responseMessage);
                }


                if (msg.what == 1702) {

                    cashFragment.showMessage("Information", "Invalid request.. Reopen APP and Please try again..");

                }


                if (msg.what == 72) {
                    cashFragment.showInfo("Cash Remarks Successfully Captured\n\nRemark : "+RecordsApiClient.responseMessage);
                }

                if (msg.what == 13) {
                    cashFragment.showInfo(RecordsApiClient.responseMessage);
                }

                if (msg.what == 214) {
                    String message = cashFragment.getString(R.string.timeoutmsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(cashFragment.getActivity());
                    builder.setTitle("Information!!");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new ExitOrResetListener(cashFragment, 0));
                    builder.show();
                }

                if (msg.what == 111) {

                    // Code 111 refreshes the withdrawal form: typed amounts are emptied,
                    // selectedDate goes back to "NA", and three amounts are copied from
                    // RecordsApiClient into static fields shared by every CashStatusFragment
                    // instance.
                    CashStatusFragment.withdrawAmount = "";
                    CashStatusFragment.remitAmount = "";
                    CashStatusFragment.selectedDate = "NA";
                    CashStatusFragment.releasedAmount = RecordsApiClient.releaseAmount;
                    CashStatusFragment.withdrawnAmount = RecordsApiClient.withdrawnAmount;
                    CashStatusFragment.withdrawableAmount = RecordsApiClient.toBeWithdrawnAmount;

                    // Both spinners go back to their first entry before the checks below may move
                    // the bank spinner again.
                    cashFragment.bankAmountSpinner.setSelection(0);
                    cashFragment.remarksSpinner.setSelection(0);

                    // The zero test is an exact string match after case folding: "0" hides the
                    // details block and bank selection, but "0.00" or " 0" leave them shown. A
                    // null withdrawableAmount throws NullPointerException. This handler never sets
                    // these views back to visible.
                    if (CashStatusFragment.withdrawableAmount.equalsIgnoreCase("0"))
                    {
                        CashStatusFragment.rootView.findViewById(R.id.details).setVisibility(View.GONE);
                        cashFragment.bankSelectionLayout.setVisibility(View.GONE);

                    }

                    // When anything has been withdrawn, for example withdrawnAmount "500", the
                    // spinner moves to index 1 and is disabled; with "0" it stays at index 0 and
                    // its enabled state is left as it was.
                    if (!CashStatusFragment.withdrawnAmount.equalsIgnoreCase("0"))
                    {
                        cashFragment.bankAmountSpinner.setSelection(1);
                        cashFragment.bankAmountSpinner.setEnabled(false);

                    }

                    // The three title and amount pairs get the withdrawal wording and the newly
                    // copied static amounts on each code 111.
                    cashFragment.released_unpaid_title.setText("RELEASE AMOUNT");
                    cashFragment.released_unpaid_amount.setText(CashStatusFragment.releasedAmount);

                    cashFragment.withdrawn_remitted_title.setText("WITHDRAWN AMOUNT");
                    cashFragment.withdrawn_remitted_amount.setText(CashStatusFragment.withdrawnAmount);

                    cashFragment.to_be_withdraw_remit_title.setText("TO BE WITHDRAWN AMOUNT");
                    cashFragment.to_be_withdraw_remit_amount.setText(CashStatusFragment.withdrawableAmount);

                }

                if (msg.what == 18) {
                    // Code 18 only asks the fragment to request its status again with "check".
                    cashFragment.requestStatus("check");

                }
                break;
            case 2:
                super.dispatchMessage(msg);
                PenDetailsSeedingFragment seedingFragment = (PenDetailsSeedingFragment) target;
                if (seedingFragment.progressDialog != null && seedingFragment.progressDialog.isShowing())
                    seedingFragment.progressDialog.dismiss();

                if (msg.what == 1) {
                    // Code 1 reveals the list area and caste list; casteItems ends up as the same
                    // list object as RecordsApiClient.casteNames, and a new PensionDataAdapter
                    // replaces the old one.
                    PenDetailsSeedingFragment.rootView.findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                    seedingFragment.casteRecyclerView.setVisibility(View.VISIBLE);
                    // pensionerRows is the same list object as RecordsApiClient.pensionerRows,
                    // while pensionerList is a shallow copy. Adding or removing entries in the
                    // copy leaves the adapter's list alone, but the row objects are shared.
                    PenDetailsSeedingFragment.pensionerRows = RecordsApiClient.pensionerRows;
                    PenDetailsSeedingFragment.pensionerList = (ArrayList) PenDetailsSeedingFragment.pensionerRows.clone();
                    seedingFragment.casteItems = new ArrayList<>();
                    seedingFragment.casteItems = RecordsApiClient.casteNames;
                    seedingFragment.adapter = new PensionDataAdapter(PenDetailsSeedingFragment.pensionerRows);
                    seedingFragment.casteRecyclerView.setAdapter(seedingFragment.adapter);
                }
                if (msg.what == 214) {
                    // Timeout OK goes to RestartDialogListener in mode 0, which is not given the
                    // fragment; the update screen uses the same listener.
                    String message = seedingFragment.getString(R.string.timeoutmsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(seedingFragment.getActivity());
                    builder.setTitle("Information!!");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new RestartDialogListener(0));
                    builder.show();
                }
                if (msg.what == 101) {
                    // Code 101 opens a searchable sub-caste picker in a new Dialog stored on the
                    // fragment, replacing any earlier reference. The size is 900 by 900 raw
                    // pixels, so its share of the screen depends on display density, and the
                    // transparent window background leaves only the layout's own background
                    // visible.
                    seedingFragment.dialog = new Dialog(seedingFragment.getActivity());
                    seedingFragment.dialog.setContentView(R.layout.dialog_searchable_spinner1);
                    int width = 900;
                    int height = 900;
                    seedingFragment.dialog.getWindow().setLayout(width, height);
                    seedingFragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    seedingFragment.dialog.show();
                    // Views are looked up after show; findViewById on the dialog works once
                    // setContentView has run and returns null if the layout lacks edit_text or
                    // listView.
                    EditText editText = seedingFragment.dialog.findViewById(R.id.edit_text);
                    ListView listView = seedingFragment.dialog.findViewById(R.id.listView);
                    // The adapter gets a new list filled from RecordsApiClient.subCastes. Changes
                    // made through the adapter do not reach the shared list.
                    seedingFragment.subCasteItems = new ArrayList<>();
                    seedingFragment.subCasteItems.addAll(RecordsApiClient.subCastes);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(seedingFragment.getActivity(), android.R.layout.simple_spinner_item, seedingFragment.subCasteItems);
                    listView.setAdapter(adapter);
                    // Typed text goes to AdapterFilterWatcher in mode 0 and taps to
                    // SubCasteItemClickListener, both holding this adapter and so acting on the
                    // copied subCasteItems list.
                    editText.addTextChangedListener(new AdapterFilterWatcher(0, seedingFragment, adapter));
                    listView.setOnItemClickListener(new SubCasteItemClickListener(seedingFragment, adapter));
                }
                if (msg.what == 2) {
                    // Code 2 is shown only while the fragment is attached; otherwise the response
                    // is dropped with no message. DialogActionListener gets mode 1 and this
                    // handler itself.
                    if (seedingFragment.getActivity() != null) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(seedingFragment.getActivity());
                        dialogBuilder.setTitle("      Information!     ");
                        dialogBuilder.setMessage(RecordsApiClient.responseMessage);
                        dialogBuilder.setPositiveButton("ok", new DialogActionListener(1, this));
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.show();
                    }
                }

                // Code 3 is a generic failure; codes 10 and 11 share one fixed timeout text,
                // separate from the resource text used for 214.
                if (msg.what == 3) {

                    seedingFragment.showAlert("Information!", "Something went wrong, Please try again.");
                }
                if (msg.what == 10 || msg.what == 11) {
                    seedingFragment.showAlert("Information!!", "Time Out, Please Try Again!");
                }

                break;
            case 3:
                super.dispatchMessage(msg);
                PensionerUpdateFragment updateFragment = (PensionerUpdateFragment) target;
                if (updateFragment.progressDialog != null && updateFragment.progressDialog.isShowing())
                    updateFragment.progressDialog.dismiss();

                if (msg.what == 1) {
                    PensionerUpdateFragment.rootView.findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                    updateFragment.recyclerView.setVisibility(View.VISIBLE);
                    updateFragment.searchView.setText("");
                    // pendingList shares the list object with RecordsApiClient.pensionerRows, and
                    // searchResults is a shallow copy. The search box is cleared so the full list
                    // shows.
                    PensionerUpdateFragment.pendingList = RecordsApiClient.pensionerRows;
                    PensionerUpdateFragment.searchResults = (ArrayList) PensionerUpdateFragment.pendingList.clone();
                    // PensionUpdateAdapter wraps pendingList, the shared list, not the
                    // searchResults copy.
                    updateFragment.adapter = new PensionUpdateAdapter(PensionerUpdateFragment.pendingList);
                    updateFragment.recyclerView.setAdapter(updateFragment.adapter);
                }
                if (msg.what == 214) {
                    String message = updateFragment.getString(R.string.timeoutmsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(updateFragment.getActivity());
                    builder.setTitle("Information!!");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new RestartDialogListener(0));
                    builder.show();
                }



                if (msg.what == 1702) {

                    updateFragment.showAlert("Information", "Invalid request.. Reopen APP and Please try again..");

                }

                // Code 2 empties the search box even when the fragment is detached; only the
                // dialog depends on getActivity, and its OK goes to DialogActionListener in mode 2
                // with this handler.
                if (msg.what == 2) {
                    updateFragment.searchView.setText("");
                    if (updateFragment.getActivity() != null) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(updateFragment.getActivity());
                        dialogBuilder.setTitle("      Information!     ");
                        dialogBuilder.setMessage(RecordsApiClient.responseMessage);
                        dialogBuilder.setPositiveButton("ok", new DialogActionListener(2, this));
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.show();
                    }
                }

                if (msg.what == 234) {

                    // Code 234 shows RecordsApiClient.returnMessage, not responseMessage.
                    updateFragment.showAlert("Information!", RecordsApiClient.returnMessage);
                }
                // Codes 3, 10 and 11 use the same fixed texts as the seeding screen.
                if (msg.what == 3) {

                    updateFragment.showAlert("Information!", "Something went wrong, Please try again.");
                }
                if (msg.what == 10 || msg.what == 11) {
                    updateFragment.showAlert("Information!!", "Time Out, Please Try Again!");
                }
                break;
            case 4:
                super.dispatchMessage(msg);

                SpouseDetailsFragment spouseFragment = (SpouseDetailsFragment) target;

                if (spouseFragment.progressDialog != null && spouseFragment.progressDialog.isShowing())
                    spouseFragment.progressDialog.dismiss();

                // Code 1 shows the message and then dismisses the fragment's dialog; code 13 does
                // the same two steps in the opposite order. Both need spouseFragment.dialog to be
                // non-null.
                if (msg.what == 1) {
                    spouseFragment.showInformation(RecordsApiClient.responseMessage);
                    spouseFragment.dialog.dismiss();
                }

                if (msg.what == 214) {
                    String message = spouseFragment.getString(R.string.timeoutmsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(spouseFragment.getActivity());
                    builder.setTitle("Information!!");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    // Timeout OK goes to ConfirmDialogClickListener in mode 0 with the fragment.
                    builder.setPositiveButton("OK", new ConfirmDialogClickListener(spouseFragment, 0));
                    builder.show();
                }

                if (msg.what == 13) {
                    spouseFragment.dialog.dismiss();
                    spouseFragment.showInformation(RecordsApiClient.responseMessage);
                }



                if (msg.what == 1702) {

                    // 1702 here goes through showConfirmation instead of the showAlert used by the
                    // other fragments.
                    spouseFragment.showConfirmation("Information", "Invalid request.. Reopen APP and Please try again..");

                }

                // Code 17625 points items at the shared pensionerRows list and builds a new
                // SpouseAdapter over it on each message, replacing the recycler's previous
                // adapter.
                if (msg.what == 17625) {
                    spouseFragment.items = RecordsApiClient.pensionerRows;
                    SpouseAdapter spouseAdapter = new SpouseAdapter(spouseFragment.items);
                    spouseFragment.recyclerView.setAdapter(spouseAdapter);
                } else if (msg.what == 18) {
                    // Code 18 calls dispatchRequest with "check".
                    spouseFragment.dispatchRequest("check");
                }
                break;
            case 5:
                super.dispatchMessage(msg);
                PenInfoUpdateFragment infoFragment = (PenInfoUpdateFragment) target;
                if (infoFragment.progressDialog != null && infoFragment.progressDialog.isShowing())
                    infoFragment.progressDialog.dismiss();


                // Code 1 loads the pensioner list and the district choices together: districtMap
                // and stateNames take RecordsApiClient's district map and districtChoices by
                // reference, and stateNames later feeds districtSpinner under code 142.
                if (msg.what == 1) {
                    PenInfoUpdateFragment.rootView.findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
                    infoFragment.recyclerView.setVisibility(View.VISIBLE);
                    infoFragment.searchView.setText("");
                    PenInfoUpdateFragment.resultList = RecordsApiClient.pensionerRows;
                    PenInfoUpdateFragment.itemList = (ArrayList) PenInfoUpdateFragment.resultList.clone();
                    infoFragment.stateNames = new String[RecordsApiClient.districtChoices.length];
                    PenInfoUpdateFragment.districtMap = RecordsApiClient.districtMap;
                    infoFragment.stateNames = RecordsApiClient.districtChoices;
                    // The list adapter wraps resultList, the shared list, while itemList is a
                    // shallow copy holding the same row objects.
                    infoFragment.listAdapter = new PensionInfoAdapter(PenInfoUpdateFragment.resultList);
                    infoFragment.recyclerView.setAdapter(infoFragment.listAdapter);
                }
                if (msg.what == 214) {
                    String message = infoFragment.getString(R.string.timeoutmsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(infoFragment.getActivity());
                    builder.setTitle("Information!!");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    // Timeout OK goes to DialogButtonListener in mode 3 with the fragment.
                    builder.setPositiveButton("OK", new DialogButtonListener(infoFragment, 3));
                    builder.show();
                }
                // Code 101 fills mandalSpinner: districtNames takes RecordsApiClient.mandalChoices
                // and mandalMap its map, each by reference. The new adapter replaces the spinner's
                // old one, so the selection falls back to the first entry.
                if (msg.what == 101) {
                    infoFragment.districtNames = new String[RecordsApiClient.mandalChoices.length];
                    PenInfoUpdateFragment.mandalMap = RecordsApiClient.mandalMap;
                    infoFragment.districtNames = RecordsApiClient.mandalChoices;
                    ArrayAdapter<String> mandalAdapter = new ArrayAdapter<>(infoFragment.getActivity(), android.R.layout.simple_spinner_item, infoFragment.districtNames);
                    mandalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    infoFragment.mandalSpinner.setAdapter(mandalAdapter);

                }

                // Code 102 does the same for secretariatSpinner, with mandalNames holding
                // secretariatChoices and secretariatMap set from RecordsApiClient.
                if (msg.what == 102) {
                    infoFragment.mandalNames = new String[RecordsApiClient.secretariatChoices.length];
                    PenInfoUpdateFragment.secretariatMap = RecordsApiClient.secretariatMap;
                    infoFragment.mandalNames = RecordsApiClient.secretariatChoices;
                    ArrayAdapter<String> secretariatAdapter = new ArrayAdapter<>(infoFragment.getActivity(), android.R.layout.simple_spinner_item, infoFragment.mandalNames);
                    secretariatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    infoFragment.secretariatSpinner.setAdapter(secretariatAdapter);
                }

                if (msg.what == 1702) {

                    infoFragment.showAlert("Information", "Invalid request.. Reopen APP and Please try again..");

                }


                // Code 142 opens the migration form: stateSpinner is filled from stateChoices
                // through secretariatNames, monthSpinner from monthChoices through pensionTypes,
                // and districtSpinner from stateNames, which a code 1 message must already have
                // set.
                if (msg.what == 142) {

                    String[] array12 = RecordsApiClient.stateChoices;
                    String[] array13 = new String[array12.length];
                    infoFragment.secretariatNames = array12;


                    String[] array14 = RecordsApiClient.monthChoices;
                    String[] array15 = new String[array14.length];
                    infoFragment.pensionTypes = array14;

                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(infoFragment.getActivity(), android.R.layout.simple_spinner_item, infoFragment.secretariatNames);
                    stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    infoFragment.stateSpinner.setAdapter(stateAdapter);


                    ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(infoFragment.getActivity(), android.R.layout.simple_spinner_item, infoFragment.pensionTypes);
                    monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    infoFragment.monthSpinner.setAdapter(monthAdapter);

                    // selectedRadio becomes "Pensionermigration" and of the four form layouts only
                    // transferLayout stays shown.
                    infoFragment.selectedRadio = "Pensionermigration";
                    infoFragment.transHeading.setText("Pensioner Migration");

                    ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(infoFragment.getActivity(), android.R.layout.simple_spinner_item, infoFragment.stateNames);
                    districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    infoFragment.districtSpinner.setAdapter(districtAdapter);
                    infoFragment.transferLayout.setVisibility(View.VISIBLE);

                    infoFragment.migrationLayout.setVisibility(View.GONE);
                    infoFragment.addressLayout.setVisibility(View.GONE);
                    infoFragment.mobileLayout.setVisibility(View.GONE);

                }

                // Unlike code 2 on the seeding and update screens, this dialog is built without
                // checking getActivity, so the fragment must be attached; OK goes to
                // DialogActionListener in mode 4 with this handler.
                if (msg.what == 2) {

                    infoFragment.searchView.setText("");
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(infoFragment.getActivity());
                    dialogBuilder.setTitle("      Information!     ");
                    dialogBuilder.setMessage(RecordsApiClient.responseMessage);
                    dialogBuilder.setPositiveButton("ok", new DialogActionListener(4, this));
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();
                }
                if (msg.what == 3) {

                    infoFragment.showAlert("Information!", "Something went wrong, Please try again.");
                }
                if (msg.what == 10 || msg.what == 11) {
                    infoFragment.showAlert("Information!!", "Time Out, Please Try Again!");
                }
                break;
            case 6:
                super.dispatchMessage(msg);
                PensionerRemarksFragment remarksFragment = (PensionerRemarksFragment) target;
                if (remarksFragment.progressDialog != null && remarksFragment.progressDialog.isShowing())
                    remarksFragment.progressDialog.dismiss();

                // Codes 1 and 13 both show responseMessage through showInfoDialog.
                if (msg.what == 1) {
                    remarksFragment.showInfoDialog(RecordsApiClient.responseMessage);
                }

                if (msg.what == 214) {
                    String message = remarksFragment.getString(R.string.timeoutmsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(remarksFragment.getActivity());
                    builder.setTitle("Information!!");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    // Timeout OK goes to DialogDismissListener in mode 1; the 1702 dialog below
                    // uses mode 2.
                    builder.setPositiveButton("OK", new DialogDismissListener(remarksFragment, 1));
                    builder.show();
                }

                if (msg.what == 13) {
                    remarksFragment.showInfoDialog(RecordsApiClient.responseMessage);

                }



                if (msg.what == 1702) {


                    // For 1702 the title carries the current device time on a second line,
                    // formatted day/month/year with a 24-hour clock in the default locale.
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String dateText = simpleDateFormat.format(calendar.getTime());
                    AlertDialog.Builder builder = new AlertDialog.Builder(remarksFragment.getActivity());
                    builder.setTitle("Information"+"\n"+"Date:"+dateText);
                    builder.setMessage("Invalid request.. Reopen APP and Please try again..");
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new DialogDismissListener(remarksFragment, 2));
                    builder.show();




                }

                // items holds the remark choices, while the list itself is built from
                // RecordsApiClient.pensionerRows.
                if (msg.what == 12233) {
                    remarksFragment.items = new ArrayList<>();
                    // items becomes the same list object as RecordsApiClient.remarks, so later
                    // changes to either are seen through both.
                    remarksFragment.items = RecordsApiClient.remarks;
                    UnpaidAdapter remarkAdapter = new UnpaidAdapter(RecordsApiClient.pensionerRows);
                    remarksFragment.remarkList.setAdapter(remarkAdapter);
                } else if (msg.what == 18) {
                    // Code 18 calls startRequest with "check".
                    remarksFragment.startRequest("check");
                }
                break;
            case 7:
                super.dispatchMessage(msg);
                PensionerPaymentFragment paymentFragment = (PensionerPaymentFragment) target;
                // progressDialog is static and is not null-checked, so it must be created before
                // any message reaches this screen.
                if (PensionerPaymentFragment.progressDialog.isShowing()) PensionerPaymentFragment.progressDialog.dismiss();
                try {
                    // Every message to this screen, whatever its code, unregisters the fragment's
                    // receiver. Any exception is swallowed, so a receiver never registered or
                    // already removed, or a detached fragment where requireNonNull throws, passes
                    // with no effect.
                    Objects.requireNonNull(paymentFragment.getActivity()).unregisterReceiver(paymentFragment.receiver);
                } catch (Exception ignored) {
                }

                // Codes 1 and 12233 both reload the list through the static loadPensioners, which
                // takes the fragment as argument.
                if (msg.what == 1) PensionerPaymentFragment.loadPensioners(paymentFragment);

                // 1211 shows the RecordsApiClient server text; 2002 below shows
                // PensionApiClient.returnMessage instead.
                if (msg.what == 1211) paymentFragment.showAlert("Information!!", RecordsApiClient.responseMessage);

                if (msg.what == 214) {
                    String message = paymentFragment.getString(R.string.timeoutmsg);
                    AlertDialog.Builder builder = new AlertDialog.Builder(paymentFragment.getActivity());
                    builder.setTitle("Information!!");
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    // Timeout OK goes to PaymentDialogListener in mode 6; the payment confirmation
                    // uses mode 7 and the developer-options alert mode 12.
                    builder.setPositiveButton("OK", new PaymentDialogListener(paymentFragment, 6));
                    builder.show();
                }

                // Reads PensionApiClient.returnMessage, not the RecordsApiClient fields used
                // elsewhere here.
                if (msg.what == 9900) {
                    String returnMessage = PensionApiClient.returnMessage;
                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(paymentFragment.getActivity());
                    confirmBuilder.setTitle("Payment Confirmation!!");
                    confirmBuilder.setMessage(returnMessage);
                    confirmBuilder.setCancelable(false);
                    confirmBuilder.setPositiveButton("OK", new PaymentDialogListener(paymentFragment, 7));
                    confirmBuilder.show();
                }

                if (msg.what == 12233) {
                    PensionerPaymentFragment.loadPensioners(paymentFragment);
                }

                if (msg.what == 143) {
                    paymentFragment.showAlert("Information", "Please try again");
                }

                // Code 234 puts any pendingPensioners back into the shared pensionerRows list and
                // then clears the field, so a repeat 234 adds nothing; for example 10 rows plus 3
                // pending gives 13 rows and a null pendingPensioners.
                if (msg.what == 234) {
                    if (null != PensionerPaymentFragment.pendingPensioners)
                        RecordsApiClient.pensionerRows.addAll(PensionerPaymentFragment.pendingPensioners);

                    PensionerPaymentFragment.pendingPensioners = null;

                    paymentFragment.showAlert("Information", RecordsApiClient.responseMessage);
                    // The mobile-number dialog must exist here, or this throws NullPointerException.
                    PensionerPaymentFragment.dialog.dismiss();
                }

                // On this screen code 13 shows a fixed failure text, whereas the other screens
                // that handle 13 show responseMessage.
                if (msg.what == 13) {
                    paymentFragment.showAlert("Information", "Something went wrong.. Please try again..");
                }



                if (msg.what == 1702) {

                    paymentFragment.showAlert("Information", "Invalid request.. Reopen APP and Please try again..");

                }

                if (msg.what == 2002) {
                    paymentFragment.showAlert("Information!!", PensionApiClient.returnMessage);
                }
                // Codes 10 and 11 are timeouts, 3 a failure to handle the response and 333 a
                // missing connection, each with a fixed text.
                if (msg.what == 10 || msg.what == 11) {
                    paymentFragment.showAlert("Information!!", "Time Out, Please Try Again!");
                }
                if (msg.what == 3) {
                    paymentFragment.showAlert("Information!!", "Exception Occured.. Unable to handle the response");
                }
                if (msg.what == 333) {
                    paymentFragment.showAlert("Information!!", "Network Connection not Established to Server, Plz Try Again...");
                }
                // 2024 goes through showWarning rather than showAlert.
                if (msg.what == 2024) {
                    paymentFragment.showWarning("Please Disable Mock Location & Developer Options");
                }
                // Code 72 restores pendingPensioners exactly as code 234 does before choosing a
                // dialog by errorArea.
                if (msg.what == 72) {
                    if (null != PensionerPaymentFragment.pendingPensioners)
                        RecordsApiClient.pensionerRows.addAll(PensionerPaymentFragment.pendingPensioners);
                    PensionerPaymentFragment.pendingPensioners = null;

                    // errorArea must be non-null, or equalsIgnoreCase throws. Matching ignores
                    // case, so "geofence" also matches. Only the developer-options dialog can be
                    // cancelled; the rest use showAlert or showWarning.
                    if (PensionerPaymentFragment.errorArea.equalsIgnoreCase("GEOFENCE")) {
                        paymentFragment.showAlert("Info", RecordsApiClient.responseMessage);
                    } else if (PensionerPaymentFragment.errorArea.equalsIgnoreCase("MocklocationEnabled")) {
                        paymentFragment.showWarning(RecordsApiClient.responseMessage);
                    } else if (PensionerPaymentFragment.errorArea.equalsIgnoreCase("DeveloperOptionsEnabled")) {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(paymentFragment.getActivity());
                        alertBuilder.setTitle("Alert");
                        alertBuilder.setMessage(RecordsApiClient.responseMessage);
                        alertBuilder.setCancelable(true);
                        alertBuilder.setPositiveButton("OK", new PaymentDialogListener(paymentFragment, 12));
                        alertBuilder.show();
                    } else if (PensionerPaymentFragment.errorArea.equalsIgnoreCase("ZeroCoordinates")) {
                        paymentFragment.showAlert("Alert", RecordsApiClient.responseMessage);
                    } else if (PensionerPaymentFragment.errorArea.equalsIgnoreCase("NegativeCoordinates")) {
                        paymentFragment.showAlert("Alert", RecordsApiClient.responseMessage);
                    } else {
                        paymentFragment.showAlert("Alert", RecordsApiClient.responseMessage);
                    }

                } else if (msg.what == 7) {
                    paymentFragment.showAlert("Information!!", "Exception Raised.. please try again..");
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS");
                    dateFormat.format(calendar.getTime());
                }
                if (msg.what == 2802) {
                    paymentFragment.showAlert("Information!!", "Exception Raised.... please try again..");
                }
                // Code 181 starts a capture only when the static irisEnabled flag is set; authMode
                // "ACCESS" in any case goes to startAccessCapture and any other value to
                // startIrisCapture, while a null authMode throws NullPointerException.
                if (msg.what == 181) {
                    if (PensionerPaymentFragment.irisEnabled) {
                        if (paymentFragment.authMode.equalsIgnoreCase("ACCESS")) {
                            paymentFragment.startAccessCapture();
                        } else {
                            Intent intent = new Intent("in.gov.uidai.rdservice.iris.CAPTURE");
                            paymentFragment.startIrisCapture();
                        }
                    }
                }
                // Codes 0 and -1 report a failed IRIS start; a Message whose what was never set
                // also carries 0 and lands here too.
                if (msg.what == 0 || msg.what == -1) {
                    paymentFragment.showAlert("Information!!", "IRIS Intialization Failed, Please Reconnect IRIS Device");
                }

                break;
            default:
                // Any other type gets only the base dispatch: target is never cast or touched and
                // no dialog is dismissed.
                super.dispatchMessage(msg);
                break;
        }
    }
}
