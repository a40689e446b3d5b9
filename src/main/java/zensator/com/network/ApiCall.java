/*
 * Retrofit callback base that hands a successful body to onResponse(T) and handles everything
 * else. A 401, when Reload is chosen and a login is stored, clears the login and calls reload so
 * the subclass can repeat its request. Other error codes and transport failures show a short
 * toast.
 */
package zensator.com.network;

import android.app.Activity;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zensator.com.additional.method.MenuManager;

public abstract class ApiCall<T> implements Callback<T> {

    public enum ACTION_401 { Reload }

    private final Activity activity;
    private final ACTION_401 action401;

    public ApiCall(Activity activity, ACTION_401 action401) {
        this.activity = activity;
        this.action401 = action401;
    }

    public abstract void onResponse(T data);

    public abstract void reload();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The body is passed on unchanged and may be null, as for Void calls.
            onResponse(response.body());
        } else if (response.code() == 401 && action401 == ACTION_401.Reload && MenuManager.INSTANCE.getLoginData() != null) {
            // Clearing first means a repeated 401 finds no login and falls through to the toast,
            // so each call retries at most once.
            MenuManager.INSTANCE.setLoginData(null);
            reload();
        } else {
            Toast.makeText(activity, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
