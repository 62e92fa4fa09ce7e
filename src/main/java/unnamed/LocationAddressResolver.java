/*
 * Turns the device's position into a stored address id and reports it through the callback.
 * requestLocation takes a high-accuracy fix from RxLocation when Play services and a network are
 * available, guarded by a 15-second handler timeout; otherwise it reuses the last fix or starts a
 * LocationFetcher with this resolver. Each fix goes to lookupPlace, which looks for a stored place
 * at the coordinates before handing this resolver to a GeocoderTask. The requesting flag, the
 * location field and the current geo manager are shared by all these paths, and resolveAddress
 * saves the address and reports its id.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.blankj.utilcode.util.NetworkUtils;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.GeoPlace;
import com.google.android.gms.location.LocationRequest;
import com.patloew.rxlocation.RxLocation;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LocationAddressResolver implements ResolverContract, AddressSearchController.SearchListener {

    public final Context context;
    public GeoAddressManager geoManager;
    /**
     * Set just before an RxLocation subscription starts and cleared by errors, the timeout, the
     * listener methods and resolveAddress; while it is set, requestLocation returns at once.
     */
    public volatile boolean requesting = false;
    public AddressCallback callback = null;
    public Handler handler;
    public Disposable locationDisposable;
    /**
     * Last known fix; resolveAddress saves its coordinates, and the update consumer compares new
     * fixes against it.
     */
    public Location location;
    // Gives up on the running location request when no fix arrived in time
    public Runnable locationTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the request has finished or when no subscription exists, so a late
            // timeout cannot report a second error.
            if (requesting && locationDisposable != null) {
                locationDisposable.dispose();
                requesting = false;
                if (callback != null)
                    callback.onError(new NullPointerException(""));
            }
        }
    };

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the constructor must run on
     * a thread that has one.
     */
    public LocationAddressResolver(final Context context, AddressCallback callback) {
        this.context = context;
        this.callback = callback;
        handler = new Handler();
    }

    @Override
    public void onError(String message) {
        requesting = false;
        stopGeoManager();
        if (callback != null) callback.onError(new IllegalStateException(message != null ? message : ""));
    }

    @Override
    public void onPlaceFound(GeoPlace place) {
        requesting = false;
        if (callback == null) return;
        // A real fix is kept; the place's coordinates only fill in when no fix exists.
        if (location == null) location = place.toLocation();
        // The full address name is used when online, and the short name offline.
        if (NetworkUtils.isConnected()) {
            resolveAddress(place.getFull_address_name());
        } else {
            resolveAddress(place.getShort_address_name());
        }
    }

    @Override
    public void onRetry(String message, long error_code) {
        requesting = false;
        // No timeout removal or geo manager release happens here.
        if (callback != null) callback.onError(new IllegalStateException(message != null ? message : ""));
    }

    @Override
    public void onFailure(String message) {
        requesting = false;
        stopGeoManager();
        if (callback != null) callback.onError(new IllegalStateException(message != null ? message : ""));
    }

    public final void resolveAddress(String address) {
        try {
            // If location is null here, the exception is caught below and only logged, so the
            // callback gets no result.
            GeoAddressManager.getInstance().getDataHelper().saveAddress(address, "", "", location.getLatitude(), location.getLongitude(), true);
            Address currentAddress = GeoAddressManager.getInstance().getDataHelper().getCurrentAddress();
            if (currentAddress != null) {
                if (callback != null) callback.onSuccess(currentAddress.getId());
            } else {
                if (callback != null)
                    callback.onError(new NullPointerException(""));
            }
            // This cleanup runs only after the save and report succeed; an exception skips it and
            // leaves the timeout posted.
            handler.removeCallbacks(locationTimeoutRunnable);
            requesting = false;
            stopGeoManager();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void stopGeoManager() {
        if (geoManager != null) {
            geoManager.release(context);
        }
    }

    public void requestLocation(Context context) {
        if (requesting) return;
        if (GooglePlayChecker.getInstance().isAvailable(context) && NetworkUtils.isConnected()) {
            // The timeout is armed and the flag set before subscribing, so a subscription that
            // never emits still ends after 15 seconds.
            startTimeout();
            requesting = true;
            RxLocation locationProvider = new RxLocation(context);
            locationProvider.setDefaultTimeout(15L, TimeUnit.SECONDS);
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates repeat every 60000 ms, and the subscription stays open after the first fix,
            // so later fixes keep reaching the consumer.
            request.setInterval(60000);

            // Any earlier update stream is disposed, so only one subscription feeds this resolver.
            if (locationDisposable != null) {
                locationDisposable.dispose();
                locationDisposable = null;
            }
            // Updates are produced on the io scheduler but consumed on the main thread, where the
            // handler and callback are used.
            locationDisposable = locationProvider.location().updates(request)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Location>() {
                        @Override
                        public void accept(final Location location) {
                            if (location != null) {
                                // A new lookup starts for the first fix of a request, for a
                                // first fix ever or for a fix with changed latitude or longitude.
                                // A later repeated identical fix is ignored.
                                if (requesting || LocationAddressResolver.this.location == null || (LocationAddressResolver.this.location.getLatitude() != location.getLatitude() || LocationAddressResolver.this.location.getLongitude() != location.getLongitude())) {
                                    LocationAddressResolver.this.location = location;
                                    lookupPlace();
                                }
                            } else {
                                // A null fix ends the request with an error instead of a lookup.
                                LocationAddressResolver.this.requesting = false;
                                if (callback != null)
                                    callback.onError(new NullPointerException(""));
                            }
                            // Every emission cancels the timeout; requesting stays set after a fix
                            // until lookup or a listener method clears it.
                            handler.removeCallbacks(locationTimeoutRunnable);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The timeout is not removed here, but once the flag is cleared the
                            // timeout runnable does nothing.
                            requesting = false;
                            if (callback != null)
                                callback.onError(new IllegalStateException(throwable.getMessage()));
                        }
                    });
        } else {
            // This fallback runs without Play services or a network connection: a known fix is
            // looked up again, otherwise LocationFetcher is asked for one.
            if (location != null) {
                lookupPlace();
            } else
                new LocationFetcher(context, this).start();
        }
    }

    public void lookupPlace() {
        if (location != null) {
            // The manager of an earlier lookup is released before its reference is replaced.
            stopGeoManager();
            geoManager = new GeoAddressManager();
            geoManager.init(context, GeoAddressManager.getDefaultConfig(context));
            // Look for an already stored place at these coordinates before geocoding
            DecimalFormat coordinateFormat = new DecimalFormat("#.0000");
            GeoPlace storedPlace = geoManager.getDataHelper().findPlace(coordinateFormat.format(location.getLatitude()), coordinateFormat.format(location.getLongitude()));
            if (storedPlace != null) {
                if (NetworkUtils.isConnected()) {
                    resolveAddress(storedPlace.getFull_address_name());
                } else {
                    resolveAddress(storedPlace.getShort_address_name());
                }
            } else {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                getAddressFromLatLng(lat, lng);
            }
        }
    }

    public final void getAddressFromLatLng(double lat, double lng) {
        ErrorLogger.log("getAddressFromLatLng");
        // A new GeocoderTask is made for each lookup, with this resolver passed to it.
        GeocoderTask fetchCityTask = new GeocoderTask(context, this);
        fetchCityTask.fetch(lat, lng);
    }

    public final void startTimeout() {
        // The handler is created again if it was cleared, so the timeout can always be posted.
        if (handler == null) {
            handler = new Handler();
        }
        ErrorLogger.log("Start timeout");
        handler.removeCallbacks(locationTimeoutRunnable);
        // 15000 ms matches the 15-second default timeout given to RxLocation.
        handler.postDelayed(locationTimeoutRunnable, 15000L);
    }

}
