/*
 * Fetches a forecast for a coordinate on HttpHelper's executor, parses it with Gson into a
 * WeatherEntity and stores it under the given address id. Results always come back through the
 * main-thread handler. On success the bus event goes out before onSuccess receives the raw
 * response text. Any exception on the way, including an empty forecast or a closed repository,
 * reaches onError instead. The callback may be null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.utils.bus.MessageEvent;
import com.google.gson.Gson;
import com.peldario.weathersdk.models.weather.WeatherEntity;

/**
 * Loads the forecast of a place from the weather server (temperatures in °F), stores it on the
 * place and then reports on the main thread; the bus hears "SDK_WEATHER_DATA_CHANGED" with the id.
 */
public class WeatherLoader {
    private final Context context;
    private final WeatherCallback callback;
    /**
     * Bound to the main looper, so the bus post and both callbacks run on the UI thread whatever
     * thread ran the fetch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeatherLoader(Context context, WeatherCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadWeather(final double lat, final double lng, final long addressId) {
        final String url = HttpHelper.url("forecast", "lat", String.valueOf(lat), "lng", String.valueOf(lng),
                "units", "us");
        HttpHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = new HttpHelper().fetch(url);
                    WeatherEntity weather = new Gson().fromJson(response, WeatherEntity.class);
                    // A body that parses to null or has no current conditions counts as a failure,
                    // so an incomplete forecast is never saved.
                    if (weather == null || weather.getCurrently() == null) {
                        throw new IllegalStateException("No forecast in the response");
                    }
                    AddressRepository repository = GeoAddressManager.getInstance().getDataHelper();
                    if (repository == null) {
                        throw new IllegalStateException("The database is closed");
                    }
                    // Saving happens on the worker thread before anything is posted, so listeners
                    // reading the address find the new forecast.
                    repository.saveWeather(addressId, weather);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsTracker.post("SDK_WEATHER_DATA_CHANGED", new MessageEvent(addressId));
                            if (callback != null) callback.onSuccess(response, addressId);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf passes the text "null" when the exception has no
                            // message, never a null.
                            if (callback != null) callback.onError(String.valueOf(e.getMessage()), addressId);
                        }
                    });
                }
            }
        });
    }
}
