package app.pension.ui;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.NoticeAdapter;

import com.google.gson.Gson;
import com.symevan.sspensions.model.NoticeCancellation_ServingResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for notice requests. requestType decides the path: "Get_Notice_Types"
 * fills the notice-type spinner, and any other value fills the pending-notice list.
 */
public final class NoticeResponseCallback
    implements Callback
{

    public final NoticeServingFragment fragment;
    public final String requestType;

    public NoticeResponseCallback(NoticeServingFragment fragment, String requestType)
    {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    /**
     * On a network failure the list and its header are hidden before the message shows, so rows
     * from an earlier load don't stay on screen.
     */
    public void onFailure(Call call, Throwable throwable)
    {
        fragment.binding.noticeList.setVisibility(View.GONE);
        fragment.binding.noticeHeader.setVisibility(View.GONE);
        fragment.showMessageDialog("Information", "Unable to connect to server. Please try again.");
        fragment.dismissProgress();
    }

    public void onResponse(Call call, Response response)
    {
        // Non-2xx responses stop here, so the body casts further down only run on successful HTTP
        // responses.
        if(!response.isSuccessful())
        {
            fragment.binding.noticeHeader.setVisibility(View.GONE);
            fragment.binding.noticeList.setVisibility(View.GONE);
            fragment.dismissProgress();
            fragment.showMessageDialog("Information", "Please Try Again..");
            return;
        }
        // Serializes the response body to JSON; the result is not used
        Gson gson = new Gson();
        Object body = response.body();
        gson.toJson(body);
        if(requestType.equalsIgnoreCase("Get_Notice_Types"))
        {
            List<NoticeCancellation_ServingResponse.PenData> data = ((NoticeCancellation_ServingResponse)response.body()).getData();
            // noticeTypes is cleared before it is refilled, so repeated loads don't duplicate
            // entries. If data is null the list stays empty and the spinner keeps its previous
            // adapter.
            fragment.noticeTypes.clear();
            fragment.dismissProgress();
            if(data != null)
            {
                ArrayList noticeTypes = fragment.noticeTypes;
                // The placeholder takes index 0, so spinner position n maps to data item n-1.
                noticeTypes.add("Please Select Option");
                for(NoticeCancellation_ServingResponse.PenData penData : data)
                {
                    noticeTypes.add(penData.getNOTICE_TYPE());
                }
                Objects.toString(noticeTypes);
                FragmentActivity activity = fragment.getActivity();
                ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, noticeTypes);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fragment.binding.noticeTypeSpinner.setAdapter(adapter);
                fragment.binding.noticeTypeSpinner.setVisibility(View.VISIBLE);
            }
            return;
        }
        fragment.binding.noticeList.setVisibility(View.VISIBLE);
        fragment.binding.noticeHeader.setVisibility(View.VISIBLE);
        // Only return code "000" counts as success, ignoring case. A null return code throws here.
        boolean success = ((NoticeCancellation_ServingResponse)response.body()).getReturnCode().equalsIgnoreCase("000");
        fragment.dismissProgress();
        if(success)
        {
            fragment.pendingList = ((NoticeCancellation_ServingResponse)response.body()).getData();
            // A success with no Data is an empty list.
            if(fragment.pendingList == null)
                fragment.pendingList = new ArrayList();
            if(fragment.remarkResponses != null)
            {
                fragment.remarkResponses = ((NoticeCancellation_ServingResponse)response.body()).getRemarks();
            }
            // Every row gets button text "Capture", whatever the server sent.
            for(int i = 0; i < fragment.pendingList.size(); i++)
            {
                fragment.pendingList.get(i).setButtonText("Capture");
            }

            fragment.noticeAdapter = new NoticeAdapter(fragment.getActivity(), fragment.pendingList);
            fragment.binding.noticeList.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            fragment.binding.noticeList.setAdapter(fragment.noticeAdapter);
        } else
        {
            fragment.showMessageDialog("Information", ((NoticeCancellation_ServingResponse)response.body()).getReturnMessage());
            // Only "-102" hides the list and header after the message. Other failure codes leave
            // them visible, as set above.
            if(((NoticeCancellation_ServingResponse)response.body()).getReturnCode().equalsIgnoreCase("-102"))
            {
                fragment.binding.noticeHeader.setVisibility(View.GONE);
                fragment.binding.noticeList.setVisibility(View.GONE);
            }
        }
    }
}
