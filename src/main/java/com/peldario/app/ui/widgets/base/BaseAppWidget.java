/*
 * Base for the home-screen weather widget providers. Subclasses supply the layout, the row count
 * and the per-widget drawing through updateWidget, and this class handles size tracking, click
 * wiring, backgrounds and broadcast dispatch. onAppWidgetOptionsChanged stores the reported
 * maximum height under a key for the row count, and the layout-size checks later read that key
 * back. onUpdate opens a GeoAddressManager, loads the address count and preferences, calls
 * updateWidget for each id, then releases the manager. Taps arrive as broadcasts built by
 * createActionIntent, and onReceive switches on their action extra, opening and releasing the
 * manager around the work in the same way.
 */
package com.peldario.app.ui.widgets.base;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.peldario.app.service.services.WidgetService;
import com.peldario.app.ui.settings.SettingsActivity;
import com.peldario.app.ui.widgets.items.WidgetDailyService;
import com.peldario.app.ui.widgets.items.WidgetHourlyService;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.language.LocaleManager;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AddressLoader;
import unnamed.AnalyticsTracker;
import unnamed.AutoStartHelper;
import unnamed.BlurHelper;
import unnamed.UiUtils;
import unnamed.DateFormatter;
import unnamed.ErrorLogger;
import unnamed.GeoAddressManager;
import unnamed.LocationPermissionUtils;
import unnamed.PrefsManager;
import unnamed.PreferencesManager;
import unnamed.ToastHelper;
import unnamed.TimeFormatter;
import unnamed.WeatherFormatter;
import unnamed.WidgetAddressUtils;

public abstract class BaseAppWidget extends AppWidgetProvider {

    /**
     * Lives only for one onUpdate or onReceive call: it is created lazily there and released and
     * set back to null at the end, so it is null between calls.
     */
    public GeoAddressManager geoAddressManager;
    /**
     * Built lazily from the current manager's data helper. Unlike geoAddressManager it is not set
     * back to null in this class, so later calls reuse the first instance.
     */
    public AddressLoader addressLoader;
    /**
     * Set in onUpdate from the number of stored addresses just before updateWidget runs for each
     * id.
     */
    public int addressCount = 0;
    /**
     * Defaults until loadPreferences runs; onUpdate calls loadPreferences before any updateWidget.
     */
    public String temperatureUnit = "C";
    /**
     * Compared against "12h" by the empty-view builders to pick the clock pattern.
     */
    public String timeFormat = "12h";

    /**
     * Called once per widget id from onUpdate, after preferences are loaded and addressLoader
     * exists; an exception here is caught per widget and does not stop the others.
     */
    public abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    /**
     * Also used by updateRefreshState for its partial update, so it must match the layout the full
     * update used.
     */
    public abstract int getLayoutId(Context context);

    /**
     * Passed to addressLoader when stepping to the next or previous address.
     */
    public abstract Class getWidgetClass();

    /**
     * Selects which of the four stored height keys applies; a value outside 1 to 4 makes every
     * layout check return false and stops onAppWidgetOptionsChanged from storing the height.
     */
    public abstract int getRowCount();

    /**
     * Each layout check reads the stored height for this row count, with 1 as the default, so all
     * of them are false until onAppWidgetOptionsChanged has stored a height. For example, a
     * two-row widget at 210 is compact (at least 198) but neither standard (below 224) nor
     * expanded. A device model with the SM-G950F prefix is always compact for one or two rows.
     */
    public boolean isCompactLayout(Context context) {
        String deviceModel = Build.MODEL;

        if (getRowCount() == 1) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 89 || deviceModel.startsWith("SM-G950F"));

        } else if (getRowCount() == 2) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 198 || deviceModel.startsWith("SM-G950F"));

        } else if (getRowCount() == 3) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 308);

        } else if (getRowCount() == 4) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 417);
        }

        return false;
    }

    /**
     * These thresholds are the same ones onAppWidgetOptionsChanged uses to set the tall layout
     * flag.
     */
    public boolean isStandardLayout(Context context) {

        if (getRowCount() == 1) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 100);

        } else if (getRowCount() == 2) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 224);

        } else if (getRowCount() == 3) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 345);

        } else if (getRowCount() == 4) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 468);
        }

        return false;
    }

    /**
     * For every row count the thresholds rise from compact to standard to expanded (for example
     * 89, 100 and 125 for one row). Expanded therefore implies standard, and standard implies
     * compact.
     */
    public boolean isExpandedLayout(Context context) {

        if (getRowCount() == 1) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_ONE_ROW", 1) >= 125);

        } else if (getRowCount() == 2) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_TWO_ROW", 1) >= 270);

        } else if (getRowCount() == 3) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_THREE_ROW", 1) >= 415);

        } else if (getRowCount() == 4) {
            return (PrefsManager.getInstance().getInt("APPWIDGET_MAX_HEIGHT_FOUR_ROW", 1) >= 560);
        }

        return false;
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Same analytics post as onEnabled, gated by the auto-start helper.
        if (AutoStartHelper.shouldCheckAutoStart(context)) {
            AnalyticsTracker.post("SDK_CHECK_AUTO_START_MANAGER");
        }
    }


    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Later calls in this method use the context returned by LocaleManager.i instead of the
        // original one.
        context = LocaleManager.i(context);

        // The bundle must carry the max-height option, because the cast unboxes it into an int.
        int appWidgetMaxHeight = (Integer) newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        // For example, a two-row widget resized to 230 stores 230 under the two-row key and sets
        // the tall layout to true (230 is at least 224); at 200 it would be false.
        if (getRowCount() == 1) {
            PrefsManager.getInstance().putValue("APPWIDGET_MAX_HEIGHT_ONE_ROW", appWidgetMaxHeight);
            if (appWidgetMaxHeight >= 100) {
                WidgetAddressUtils.setTallLayout(context, true);
            } else {
                WidgetAddressUtils.setTallLayout(context, false);
            }
        } else if (getRowCount() == 2) {
            PrefsManager.getInstance().putValue("APPWIDGET_MAX_HEIGHT_TWO_ROW", appWidgetMaxHeight);
            if (appWidgetMaxHeight >= 224) {
                WidgetAddressUtils.setTallLayout(context, true);
            } else {
                WidgetAddressUtils.setTallLayout(context, false);
            }
        } else if (getRowCount() == 3) {
            PrefsManager.getInstance().putValue("APPWIDGET_MAX_HEIGHT_THREE_ROW", appWidgetMaxHeight);
            if (appWidgetMaxHeight >= 345) {
                WidgetAddressUtils.setTallLayout(context, true);
            } else {
                WidgetAddressUtils.setTallLayout(context, false);
            }
        } else if (getRowCount() == 4) {
            PrefsManager.getInstance().putValue("APPWIDGET_MAX_HEIGHT_FOUR_ROW", appWidgetMaxHeight);
            if (appWidgetMaxHeight >= 468) {
                WidgetAddressUtils.setTallLayout(context, true);
            } else {
                WidgetAddressUtils.setTallLayout(context, false);
            }
        }

        // Redraws the widgets after the new height is stored, so the layout checks see the new
        // value.
        WeatherFormatter.updateWidgets(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        if (AutoStartHelper.shouldCheckAutoStart(context)) {
            AnalyticsTracker.post("SDK_CHECK_AUTO_START_MANAGER");
        }
    }

    /**
     * Math.abs makes timestamps 30 minutes or more in the future count as stale too. An address is
     * fetched at most once until WidgetAddressUtils lets it load again.
     */
    public void refreshIfStale(Context context, Address address, WeatherEntity weatherEntity) {
        // Refresh when the data is at least 30 minutes old and the network is available
        if (context != null && address != null && weatherEntity != null && WidgetAddressUtils.shouldLoadWeather(address.getId()) && NetworkUtils.isConnected()
                && Math.abs(System.currentTimeMillis() - weatherEntity.getUpdated()) >= 1800000L) {
            // Example: data updated 40 minutes ago gives 2,400,000 ms, which is at least
            // 1,800,000, so a refresh starts; 20 minutes gives 1,200,000 and nothing happens.
            startWidgetService(context, address);
        }
    }

    /**
     * Wires every tap target on a full widget layout and sets the visibility of the settings icon,
     * date, clock and warning icon from preferences. The address must be non-null because its id
     * goes into the open-app intent.
     */
    public void bindClickHandlers(Context context, RemoteViews rv, int appWidgetId, Address address) {

        // Set the action for the next button in the widget
        PendingIntent actionPendingIntentNext = createActionIntent(context, appWidgetId, "WIDGET_NEXT");
        PendingIntent actionPendingIntentPrevious = createActionIntent(context, appWidgetId, "WIDGET_PREVIOUS");
        PendingIntent actionPendingIntentRefresh = createActionIntent(context, appWidgetId, "WIDGET_REFRESH");
        // These two use the fixed id 11 instead of appWidgetId, so every widget shares them and
        // onReceive sees 11 as the id. No branch in onReceive matches "fake", so tapping the
        // refresh animation does nothing beyond the manager setup and release.
        PendingIntent actionPendingIntentFake = createActionIntent(context, 11, "fake");
        PendingIntent actionPendingIntentWarning = createActionIntent(context, 11, "com.peldario.weatherWIDGET_POWER_SAVE_MODE_WARNING");
        rv.setOnClickPendingIntent(R.id.iv_next_widget, actionPendingIntentNext);
        rv.setOnClickPendingIntent(R.id.iv_previous_widget, actionPendingIntentPrevious);
        rv.setOnClickPendingIntent(R.id.iv_refresh_widget, actionPendingIntentRefresh);
        rv.setOnClickPendingIntent(R.id.iv_refresh_widget_animation, actionPendingIntentFake);
        rv.setOnClickPendingIntent(R.id.iv_widget_warning, actionPendingIntentWarning);

        // Set the action for listItems
        PendingIntent hourlyAction = createActionIntent(context, appWidgetId, "WIDGET_HOURLY_NEXT");
        PendingIntent dailyAction = createActionIntent(context, appWidgetId, "WIDGET_DAILY_NEXT");
        // List rows fill in these templates; onReceive handles the resulting WIDGET_HOURLY_NEXT
        // and WIDGET_DAILY_NEXT actions by recording the widget id and redrawing it.
        rv.setPendingIntentTemplate(R.id.widget_hourly_list, hourlyAction);
        rv.setPendingIntentTemplate(R.id.widget_daily_list, dailyAction);

        bindHeaderClicks(context, rv, appWidgetId);

        // Set a click listener to open app
        Intent openIntent = new Intent(context, SettingsActivity.class);
        // Intent equality ignores extras, so the widget id as action keeps one PendingIntent per
        // widget; otherwise FLAG_UPDATE_CURRENT would overwrite ADDRESS_ID for every widget with
        // the last one bound.
        openIntent.setAction(String.valueOf(appWidgetId));
        openIntent.putExtra("ADDRESS_ID", address.getId());
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent openWithWidgetIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.rl_widget, openWithWidgetIntent);


        // Set a click listener to open settings activity
        Intent openWidgetSettingsIntent = new Intent(context, SettingsActivity.class);
        // This intent has no per-widget action, so all widgets share one settings PendingIntent.
        openWidgetSettingsIntent.putExtra("OPEN_WIDGET_SETTINGS", "OPEN_WIDGET_SETTINGS");
        openWidgetSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent openWidgetSettingsPendingIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openWidgetSettingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.iv_widget_setting, openWidgetSettingsPendingIntent);


        // Toggle the widget settings icon
        if (LocationPermissionUtils.isShowSettingOnWidget(context)) {
            rv.setViewVisibility(R.id.iv_widget_setting, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.iv_widget_setting, View.GONE);
        }

        // Toggle the date and clock (the AM/PM view is tv_widget_hour_type, or tv_time_type on the
        // transparent widgets)
        int dateTimeVisibility = LocationPermissionUtils.isShowDateTime(context) ? View.VISIBLE : View.GONE;
        for (int id : new int[]{R.id.tv_widget_date, R.id.tv_widget_hour, R.id.tv_widget_hour_type, R.id.tv_time_type}) {
            rv.setViewVisibility(id, dateTimeVisibility);
        }

        // Show widget warning icon if power save mode is active.
        if (WeatherFormatter.isPowerSaveModeActive(context)) {
            rv.setViewVisibility(R.id.iv_widget_warning, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.iv_widget_warning, View.GONE);
        }
    }

    /**
     * The date tap becomes WIDGET_OPEN_CALENDAR and the hour tap WIDGET_OPEN_ALARM; onReceive
     * opens the calendar or alarm app, or the address settings when that preference is off. The
     * empty-view builders use it too.
     */
    public final void bindHeaderClicks(Context context, RemoteViews rv, int appWidgetId) {
        // Set the action for the widget header date and hour
        PendingIntent actionPendingIntentCalendar = createActionIntent(context, appWidgetId, "WIDGET_OPEN_CALENDAR");
        PendingIntent actionPendingIntentAlarm = createActionIntent(context, appWidgetId, "WIDGET_OPEN_ALARM");
        rv.setOnClickPendingIntent(R.id.tv_widget_date, actionPendingIntentCalendar);
        rv.setOnClickPendingIntent(R.id.tv_widget_hour, actionPendingIntentAlarm);
    }

    /**
     * Builds a horizontal two-stop gradient; the context is not used.
     */
    public final GradientDrawable createGradient(Context context, int startColor, int endColor) {
        int[] colors = {startColor, endColor};
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    /**
     * The dark-background preference wins over the icon-based background.
     */
    public int getBackgroundResource(Context context, String icon) {
        int valueToReturn = WeatherFormatter.getBackgroundRes(icon);
        return PreferencesManager.getInstance().isDarkBackgroundEnable() ? R.drawable.dark_widget_bg : valueToReturn;
    }

    /**
     * Fills timeFormat and temperatureUnit from the shared preferences; onUpdate calls it before
     * drawing the widgets.
     */
    public void loadPreferences(Context context) {
        if (PreferencesManager.getInstance().isFormatTime12h()) {
            timeFormat = "12h";
        } else {
            timeFormat = "24h";
        }

        if (PreferencesManager.getInstance().isFahrenheitTemperature()) {
            temperatureUnit = "F";
        } else {
            temperatureUnit = "C";
        }
    }

    /**
     * A null zone id falls back to the device default zone; currently is not used.
     */
    public String formatDate(Context context, String timeZoneID, Currently currently) {

        if (timeZoneID == null) {
            timeZoneID = TimeZone.getDefault().getID();
        }
        return TimeFormatter.formatDate(context, timeZoneID);
    }

    /**
     * Both colours are the same, so the gradient is a flat colour whose alpha comes from opacity.
     * It is rendered to a bitmap, blurred at radius 50 onto the same bitmap and set as the
     * background image. Only Resources.NotFoundException is caught.
     */
    public void setBlurredBackground(Context context, RemoteViews rv, int appWidgetId, float opacity) {

        try {
            Drawable backgroundDrawable;

            int colorStart = UiUtils.getColor(context, R.color.dark);
            int colorEnd = UiUtils.getColor(context, R.color.dark);

            backgroundDrawable = createGradient(context, colorStart, colorEnd);
            // opacity is expected in 0..1 and maps to an alpha of 0..255, e.g. 0.5 gives
            // Math.round(127.5) = 128.
            backgroundDrawable.setAlpha(Math.round(opacity * 255));
            Bitmap backgroundBitmap = BlurHelper.toBitmap(backgroundDrawable);
            Canvas canvas = new Canvas(backgroundBitmap);
            BlurHelper blurHelper = new BlurHelper(backgroundBitmap);
            blurHelper.setRadius(50f);
            blurHelper.draw(canvas);
            rv.setImageViewBitmap(R.id.iv_background_widget, backgroundBitmap);

        } catch (Resources.NotFoundException r) {
            ErrorLogger.log(r);
        }
    }

    /**
     * Builds a broadcast back to the concrete subclass carrying the widget id and the action as
     * extras. The intent action is the action plus the id, for example "WIDGET_NEXT" and id 42
     * give "WIDGET_NEXT42", so each widget and action pair gets its own PendingIntent even though
     * the request code is always 0. onReceive reads the extra, not the intent action.
     */
    public PendingIntent createActionIntent(Context context, int appWidgetId, String action) {
        Intent intent = new Intent(context, this.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("com.peldario.weatherWIDGET_ACTION", action);
        intent.setAction(action + String.valueOf(appWidgetId));
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public int getWeatherIcon(String summary, String icon) {
        return WeatherFormatter.getWeatherIconRes(icon, summary);
    }

    public String formatWindSpeed(Context context, double windSpeed) {
        return WeatherFormatter.formatWindSpeed(context, windSpeed);
    }

    /**
     * Starts from the entity's offset in hours converted to milliseconds, for example 2 gives
     * 7,200,000. If daylight time is active in the relevant zone, it is replaced by that zone's
     * raw offset plus its DST savings. The current address uses the device zone and others use the
     * entity's timezone id. Outside daylight time the entity offset is kept, and any exception
     * returns 0.
     */
    public int getTimeOffset(Address address, WeatherEntity weatherEntity) {

        int timeOffset = 0;

        try {
            // Offset in hours converted to milliseconds
            float weatherOffset = ((float) (weatherEntity.getOffset() * 60 * 60)) * 1000;
            timeOffset = (int) (weatherOffset);

            if (address.getIsCurrentAddress()) {

                int phoneOffset = TimeZone.getDefault().getRawOffset();
                if (TimeZone.getDefault().inDaylightTime(Calendar.getInstance().getTime())) {
                    phoneOffset = phoneOffset + TimeZone.getDefault().getDSTSavings();
                    if (timeOffset != phoneOffset) {
                        timeOffset = phoneOffset;
                    }
                }

            } else {

                TimeZone timeZone = TimeZone.getTimeZone(weatherEntity.getTimezone());

                int phoneOffset = timeZone.getRawOffset();
                if (timeZone.inDaylightTime(Calendar.getInstance().getTime())) {
                    phoneOffset = phoneOffset + timeZone.getDSTSavings();
                    if (timeOffset != phoneOffset) {
                        timeOffset = phoneOffset;
                    }
                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
            return 0;
        }

        return timeOffset;
    }

    @TargetApi(14)
    public void bindListAdapters(Context context, RemoteViews rv, int appWidgetId) {
        // Each list gets its own RemoteViewsService intent carrying the widget id.
        Intent hourlySVCIntent = new Intent(context, WidgetHourlyService.class);
        hourlySVCIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent equality ignores extras, so the intent's own URI is stored as its data to make
        // the intent differ per widget id; otherwise widgets could share one list factory.
        hourlySVCIntent.setData(Uri.parse(hourlySVCIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.widget_hourly_list, hourlySVCIntent);
        // The empty view is shown while the adapter has no items.
        rv.setEmptyView(R.id.widget_hourly_list, R.id.widget_hourly_empty);


        Intent dailySVCIntent = new Intent(context, WidgetDailyService.class);
        dailySVCIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        dailySVCIntent.setData(Uri.parse(dailySVCIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.widget_daily_list, dailySVCIntent);
        rv.setEmptyView(R.id.widget_daily_list, R.id.widget_daily_empty);
    }

    /**
     * Sends only the refresh icon or the refresh animation through a partial update, leaving the
     * rest of the widget as it was.
     */
    public void updateRefreshState(Context context, int appWidgetId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), getLayoutId(context));
        if (WidgetAddressUtils.isRefreshing(appWidgetId)) {
            rv.setViewVisibility(R.id.iv_refresh_widget, View.GONE);
            rv.setViewVisibility(R.id.iv_refresh_widget_animation, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.iv_refresh_widget, View.VISIBLE);
            rv.setViewVisibility(R.id.iv_refresh_widget_animation, View.GONE);
        }

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, rv);
    }

    /**
     * Looks up the address bound to this widget and opens its settings screen. NEW_TASK is needed
     * because it starts from a receiver context, and any failure is only printed.
     */
    public final void openAddressSettings(Context context, int appWidgetId) {
        try {
            long addressId = WidgetAddressUtils.getAddressId(context, appWidgetId);
            Intent openSettingsIntent = new Intent(context, SettingsActivity.class);
            openSettingsIntent.setAction(String.valueOf(appWidgetId));
            openSettingsIntent.putExtra("ADDRESS_ID", addressId);
            openSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(openSettingsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a refresh request for one address to WidgetService; failures are logged, not thrown.
     */
    public void startWidgetService(Context context, Address address) {
        try {
            Intent svcIntent = new Intent(context, WidgetService.class);
            svcIntent.putExtra("WIDGET_REFRESH", "WIDGET_REFRESH");
            svcIntent.putExtra("ADDRESS_ID", address.getId());
            WidgetService.startWidgetService(context, svcIntent);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call runs first so standard widget broadcasts still reach onUpdate, onEnabled
        // and the other callbacks; only intents with extras go further.
        super.onReceive(context, intent);
        long addressId;

        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle extras = intent.getExtras();
        String action = "";
        if (extras.containsKey("com.peldario.weatherWIDGET_ACTION")) {
            action = extras.getString("com.peldario.weatherWIDGET_ACTION", "");
        }

        // Stays -1 when the broadcast has no widget id.
        int appWidgetId = -1;
        if (extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Only broadcasts carrying the action extra, which are the ones from createActionIntent,
        // go past here; system widget broadcasts stop at this check.
        if (!action.isEmpty()) {

            if (geoAddressManager == null) {
                geoAddressManager = new GeoAddressManager();
                geoAddressManager.init(context, "com.meteo.weather.forecast.radar.v2");
            }

            if (addressLoader == null) {
                addressLoader = new AddressLoader(geoAddressManager.getDataHelper());
            }

            // The checks are not chained with else, but one action string matches at most one
            // branch.
            if (action.equals("WIDGET_NEXT")) {
                addressLoader.loadNext(context, appWidgetId, getWidgetClass());
            }

            if (action.equals("WIDGET_PREVIOUS")) {
                addressLoader.loadPrevious(context, appWidgetId, getWidgetClass());
            }

            if (action.equals("WIDGET_REFRESH")) {
                // The address id is marked as refreshing before the lookup. The widget is marked,
                // the service started and the refresh animation shown only when the address
                // exists.
                addressId = WidgetAddressUtils.getAddressId(context, appWidgetId);
                WidgetAddressUtils.markAddressRefreshing(addressId);
                Address address = geoAddressManager.getDataHelper().getAddressById(addressId);
                if (address != null) {
                    WidgetAddressUtils.markWidgetRefreshing(appWidgetId, String.valueOf(addressId));
                    startWidgetService(context, address);
                    // Runs after both marks.
                    updateRefreshState(context, appWidgetId);
                }
            }

            if (action.equals("WIDGET_HOURLY_NEXT")) {
                // Records the widget id in the shared hourly set and redraws that widget; the
                // daily branch does the same with its own set.
                WidgetAddressUtils.hourlyWidgetIds.add(String.valueOf(appWidgetId));
                WeatherFormatter.updateWidget(context, appWidgetId);
            }

            if (action.equals("WIDGET_DAILY_NEXT")) {
                WidgetAddressUtils.dailyWidgetIds.add(String.valueOf(appWidgetId));
                WeatherFormatter.updateWidget(context, appWidgetId);
            }

            if (action.equals("WIDGET_OPEN_CALENDAR")) {
                // The calendar opens only when that preference is on; otherwise the tap opens the
                // address settings.
                if (LocationPermissionUtils.isOpenCalendar(context)) {
                    WeatherFormatter.openCalendar(context);
                } else {
                    openAddressSettings(context, appWidgetId);
                }
            }

            if (action.equals("WIDGET_OPEN_ALARM")) {
                if (LocationPermissionUtils.isOpenAlarm(context)) {
                    WeatherFormatter.openAlarm(context);
                } else {
                    openAddressSettings(context, appWidgetId);
                }
            }

            if (action.equals("com.peldario.weatherWIDGET_POWER_SAVE_MODE_WARNING")) {
                ToastHelper.showToast(R.string.msg_power_save_mode_is_active);
            }

            // The manager is released after each action so it is not held between broadcasts;
            // addressLoader is kept.
            if (geoAddressManager != null) {
                geoAddressManager.release(context);
                geoAddressManager = null;
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // With the screen off, no widget is redrawn and the database is not opened.
        if (!WeatherFormatter.isScreenOn(context)) {
            ErrorLogger.log("Return when screen is OFF");
            return;
        }

        context = LocaleManager.i(context);

        if (geoAddressManager == null) {
            geoAddressManager = new GeoAddressManager();
            geoAddressManager.init(context, "com.meteo.weather.forecast.radar.v2");
        }

        // If the database is locked, the manager is released and this update is skipped for every
        // widget.
        if (geoAddressManager.isDatabaseLocked()) {
            ErrorLogger.log("isSQLiteDatabaseLocked");
            geoAddressManager.release(context);
            geoAddressManager = null;
            return;
        }

        // Stored before updateWidget runs so subclasses can read addressCount.
        addressCount = geoAddressManager.getDataHelper().getAddresses().size(); // from database

        loadPreferences(context);

        // Perform this loop procedure for each App Widget that belongs to this provider
        if (addressLoader == null) {
            addressLoader = new AddressLoader(geoAddressManager.getDataHelper());
        }

        // Each widget has its own try block, so one failing widget does not stop the rest.
        for (int appWidgetId : appWidgetIds) {
            try {
                updateWidget(context, appWidgetManager, appWidgetId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The manager is released after the update, so it is not held between updates.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (geoAddressManager != null) {
            geoAddressManager.release(context);
            geoAddressManager = null;
        }
    }

    /**
     * Shown when no location is available: it sets the "location not found" text, the date and
     * clock in the device zone and the icon-less background. The app tap passes the widget id
     * instead of an address id. timeFormat keeps its default "12h" unless loadPreferences has run.
     */
    public RemoteViews buildEmptyViews(Context context, int appWidgetId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.view_widget_empty);

        rv.setTextViewText(R.id.tv_location_not_found, context.getString(R.string.lbl_location_not_found));
        rv.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID(), null));
        rv.setImageViewResource(R.id.iv_background_widget_empty, getBackgroundResource(context, ""));

        // Time format
        if (timeFormat.equals("12h")) {
            rv.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm a"));
        } else {
            rv.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
        }


        bindHeaderClicks(context, rv, appWidgetId);

        // Set a click listener to open app
        Intent openIntent = new Intent(context, SettingsActivity.class);
        openIntent.setAction(String.valueOf(appWidgetId));
        openIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent openWithWidgetIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.rl_widget, openWithWidgetIntent);
        return rv;
    }

    /**
     * Same as buildEmptyViews but on the transparent layout. It sets no background resource and
     * instead draws a blurred, translucent background using the widget opacity preference.
     */
    public RemoteViews buildTransparentEmptyViews(Context context, int appWidgetId) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.view_widget_transparent_empty);

        rv.setTextViewText(R.id.tv_location_not_found, context.getString(R.string.lbl_location_not_found));
        rv.setTextViewText(R.id.tv_widget_date, formatDate(context, TimeZone.getDefault().getID(), null));

        // Time format
        if (timeFormat.equals("12h")) {
            rv.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "hh:mm a"));
        } else {
            rv.setTextViewText(R.id.tv_widget_hour, DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
        }


        bindHeaderClicks(context, rv, appWidgetId);
        setBlurredBackground(context, rv, appWidgetId, LocationPermissionUtils.getWidgetOpacity(context));

        // Set a click listener to open app
        Intent openIntent = new Intent(context, SettingsActivity.class);
        openIntent.setAction(String.valueOf(appWidgetId));
        openIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent openWithWidgetIntent = PendingIntent.getActivity(context, PendingIntent.FLAG_UPDATE_CURRENT, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.rl_widget, openWithWidgetIntent);
        return rv;
    }
}
