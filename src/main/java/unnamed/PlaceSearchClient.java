/*
 * Runs a name search on HttpHelper's executor. The URL is built on the caller's thread; the body
 * is fetched and parsed by Gson into a list of AddressComponent in the background. Either outcome
 * is posted to a handler on the main looper, so the listener runs on the main thread, and each
 * answer carries its query so the caller can match it to its search.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldario.weathersdk.models.search.AddressComponent;

import java.util.List;

/**
 * Searches places by name on the place-search server; the results arrive on the main thread.
 */
public class PlaceSearchClient {
    public interface Listener {
        void onResult(String query, List<AddressComponent> places);

        void onError(String query, String message);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PlaceSearchClient(Context context) {
        this.context = context;
    }

    public void search(final String query, final Listener listener) {
        final String url = HttpHelper.url("search", "q", query);
        HttpHelper.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<AddressComponent> places = new Gson().fromJson(new HttpHelper().fetch(url),
                            new TypeToken<List<AddressComponent>>() {
                            }.getType());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(query, places);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into the text "null" instead of
                            // passing null on.
                            listener.onError(query, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }
}
