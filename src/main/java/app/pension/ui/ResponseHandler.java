/*
 * Turns messages received for EkycFragment into changes on its screen, and the mode fixed at
 * construction decides how. In mode 1, handleMessage stores the "address" string from a message
 * with what 1 in fragment.address, and stores null for any other message. In mode 0,
 * dispatchMessage lets the base Handler run first, then closes the progress dialog and unregisters
 * the fragment's USB receiver. It then matches message.what against result codes to show alerts,
 * toasts or the e-KYC details popup, or to refresh the record list, reading text and data from
 * static fields of PensionApiClient and RecordsApiClient. Other modes get plain Handler behaviour.
 */
package app.pension.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevan.sspensions.online.R;

import app.adapter.EkycCardAdapter;
import app.biometric.DialogActionListener;
import app.pension.api.PensionApiClient;
import app.pension.api.RecordsApiClient;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ResponseHandler extends Handler
{
    public final EkycFragment fragment;
    public int mode;

    /**
     * The one-argument constructor uses mode 1, the mode that stores the address.
     */
    public ResponseHandler(EkycFragment ekycFragment) {
        this(ekycFragment,1);
    }
    public ResponseHandler(EkycFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Reached through super.dispatchMessage when a message has no callback. In mode 0 it falls to
     * the base handleMessage, which does nothing.
     */
    @Override
    public void handleMessage(Message message) {
        switch(mode)
        {
            default:
                super.handleMessage(message);
                break;
            case 1:
                // Any what other than 1 sets fragment.address to null rather than keeping the old
                // value.
                String address = null;
                if (message.what == 1)
                    address = message.getData().getString("address");
                fragment.address = address;
                break;
        }
    }

    /**
     * Every message passes through here before handleMessage, so mode 0 does its work here. The
     * checks below are separate ifs, not else-ifs. With one what value at most one of them
     * matches, and every code still goes on to the final 333/7/61/17 block.
     */
    @Override
    public void dispatchMessage(Message message) {
        String title = "Information!!";
        String text;

        switch (mode) {
            default:
                super.dispatchMessage(message);
                break;
            case 0:
                super.dispatchMessage(message);
                if ((fragment.progressDialog != null) && (fragment.progressDialog.isShowing()))
                    fragment.progressDialog.dismiss();
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, for example on a later message after it was already removed, and the
                // catch lets that pass.
                try {
                    fragment.getActivity().unregisterReceiver(fragment.usbReceiver);
                } catch (Exception ignored) {
                    // receiver may not be registered
                }

                if (message.what == 99010)
                {
                    // For 99010 the adapter is refreshed before the message is shown.
                    fragment.refreshAdapter();
                    fragment.showErrorAlert("Information!!", PensionApiClient.returnMessage);
                }
                if (message.what == 20020)
                    fragment.showErrorAlert("Information!!", PensionApiClient.returnMessage);
                if (message.what == 1211)
                    fragment.showErrorAlert("Information!!", RecordsApiClient.returnMessage);
                if (message.what == 1702)
                    fragment.showErrorAlert("Information", "Invalid request.. Reopen APP and Please try again..");
                if (message.what == 9900) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(fragment.getActivity());
                    alertbuilder.setTitle(title);
                    alertbuilder.setMessage(PensionApiClient.returnMessage);
                    alertbuilder.setCancelable(false);
                    // OK on this 9900 dialog goes to EkycDialogListener code 13. The 214 timeout
                    // dialog below uses code 12 with the timeoutmsg string.
                    alertbuilder.setPositiveButton("OK", new EkycDialogListener(fragment, 13));
                    alertbuilder.show();
                }
                if (message.what == 12233) {
                    // The e-KYC rows become the fragment's static records list, and a new
                    // EkycCardAdapter replaces the previous one. The remarks list is copied to
                    // itemList at the same time.
                    EkycFragment.records = PensionApiClient.ekycRows;
                    fragment.adapter = new EkycCardAdapter(fragment.getActivity(), EkycFragment.records);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.itemList = PensionApiClient.remarks;
                }

                if (message.what == 2021) {

                    AlertDialog.Builder ekycBuilder = new AlertDialog.Builder(fragment.getActivity());
                    View popupView = fragment.getLayoutInflater().inflate(R.layout.popup, null);
                    ((TextView) popupView.findViewById(R.id.name)).setText("Name : " + PensionApiClient.name);
                    // Only characters from index 8 on are shown, so a 12-digit "123456789012"
                    // appears as "**** **** 9012". A uid shorter than 8 characters throws
                    // StringIndexOutOfBoundsException, and a null uid throws NullPointerException.
                    String maskedUid = "**** **** " + PensionApiClient.uid.substring(8);
                    ((TextView) popupView.findViewById(R.id.uid)).setText("Aadhaar : " + maskedUid);
                    ((TextView) popupView.findViewById(R.id.state)).setText("State : " + PensionApiClient.state);
                    ((TextView) popupView.findViewById(R.id.dob)).setText("DOB : " + PensionApiClient.dob);
                    ((TextView) popupView.findViewById(R.id.hno)).setText("House.No :" + PensionApiClient.house);
                    ((TextView) popupView.findViewById(R.id.locality)).setText("Locality : " + PensionApiClient.locality);
                    ((TextView) popupView.findViewById(R.id.gender)).setText("Gender : " + PensionApiClient.gender);
                    ((TextView) popupView.findViewById(R.id.dist)).setText("District : " + PensionApiClient.dist);
                    ((TextView) popupView.findViewById(R.id.street)).setText("Street : " + PensionApiClient.street);
                    ((TextView) popupView.findViewById(R.id.pincode)).setText("Pincode : " + PensionApiClient.postalCode);
                    Button okButton = popupView.findViewById(R.id.okbtn);
                    String photo = PensionApiClient.photo;
                    Bitmap bitmap;
                    // The photo is Base64 text. A null or undecodable value is caught here, and
                    // BitmapFactory returns null for bytes it cannot read, so in both cases the
                    // popup shows without a photo.
                    try {
                        byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
                    } catch (Exception exception) {
                        exception.getMessage();
                        bitmap = null;
                    }
                    ImageView imageview = popupView.findViewById(R.id.ekycimg);
                    imageview.setImageBitmap(bitmap);
                    ekycBuilder.setView(popupView);
                    ekycBuilder.setTitle("e-KYC Details");
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
                    SpannableStringBuilder styledTitle = new SpannableStringBuilder("e-KYC Details");
                    // 13 is the length of "e-KYC Details", so the colour covers the whole title.
                    styledTitle.setSpan(span, 0, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ekycBuilder.setTitle(styledTitle);
                    ekycBuilder.setCancelable(false);
                    // The dialog is kept in fragment.confirmDialog and shown. It has no builder
                    // buttons, so the OK button inside the inflated layout is wired to
                    // OtpSubmitListener with code 1.
                    fragment.confirmDialog = ekycBuilder.create();
                    fragment.confirmDialog.show();
                    okButton.setOnClickListener(new OtpSubmitListener(fragment,1));
                }
                if (message.what == 143)
                    fragment.showErrorAlert("Information", "Please try again");
                if (message.what == 2003) {
                    // The search layout in the static rootView is hidden before the message
                    // appears.
                    EkycFragment.rootView.findViewById(R.id.searchlayout).setVisibility(View.GONE);
                    fragment.showErrorAlert("Information!!", PensionApiClient.returnMessage);
                }
                if (message.what == 214) {
                    AlertDialog.Builder alertbuilder = new AlertDialog.Builder(fragment.getActivity());
                    alertbuilder.setTitle(title);
                    alertbuilder.setMessage(fragment.getString(R.string.timeoutmsg));
                    alertbuilder.setCancelable(false);

                    alertbuilder.setPositiveButton("OK", new EkycDialogListener(fragment, 12));
                    alertbuilder.show();
                }
                if (message.what == 2002) {
                    // ekycStep must not be null here. During the "PENSIONER_EKYC" step, OK goes to
                    // EkycDialogListener code 4; any other step gets a plain alert.
                    if (EkycFragment.ekycStep.equalsIgnoreCase("PENSIONER_EKYC")) {
                        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(fragment.getActivity());
                        alertbuilder.setTitle(title);
                        alertbuilder.setMessage(PensionApiClient.returnMessage);
                        alertbuilder.setCancelable(false);
                        alertbuilder.setPositiveButton("OK", new EkycDialogListener(fragment, 4));
                        alertbuilder.show();
                    } else {
                        fragment.showErrorAlert(title, PensionApiClient.returnMessage);
                    }
                }
                if (message.what == 2004) {
                    fragment.showErrorAlert(title, PensionApiClient.returnMessage);
                }
                if (message.what == 109) {
                    // 109 and 41 show toasts, from PensionApiClient and RecordsApiClient
                    // respectively, instead of alerts.
                    text = PensionApiClient.returnMessage;
                    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_LONG).show();
                }
                if (message.what == 41) {
                    text = RecordsApiClient.returnMessage;
                    Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_LONG).show();
                }
                if (message.what == 117) {
                    AlertDialog.Builder messageBuilder = new AlertDialog.Builder(fragment.getActivity());
                    messageBuilder.setTitle(title);
                    text = RecordsApiClient.returnMessage;
                    messageBuilder.setMessage(text);
                    // DialogActionListener is given this handler with code 3.
                    messageBuilder.setPositiveButton("Ok", new DialogActionListener(3, this));
                    messageBuilder.show();
                }
                if (message.what == 10 || message.what == 11)
                    fragment.showErrorAlert(title, "Time Out, Please Try Again!");
                // 333 shows the fixed network text. 7 and 61 act and then return. 17 shows the
                // RecordsApiClient message. Any other code returns here without another alert.
                if (message.what == 333) {
                    text = "Network Connection not Established to Server, Plz Try Again...";
                } else {
                    if (message.what == 7) {
                        fragment.showErrorAlert(title, "Exception Raised.. Timeout..please try again");
                        Calendar calendar = Calendar.getInstance();
                        new SimpleDateFormat("yyyy/MM/dd hh:mm:ss.SSS").format(calendar.getTime());
                    } else if (message.what == 61) {
                        fragment.startRequest("SendingDataToServer");
                    }
                    if (message.what != 17)
                        return;
                    text = RecordsApiClient.returnMessage;
                }
                // Reached only for 333 and 17. For example, what 17 matches neither 7 nor 61,
                // passes the != 17 test and shows RecordsApiClient.returnMessage.
                fragment.showErrorAlert(title, text);
                break;
        }
    }
}
