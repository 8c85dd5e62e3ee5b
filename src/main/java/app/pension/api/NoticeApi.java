package app.pension.api;

import com.symevan.sspensions.model.NoticeCancellation_ServingResponse;
import com.symevan.sspensions.model.NoticeServing_CancellationAuthRequest;
import com.symevan.sspensions.model.NoticeServing_CancellationRequest;
import com.symevan.sspensions.model.PensionerVerificationDetailsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Notice serving calls, made through ApiClient's Retrofit on the server address. The
 * Authorization header is "Bearer " + token + ":" + userId, as on the other server calls.
 */
public interface NoticeApi {

    /**
     * Request_Type "Get_Notice_Types" returns the notice types in Data; a notice type returns the
     * pending notices of that type in Data, with the remarks to offer in Remarks.
     */
    @POST("GetNoticeServingDetails")
    Call<NoticeCancellation_ServingResponse> getNoticeServingDetails(@Header("Authorization") String authorization,
                                                                     @Body NoticeServing_CancellationRequest request);

    /**
     * Sends the pensioner's status, photo, remarks or biometric capture for one notice.
     */
    @POST("NoticeServingVerification")
    Call<PensionerVerificationDetailsResponse> noticeServingVerification(@Header("Authorization") String authorization,
                                                                         @Body NoticeServing_CancellationAuthRequest request);
}
