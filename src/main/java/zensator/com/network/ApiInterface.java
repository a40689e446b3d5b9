/*
 * Declares the three REST calls and builds a Retrofit client for them. Paths are relative to the
 * base_url string: lang en gives en/global, and agenda item 3 gives en/agenda/3. Each build makes
 * a new OkHttp client whose interceptor adds a bearer token while login data is stored.
 */
package zensator.com.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import zensator.com.R;
import zensator.com.additional.method.MenuManager;
import zensator.com.model.Global;
import zensator.com.model.ReadDetails;

public interface ApiInterface {

    @GET("{lang}/global")
    Call<Global> global(@Path("lang") String lang);

    @GET("{lang}/{apiMethod}/{id}")
    Call<ReadDetails> readDetails(@Path("lang") String lang, @Path("apiMethod") String apiMethod, @Path("id") int id);

    @POST("{lang}/{voteMethod}/{id}/vote")
    Call<Void> vote(@Path("lang") String lang, @Path("voteMethod") String voteMethod, @Path("id") int id);

    class Factory {
        public static ApiInterface build(Context context) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                // Read on every request, so a login cleared by ApiCall already applies to the
                // reload that follows.
                String token = MenuManager.INSTANCE.getLoginData();
                return chain.proceed(token == null ? chain.request() : chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
            }).build();
            // Callbacks run on the main looper, so ApiCall subclasses can touch views and show
            // toasts directly.
            Handler main = new Handler(Looper.getMainLooper());
            // Gson maps JSON fields onto the model properties by their snake_case names as
            // written.
            return new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
    }
}
