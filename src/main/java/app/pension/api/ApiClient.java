/*
 * Supplies one shared Retrofit instance for the backend, with Gson conversion and an OkHttp client
 * that uses long timeouts. The base URL comes from NativeLib.getApiUrl.
 */
package app.pension.api;

import com.symevan.sspensions.online.NativeLib;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient {
   public static Retrofit retrofit;

   public static Retrofit getInstance() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // Reads and writes may each take up to three minutes; connecting may take up to one.
      builder.readTimeout(180L, TimeUnit.SECONDS);
      builder.writeTimeout(180L, TimeUnit.SECONDS);
      builder.connectTimeout(60L, TimeUnit.SECONDS);
      OkHttpClient client = builder.build();
      // Only the first call builds retrofit, using that call's client; later calls return the
      // cached instance.
      if (retrofit == null) {
         retrofit = new Retrofit.Builder().baseUrl(new NativeLib().getApiUrl())
                 .client(client)
                 .addConverterFactory(GsonConverterFactory.create())
                 .build();
      }
      return retrofit;
   }
}
