/*
 * Looks up a place name for a coordinate pair off the main thread and reports it on the main
 * thread. fetch builds the query URL, runs the download and JSON parse on HttpHelper's executor,
 * and each run posts one callback to the listener through a main-looper Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.peldario.weathersdk.models.search.AddressComponent;

/**
 * Names the place at a latitude and longitude with the geocoding server.
 */
public class ReverseGeocoder {
    private final Context context;
    private final ReverseGeocoderListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ReverseGeocoder(Context context, ReverseGeocoderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * id is not sent to the server; it is only echoed back in the callback so the caller can tell
     * which request answered.
     */
    public void fetch(double lat, double lng, final long id) {
        final String url = HttpHelper.url("reverse", "lat", String.valueOf(lat), "lng", String.valueOf(lng));
        HttpHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                String name = null;
                String error = null;
                try {
                    AddressComponent place = new Gson().fromJson(new HttpHelper().fetch(url), AddressComponent.class);
                    name = place != null ? place.formatted_address : null;
                    // A parsed answer with no formatted_address counts as a failure, as does the
                    // null that Gson returns for an empty body.
                    if (name == null) error = "No place found";
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so
                    // message is never null on this path and the failure branch is still taken.
                    error = String.valueOf(e.getMessage());
                }
                final String placeName = name;
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            listener.onFailure(message, id);
                        } else {
                            listener.onSuccess(placeName, id);
                        }
                    }
                });
            }
        });
    }
}
