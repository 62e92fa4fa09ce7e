/*
 * Presenter for the address list and settings screen. It loads addresses through
 * GeoAddressManager's data helper, shows either all of them or a two-item preview depending on the
 * expanded flag, and keeps track of the selected address. Bus event handlers reload or patch the
 * list and then choose the selection again, falling back to the first address when the selected
 * one is gone. Settings toggles write to PreferencesManager, start or stop the matching
 * notification, service or widget work, and then resync the view. detectCountry picks a locale
 * from the SIM, the network or a server lookup.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.peldario.app.BaseApplication;
import com.peldario.app.service.jobs.WeatherJob;
import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.service.services.LocationService;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.bus.MessageEvent;
import com.google.android.utils.language.LocaleManager;

import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddressListPresenter extends BasePresenter<AddressView> implements AddressListContract {

    /**
     * Current list from the data helper. Each reload replaces it whole, and replaceAddress patches
     * it in place, so it must be loaded before any per-address update event arrives.
     */
    public List<Address> addresses;
    /**
     * The address the view is showing. It can be null until a load or an intent sets it, and
     * several branches treat null as a reason to pick the first address.
     */
    public Address selectedAddress;
    /**
     * True after expandAddresses, so later reloads show the full list instead of the preview.
     */
    public boolean expanded = false;
    /**
     * Set by selectAddress so that the next loadAddresses hands this address to the view instead
     * of the first one. It is cleared once that happens.
     */
    public boolean pendingAutoSelect;
    /**
     * Becomes true on the home-ready event. Until then, updateAutoStartWarning is never called on the
     * view.
     */
    public boolean homeReady = false;

    @Override
    public void handleIntent(Intent intent){
        // Only intents that carry ADDRESS_ID change the selection. The lookup and view update are
        // skipped when the id already matches the selection, so a repeated delivery does not
        // re-render.
        if(intent!=null && intent.hasExtra("ADDRESS_ID")){
            long addId = intent.getLongExtra("ADDRESS_ID",selectedAddress!=null?selectedAddress.getId():0);
            if(selectedAddress==null || addId != selectedAddress.getId()) {
                selectedAddress = GeoAddressManager.getInstance().getDataHelper().getAddressById(addId);
                getView().onAddressSelected(selectedAddress, false);
            }
        }
    }

    @Override
    public void handleResult(Intent intent, int requestCode) {
        // Defaults to true, so a null result intent still reports the address as selected unless
        // the request code turns it off below.
        boolean isAddSelected = true;
        if (intent != null) {
            if (intent.hasExtra("ADDRESS_ID")) {
                long addId = intent.getLongExtra("ADDRESS_ID", selectedAddress != null ? selectedAddress.getId() : 0);
                if (selectedAddress == null || addId != selectedAddress.getId()) {
                    selectedAddress = GeoAddressManager.getInstance().getDataHelper().getAddressById(addId);
                }
            }
            // A result carrying ON_CLICK_ADDRESS as true reports a plain tap, and the selected
            // flag becomes false.
            isAddSelected = !intent.getBooleanExtra("ON_CLICK_ADDRESS", false);
        }
        // Request code 112 never marks the address as selected
        getView().onAddressSelected(selectedAddress, requestCode != 112 && isAddSelected);
    }

    @Override
    public void setSelectedAddress(Address address) {
        selectedAddress = address;
    }

    /**
     * The view is not told here. The pending flag makes the runnable posted by loadAddresses
     * deliver this address later.
     */
    @Override
    public void selectAddress(long addressId) {
        selectedAddress = GeoAddressManager.getInstance().getDataHelper().getAddressById(addressId);
        pendingAutoSelect = true;
    }

    @Override
    public void onOngoingNotificationChanged(boolean enable) {
        // The ongoing-notification job is scheduled only when turning on while daily notifications
        // are off. Turning off never cancels the job in this method.
        if(enable && !PreferencesManager.getInstance().isDailyNotification()){
            WeatherJob.scheduleWork("job_ongoing_notification_tag");
        }
        PreferencesManager.getInstance().setOnGoingNotification(enable);
        if(enable){
            NotificationPermissionHelper.showOngoingNotification(context);
        }else{
            NotificationPermissionHelper.cancelOngoingNotification(context);
        }
        if(getView()!=null && homeReady)
            getView().updateAutoStartWarning();
    }

    @Override
    public void onDailyNotificationChanged(boolean enable) {
        PreferencesManager.getInstance().setDailyNotification(enable);
        if(enable){
            NotificationPermissionHelper.startDailyNotification();
        }else{
            NotificationPermissionHelper.cancelDailyNotification();
        }
        if(getView()!=null && homeReady)
            getView().updateAutoStartWarning();
    }

    /**
     * Preview size read by collapseAddresses. refreshAddresses and loadAddresses compare against a
     * literal 2 instead.
     */
    public int previewCount = 2;

    @Override
    public void expandAddresses() {
        if(getView()!=null){
            expanded = true;
            getView().showAddresses(addresses);
        }
    }

    @Override
    public void collapseAddresses() {
        if(getView()!=null){
            expanded = false;
            // Null, empty or short lists are shown whole. For example, five addresses with
            // previewCount 2 show only items 0 and 1.
            if(WeatherFormatter.isEmpty(addresses) || addresses.size()<=previewCount)
                getView().showAddresses(addresses);
            else
                getView().showAddresses(addresses.subList(0,previewCount));
        }
    }


    @Override
    public void onLockScreenPermissionResult() {
        // The lock screen is enabled only when GooglePlayChecker reports availability. Otherwise
        // the switch is reverted to unchecked.
        if (GooglePlayChecker.getInstance().isAvailable(context)) {
            setLockScreen(true);
        } else {
            if(getView()!=null) {
                getView().setLockScreenChecked(false);
            }
        }
    }

    @Override
    public void onLockScreenChanged(boolean isEnable) {
        boolean isEnableLockScreen = PreferencesManager.getInstance().isLockScreenEnable();
        // A request that matches the stored state is ignored.
        if (isEnableLockScreen == isEnable) {
            return;
        }
        // Turning off goes through a confirmation dialog. Confirming clears the preference,
        // broadcasts the new state and stops CheckScreenStateService. Cancelling re-checks the
        // switch so the UI matches the still-enabled preference.
        if (isEnableLockScreen) {
            DialogHelper.showDisableLockScreenDialog(context, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    PreferencesManager.getInstance().setLockScreenEnable(false);
                    postLockScreenEvent();
                    context.stopService(new Intent(context, CheckScreenStateService.class));
                    if(getView()!=null && homeReady)
                        getView().updateAutoStartWarning();
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (getView() != null)
                        getView().setLockScreenChecked(true);
                }
            });
        } else {
            // Turning on without availability opens settings and leaves the preference unchanged.
            if (GooglePlayChecker.getInstance().isAvailable(context)) {
                setLockScreen(isEnable);
            } else {
                GooglePlayChecker.getInstance().openSettings(context);
            }
        }
    }

    public void onMessageEventCurrentLocDataChanged(MessageEvent event) {
        // Each id-based bus handler expects a Long at index 0 of the event payload. Another type
        // throws ClassCastException, and a null fails on unboxing.
        refreshAddresses("SDK_CURRENT_LOCATION_DATA_CHANGED", (Long) event.a[0]);
    }

    public void onMessageEventDeleteAdd(MessageEvent event) {
        refreshAddresses("SDK_DELETE_ADDRESS", (Long) event.a[0]);
    }

    public void onMessageEventActiveCurrentLocation(MessageEvent event) {
        refreshAddresses("SDK_ACTIVE_CURRENT_LOCATION", (Long) event.a[0]);
    }

    public void onMessageEventDisableCurrentLocation(MessageEvent event) {
        refreshAddresses("SDK_DISABLE_CURRENT_LOCATION", (Long) event.a[0]);
    }

    public void onMessageEventAddListChanged(MessageEvent event) {
        refreshAddresses("SDK_ADDRESS_LIST_CHANGED", (Long) event.a[0]);
    }

    public void onMessageEventLockScreenEnable(MessageEvent messageEvent) {
        // Only a disabled-state broadcast resyncs the lock-screen and daily-notification switches
        // from preferences. An enabled broadcast is ignored.
        boolean isEnable = (Boolean) messageEvent.a[0];
        if (!isEnable) {
            getView().setLockScreenChecked(PreferencesManager.getInstance().isLockScreenEnable());
            getView().setDailyNotificationChecked(PreferencesManager.getInstance().isDailyNotification());
            if(homeReady)
                getView().updateAutoStartWarning();
        }
    }

    public void onMessageEventWeatherDataChanged(MessageEvent messageEvent) {
        updateAddress((Long) messageEvent.a[0]);
    }

    public void onMessageEventDataChanged(MessageEvent messageEvent) {
        updateAddress((Long) messageEvent.a[0]);
    }

    /**
     * Refetches one address after its data changed, and ignores unknown ids. If it is the selected
     * address, the selection is replaced and shown again without the selected flag; after that,
     * the list entry is swapped.
     */
    public final void updateAddress(long addId) {
        Address address = GeoAddressManager.getInstance().getDataHelper().getAddressById(addId);
        if(address!=null){
            if(selectedAddress!=null && selectedAddress.getId() == addId) {
                selectedAddress = address;
                getView().onAddressSelected(selectedAddress, false);
            }
            replaceAddress(addId,address);
        }
    }

    /**
     * Time, pressure, precipitation, speed and date format changes only re-render the existing
     * data. Temperature unit changes refresh the address list rows instead.
     */
    public void onMessageEventTimeFormatChanged() {
        getView().refreshData();
    }

    public void onMessageEventPressFormatChanged() {
        getView().refreshData();
    }

    public void onMessageEventPrecipFormatChanged() {
        getView().refreshData();
    }

    public void onMessageEventSpeedUnitChanged() {
        getView().refreshData();
    }

    public void onMessageEventTemUnitChanged() {
        getView().refreshAddressList();
    }

    public void onMessageEventDateFormatChanged() {
        getView().refreshData();
    }

    @Override
    public void onDarkBackgroundChanged(boolean isDarkBackgroundEnable) {
        // The preference is written before the event is reported and before the widgets and the
        // list are redrawn.
        PreferencesManager.getInstance().setDarkBackgroundEnable(isDarkBackgroundEnable);
        AnalyticsTracker.post("SDK_DARK_BACKGROUND_ENABLE");
        WeatherFormatter.updateWidgets(context);
        if (getView() != null)
            getView().refreshAddressList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every switch is resynced from stored state each time the screen resumes.
        if (getView() != null) {
            getView().setDailyNotificationChecked(PreferencesManager.getInstance().isDailyNotification());
            getView().setOngoingNotificationChecked(PreferencesManager.getInstance().isOnGoingNotification());
            getView().setLockScreenChecked(PreferencesManager.getInstance().isLockScreenEnable());
            getView().setDarkBackgroundChecked(PreferencesManager.getInstance().isDarkBackgroundEnable());
            getView().setDailyWeatherNewsChecked(WelcomeHelper.isNewsEnabled(context));
        }
    }

    public void onMessageEventEnableNews() {
        getView().setDailyWeatherNewsChecked(WelcomeHelper.isNewsEnabled(context));
    }

    /**
     * Unlocks updateAutoStartWarning calls, then reloads addresses scrolled to top. It also starts the
     * location service after 2 s if it isn't running.
     */
    public void onMessageEventHomeReady() {
        homeReady = true;
        if (getView() != null)
            getView().updateAutoStartWarning();
        loadAddresses(true);
        // Handler() posts to the calling thread's looper. After the 2 s delay, the runnable checks
        // context again before using it.
        if(context!=null && !ServiceUtils.isServiceRunning(LocationService.class))
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(context!=null) {
                        try {
                            // On API 26 and later this branch is skipped, so the service is not
                            // started from here. Start failures are printed and swallowed.
                            if (Build.VERSION.SDK_INT<26)
                                context.startService(new Intent(context,LocationService.class));
                        }catch(Exception e){
                            e.printStackTrace();
                        }                    }
                }
            },2000);
    }

    public void onMessageEventCheckAutoStartManager() {
        if (getView() != null) {
            if (homeReady)
                getView().updateAutoStartWarning();
        }
    }

    public void onMessageEventHideRate() {
        if (getView() != null) {
            getView().hideRate();
        }
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        if(getView()!=null) {
            // Notification switches are enabled only when NotificationPermissionHelper reports
            // notifications allowed. The version label joins a string resource with a fixed
            // suffix.
            getView().setNotificationTogglesEnabled(NotificationPermissionHelper.areNotificationsEnabled(this.context));
            getView().showVersion(UiUtils.getStringRes(this.context, R.string.abc_version) + " 1.21.06.22");
        }
        // Paired with the unregister call in onDestroy.
        AnalyticsTracker.register(this);
    }

    @Override
    public void onNewsChanged(boolean value) {
        // Enabling stores the flag and shows a dialog only when news was off. Enabling while it is
        // already on does nothing.
        if(value){
            if(!WelcomeHelper.isNewsEnabled(context)) {
                WelcomeHelper.setNewsEnabled(context,true);
                DialogHelper.showEnableNewsDialog(context,false);
            }
        } else {
            if(WelcomeHelper.isNewsEnabled(context)) {
                // If MainActivity is currently showing news, the flag is cleared at once and the
                // activity is told to stop showing it. Otherwise a dialog decides, and its dismiss
                // listener resyncs the switch from the stored flag whatever was chosen.
                if ((context instanceof MainActivity) && ((MainActivity) context).getPresenter().isShowingNews()) {
                    WelcomeHelper.setNewsEnabled(context,false);
                    ((MainActivity) context).getPresenter().setShowingNews(false);
                } else {
                    DialogHelper.showDisableNewsDialog(context, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (getView() != null) {
                                getView().setDailyWeatherNewsChecked(WelcomeHelper.isNewsEnabled(context));
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.unregister(this);
        super.onDestroy();
    }

    /**
     * Scans linearly for the first entry with this id, skipping null entries, then replaces it and
     * redraws only that row. With no match, the list and view stay untouched. Requires addresses
     * to be non-null.
     */
    public final void replaceAddress(long addId, Address newAddress) {
        int len = addresses.size();
        for (int i = 0; i < len; i++) {
            Address add = addresses.get(i);
            if (add != null && addId == add.getId()) {
                addresses.set(i, newAddress);
                getView().showAddress(newAddress);
                return;
            }
        }
    }

    /**
     * Full reload after a list-level event. Example: with id 5 selected, SDK_DELETE_ADDRESS for id
     * 5 selects addresses[0] and passes true. The same event for id 7 keeps address 5, reloaded
     * only if its id had matched, and passes false.
     */
    public final void refreshAddresses(String action, long addId) {
        addresses = GeoAddressManager.getInstance().getDataHelper().getAddresses();
        geocodeAddress(action, addId);
        // Whether the more button shows depends only on the size being over 2, not on the expanded
        // flag.
        boolean hasMoreButton = addresses != null && addresses.size() > 2;
        if (expanded) {
            getView().showAddresses(addresses);
        } else {
            if (WeatherFormatter.isEmpty(addresses) || addresses.size() <= 2) {
                getView().showAddresses(addresses);
            } else {
                getView().showAddresses(addresses.subList(0, 2));
            }
        }
        getView().setMoreAddressVisibility(hasMoreButton ? View.VISIBLE : View.GONE);
        // Activating the current location always selects that address and skips the fallback logic
        // below.
        if (action.equals("SDK_ACTIVE_CURRENT_LOCATION")) {
            selectedAddress = GeoAddressManager.getInstance().getDataHelper().getAddressById(addId);
            getView().onAddressSelected(selectedAddress, false);
            return;
        }
        boolean isAddSelected = false;
        // Falls back to the first address in three cases: nothing was selected, the selected
        // address was deleted, or the current location was disabled while it was selected. The
        // selected flag is true only when a previous selection existed. addresses.get(0) requires
        // a non-empty list.
        if (selectedAddress == null || (action.equals("SDK_DELETE_ADDRESS") && (selectedAddress.getId() == addId))
                || (action.equals("SDK_DISABLE_CURRENT_LOCATION") && selectedAddress.getIsCurrentAddress())) {
            if (selectedAddress != null) {
                isAddSelected = true;
            }
            selectedAddress = addresses.get(0);
            getView().onAddressSelected(selectedAddress, isAddSelected);
        } else {
            if (selectedAddress != null && selectedAddress.getId() == addId) {
                selectedAddress = GeoAddressManager.getInstance().getDataHelper().getAddressById(addId);
            }
            getView().onAddressSelected(selectedAddress, false);
        }
    }

    /**
     * Skipped for deletions. For other events a known address is reverse-geocoded by its
     * coordinates, and success or failure is only logged.
     */
    public final void geocodeAddress(String action, long addId) {
        if (!action.equals("SDK_DELETE_ADDRESS")) {
            Address address = GeoAddressManager.getInstance().getDataHelper().getAddressById(addId);
            if (address != null) {
                new ReverseGeocoder(context, new ReverseGeocoderListener() {
                    @Override
                    public void onFailure(String s, long id) {
                        ErrorLogger.log(s);
                    }

                    @Override
                    public void onSuccess(String langSupported, long id) {
                        ErrorLogger.log(langSupported);
                    }
                }).fetch(address.getLatitude(), address.getLongitude(), address.getId());
            }
        }
    }

    @Override
    public void loadAddresses(final boolean isScrollToTop) {
        if (getView() != null) {
            // A null or empty list only triggers addDefaultAddress. Nothing is shown, and the more
            // button stays hidden in this pass.
            addresses = GeoAddressManager.getInstance().getDataHelper().getAddresses();
            int visibility = View.GONE;
            if (WeatherFormatter.isEmpty(addresses)) {
                GeoAddressManager.getInstance().getDataHelper().addDefaultAddress();
            } else {
                // Larger collapsed lists go through collapseAddresses, so the preview size comes
                // from previewCount.
                if (expanded || addresses.size() <= 2) {
                    getView().showAddresses(addresses);
                } else {
                    collapseAddresses();
                }
                if (addresses.size() > 2) {
                    visibility = View.VISIBLE;
                }
                // Runs after the current message, once the list has been handed to the view. A
                // pending selectAddress takes priority over picking the first address for
                // scroll-to-top.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingAutoSelect) {
                            getView().onAddressSelected(selectedAddress, false);
                            pendingAutoSelect = false;
                        } else {
                            if (getView() != null && isScrollToTop) {
                                selectedAddress = addresses.get(0);
                                getView().onAddressSelected(selectedAddress, false);
                                AnalyticsTracker.post("SCROLL_TAB_NOW_TO_TOP");
                            }
                        }
                    }
                });
            }
            getView().setMoreAddressVisibility(visibility);
        }
    }

    /**
     * Reads the stored value when posting, so callers write the preference first, as setLockScreen
     * and the disable dialog do.
     */
    public final void postLockScreenEvent() {
        AnalyticsTracker.post("LOCK_SCREEN_ENABLE", new MessageEvent(PreferencesManager.getInstance().isLockScreenEnable()));
    }

    /**
     * Enabling persists the preference, checks the switch, shows a toast and starts the
     * screen-state service. Disabling opens Google Play settings instead. Both then broadcast the
     * state and refresh the warning.
     */
    public final void setLockScreen(boolean enable){
        PreferencesManager.getInstance().setLockScreenEnable(enable);
        if (getView() != null)
            getView().setLockScreenChecked(enable);
        if (enable) {
            ToastHelper.showToast(R.string.msg_lock_screen_on);
            BaseApplication.startScreenStateService(context);
        } else {
            GooglePlayChecker.getInstance().openSettings(context);
        }
        postLockScreenEvent();
        if(getView()!=null && homeReady){
            getView().updateAutoStartWarning();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void detectCountry() {
        // concat subscribes to the sources in order, so the server is queried only when the SIM
        // and network produce no non-empty code. first("US") takes the first value that passes the
        // filter, or "US" when there is none; errors also end in "US".
        Observable.concat(getSimCountryObservable(), getRegionFromServer())
                .filter(s -> !TextUtils.isEmpty(s))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> applyLocale(s), throwable -> applyDefaultLocale(throwable));
    }

    /**
     * context must be an LBaseSupportActivity, or the cast throws.
     */
    private void applyLocale(String countryCode) throws Exception {
        LocaleManager.k((LBaseSupportActivity) context, countryCode);
    }

    private void applyDefaultLocale(Throwable throwable) throws Exception {
        LocaleManager.k((LBaseSupportActivity) context, "US");
    }

    /**
     * Emits the cached code, or fetches and caches a new one; it always completes. The emitted
     * value is lowercased either way, while the cache keeps the raw response.
     */
    public final Observable<String> getRegionFromServer() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    String cachedCountryCode = PreferencesManager.getInstance().getCountryCodeByIp();
                    if (TextUtils.isEmpty(cachedCountryCode)) {
                        try {
                            // The cache is written only for a non-empty response. A failed fetch
                            // is logged and emits nothing, so detectCountry falls through to its
                            // default.
                            String countryCode = new HttpHelper().fetch("http://gsp1.apple.com/pep/gcc");
                            if (countryCode != null && !countryCode.isEmpty())
                                PreferencesManager.getInstance().setCountryCodeByIp(countryCode);
                            if (countryCode != null) {
                                emitter.onNext(countryCode.toLowerCase());
                            }
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    } else {
                        emitter.onNext(cachedCountryCode.toLowerCase());
                    }
                } catch (Exception e) {
                    // Unexpected failures emit an empty string, which the filter in detectCountry
                    // drops.
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        });
    }

    public final Observable<String> getSimCountryObservable() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if (telephonyManager != null) {
                        String simCountry = telephonyManager.getSimCountryIso();
                        // The SIM country is used when it is exactly two characters. Otherwise the
                        // network country is used, except on CDMA phones. Failures emit "", and
                        // the stream still completes so concat can move on.
                        if (simCountry != null && simCountry.length() == 2)
                            emitter.onNext(simCountry.toLowerCase(Locale.US));
                        else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                            String networkCountry = telephonyManager.getNetworkCountryIso();
                            if (networkCountry != null && networkCountry.length() == 2)
                                emitter.onNext(networkCountry.toLowerCase(Locale.US));
                        }
                    }
                } catch (Exception e) {
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        });
    }
}
