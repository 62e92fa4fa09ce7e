/*
 * Reverse-geocodes a pair of coordinates on HttpHelper's shared executor and reports the result to
 * a SearchListener on the main thread. fetch builds the reverse URL, runs the blocking request,
 * and parses the JSON with Gson. It then builds a GeoPlace under four-decimal coordinate keys and
 * saves it to the repository, if there is one, before posting onPlaceFound. Failures are sorted
 * into onRetry (status 5xx or 429), onError (other statuses, parse errors or no place) and
 * onFailure (network errors).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.peldario.weathersdk.models.GeoPlace;
import com.peldario.weathersdk.models.search.AddressComponent;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Reverse-geocodes a location with the geocoding server, keeps the place in the store's cache
 * (keyed by the coordinates formatted to four decimals, as LocationAddressResolver looks them up)
 * and reports on the main thread.
 */
public class GeocoderTask implements AddressSearchController {
    private final Context context;
    private final SearchListener listener;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread even though the
     * request runs on an executor thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GeocoderTask(Context context, SearchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void fetch(final double lat, final double lng) {
        // Built on the calling thread before the task is queued, from the base URL ServerConfig
        // gives at that moment.
        final String url = HttpHelper.url("reverse", "lat", String.valueOf(lat), "lng", String.valueOf(lng));
        HttpHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks the executor thread. Gson returns null for an empty body,
                    // which the next check turns into an error.
                    AddressComponent found = new Gson().fromJson(new HttpHelper().fetch(url), AddressComponent.class);
                    if (found == null || found.formatted_address == null) {
                        throw new IllegalStateException("No place found");
                    }
                    // The pattern always gives four decimals: 48.137154 becomes 48.1372 and 0.5
                    // becomes .5000, with no leading zero. LocationFetcher formats with the same
                    // pattern, so its cache lookups match the keys saved here.
                    DecimalFormat decim = new DecimalFormat("#.0000");
                    // The place name falls back to the formatted address when the server sends no
                    // name.
                    final GeoPlace place = new GeoPlace(null, decim.format(lat), decim.format(lng), lat, lng,
                            found.formatted_address, found.name != null ? found.name : found.formatted_address);
                    AddressRepository repository = GeoAddressManager.getInstance().getDataHelper();
                    // With no repository the place is still reported, just not cached.
                    if (repository != null) {
                        repository.saveGeoPlace(place);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPlaceFound(place);
                        }
                    });
                } catch (final HttpHelper.HttpError e) {
                    // HttpError is an IOException, so this clause must stay above the IOException
                    // clause or error statuses would be reported as unreachable server.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A busy or failing server is worth another try; any other status is an answer.
                            if (e.code >= 500 || e.code == 429) {
                                listener.onRetry(e.getMessage(), e.code);
                            } else {
                                listener.onError(e.getMessage());
                            }
                        }
                    });
                } catch (final IOException e) {
                    // Any other I/O failure reaches this clause, such as a timeout, no connection
                    // or a URL HttpHelper.fetch could not parse.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure("The geocoding server cannot be reached: " + e.getMessage());
                        }
                    });
                } catch (final Exception e) {
                    // Catches the IllegalStateException thrown above for a missing place, and
                    // Gson's runtime parse errors; only the message reaches the listener.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
