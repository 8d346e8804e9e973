package com.zendavel.qvpn.service.core;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Starts, cancels and inspects the Retrofit calls of the {@link ApiRequest}s. A request that was
 * never made holds a null call: cancelling it does nothing and it counts as not executed.
 */
public final class RetrofitApiCallManager {

    private RetrofitApiCallManager() {
    }

    public static <T> void enqueue(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }

    public static void cancelApiCall(Call<?> call) {
        if (call != null) {
            call.cancel();
        }
    }

    public static boolean isExecuted(Call<?> call) {
        return call != null && call.isExecuted();
    }
}
