/*
 * Builds the two pages of a weather lock screen that is shown from a service: page 0 is a banner
 * with a clock, the current conditions, an hourly strip and a slide-to-unlock bar, and page 1 is a
 * details page with current readings and hourly and daily lists. For each position,
 * instantiateItem inflates a layout and passes it to bindBannerViews or bindWeatherDetails, which
 * look up views into a new LockScreenViews holder and fill them from the shared weather entity and
 * the stored preferences. The constructor registers a minute-tick receiver whose updateTime writes
 * into the clock views that bindBannerViews saves in timeText and ampmText, and
 * unregisterTimeReceiver removes that receiver. User actions go out through the action listener
 * and the lock-screen callback, and instantiateItem also uses the callback to close the lock
 * screen when binding a page throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peldario.app.service.services.CheckScreenStateService;
import com.peldario.app.ui.customviews.UnlockBar;
import com.peldario.app.ui.lockscreen.AdapterWeatherDay;
import com.peldario.app.ui.lockscreen.AdapterWeatherHour;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.DataHour;
import com.peldario.weathersdk.models.weather.WeatherEntity;
import com.google.android.utils.bus.MessageEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LockScreenPagerAdapter extends LockScreenPagerBase {

    public Context context;
    public WeatherEntity weather;
    public LockScreenActionListener actionListener;
    public LockScreenCallback lockScreenCallback;
    public String locationName;
    /**
     * Stays 0 unless the constructor gets a non-null entity; it is used for the hourly adapters
     * and for the sunrise and sunset times, and is computed only from the entity given to the
     * constructor.
     */
    public int timeZoneOffset = 0;
    /**
     * Only bindBannerViews sets these clock views, and updateTime does nothing while either is
     * null, so ticks that arrive before page 0 is bound are ignored.
     */
    public TextView timeText;
    public TextView ampmText;
    /**
     * Views of the banner and the details page
     */
    public class LockScreenViews {
        public TextView temperature;
        public TextView temperatureMax;
        public TextView temperatureMin;
        public TextView timeType;
        public TextView timeHour;
        public TextView chanceOfRain;
        public TextView temperatureType;
        public TextView date;
        public ImageView weatherIconHome;
        public TextView summaryDetails;
        public TextView windDetails;
        public TextView windSpeedDetails;
        public TextView pressure;
        public TextView precipitation;
        public ImageView precipTypeIcon;
        public TextView temperatureDetails;
        public TextView humidity;
        public TextView dewPoint;
        public RecyclerView dayList;
        public RecyclerView hourListDetails;
        public TextView locationNameDetails;
        public TextView temperatureMaxDetails;
        public TextView temperatureMinDetails;
        public TextView temperatureTypeDetails;
        public TextView summary;
        public TextView address;
        public RecyclerView hourList;
        public UnlockBar unlockBar;
        public ImageView share;
        public ImageView camera;
        public ImageView setting;
        public TextView sunrise;
        public TextView sunset;
        public TextView feelsLike;
        public ImageView weatherThumbnail;
        public TextView uvIndex;
        public TextView moonPhase;
        public ImageView moonPhaseIcon;
        public ImageView rate;
        public TextView cloudCover;
        /**
         * Created on the first settings tap by showMenuDialog, then reused by later taps that pass
         * the same holder.
         */
        public Dialog dialog;
        public TextView windSpeed;
    }

    public LockScreenPagerAdapter(Service service,
                           WeatherEntity weatherEntity,
                           String locationName,
                           LockScreenActionListener actionListener,
                           LockScreenCallback lockScreenCallback,
                           ViewPager viewPagerHolder) {
        this.context = service;
        weather = weatherEntity;
        this.actionListener = actionListener;
        this.lockScreenCallback = lockScreenCallback;
        this.locationName = locationName;
        // Every instance registers itself with the service, so unregisterTimeReceiver has to be
        // called when the adapter is discarded. ACTION_TIME_TICK arrives once a minute and only
        // reaches receivers registered in code, as this one is.
        service.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        if (weatherEntity != null) {
            timeZoneOffset = WeatherFormatter.getTimezoneOffset(weatherEntity.getTimezone());
        }
    }

    @Override
    public int getCount() {
        // A fixed pair of pages: the banner at 0 and the details at 1.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root view as its key, so a page matches only by
        // identity.
        return view == o;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem returned for this position.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // This placeholder is returned for any position other than 0 or 1 and is never added to
        // the container.
        View view = new View(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        switch (position) {
            case 0:
                view = inflater.inflate(R.layout.fragment_lock_screen_banner, null);
                if (container != null) {
                    container.addView(view, 0);
                    try {
                        LockScreenViews holder = new LockScreenViews();
                        // If binding throws, the lock screen is closed through the callback, and
                        // the inflated view stays in the container.
                        bindBannerViews(view, holder);
                    } catch (Exception e) {
                        if (lockScreenCallback != null) {
                            lockScreenCallback.closeLockScreen();
                        }
                    }
                }
                break;
            case 1:
                view = inflater.inflate(R.layout.fragment_lock_screen_home, null);
                if (view != null) {
                    container.addView(view, 1);
                    try {
                        LockScreenViews homeViewHolder = new LockScreenViews();
                        // bindWeatherDetails has no catch of its own, so any exception while the
                        // details page is filled ends here and closes the lock screen.
                        bindWeatherDetails(view, homeViewHolder);
                    } catch (Exception e) {
                        if (lockScreenCallback != null) {
                            lockScreenCallback.closeLockScreen();
                        }
                    }
                }
                break;
        }
        return view;
    }

    public final void sendUnlockBroadcast() {
        // Broadcasts a fixed unlock action to any receiver registered for it; the settings
        // dialog's Done button calls this after it dismisses the dialog.
        Intent unlockIntent = new Intent("com.peldario.weather.unlock");
        context.sendBroadcast(unlockIntent);
    }

    /**
     * In 12-hour mode the clock and the AM/PM marker go into separate views, so 14:05 shows
     * "02:05" and "PM"; in 24-hour mode it shows "14:05" and the marker view is cleared.
     * Formatting errors are logged and the old text stays.
     */
    public final void updateTime() {
        if (timeText != null && ampmText != null) {
            try {
                if (PreferencesManager.getInstance().isFormatTime12h()) {
                    String clockTime = DateFormatter.format(System.currentTimeMillis(), "hh:mm");
                    String ampmTime = DateFormatter.format(System.currentTimeMillis(), "a");
                    timeText.setText(clockTime);
                    ampmText.setText(ampmTime);
                } else {
                    timeText.setText(DateFormatter.format(System.currentTimeMillis(), "HH:mm"));
                    ampmText.setText("");
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Runs on every minute tick registered in the constructor and refreshes the banner clock.
     */
    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateTime();
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public final void bindBannerViews(final View root, final LockScreenViews viewHolder) {
        try {
            // The unit preference is read once per bind, so a later change shows only after the
            // page is rebound.
            boolean fahrenheit = PreferencesManager.getInstance().isFahrenheitTemperature();
            viewHolder.summary = root.findViewById(R.id.tv_summary_lock);
            viewHolder.temperatureType = root.findViewById(R.id.tv_type_temperate_lock);
            viewHolder.timeHour = root.findViewById(R.id.tv_time_hour_lock);
            viewHolder.timeType = root.findViewById(R.id.tv_type_time_lock_home);
            viewHolder.date = root.findViewById(R.id.tv_time_day_lock);
            viewHolder.temperature = root.findViewById(R.id.tv_temperature_lock);
            viewHolder.temperatureMax = root.findViewById(R.id.tv_temperature_max_lock);
            viewHolder.temperatureMin = root.findViewById(R.id.tv_temperature_min_lock);
            viewHolder.windSpeed = root.findViewById(R.id.tv_wind_speed);
            viewHolder.weatherThumbnail = root.findViewById(R.id.iv_thumbnail_weather);
            viewHolder.hourList = root.findViewById(R.id.rv_hour_weather);
            viewHolder.setting = root.findViewById(R.id.iv_setting_lock);
            viewHolder.camera = root.findViewById(R.id.iv_camera_lock);
            viewHolder.address = root.findViewById(R.id.tv_address_lock);
            viewHolder.unlockBar = root.findViewById(R.id.iv_unlock);

            // Used for updating clock every minutes
            timeText = viewHolder.timeHour;
            ampmText = viewHolder.timeType;

            viewHolder.unlockBar.setAnimationImage();
            // A completed slide on the unlock bar closes the lock screen.
            viewHolder.unlockBar.setOnUnlockListener(new UnlockBar.OnUnlockListener() {
                @Override
                public void onUnlock() {
                    if (lockScreenCallback != null) {
                        lockScreenCallback.closeLockScreen();
                    }
                }
            });

            // Returning false passes every touch on to the bar's own onTouchEvent, which drags the
            // thumb and unlocks.
            viewHolder.unlockBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The callback hears every touch event on the bar, including each move of a
                    // drag.
                    lockScreenCallback.onUnlockBarTouched();
                    return false;
                }
            });
            //set onClick
            viewHolder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the settings view with true before the menu dialog opens
                    // over the lock screen.
                    actionListener.onActionClick(v, true);
                    showMenuDialog(viewHolder, v);
                }
            });

            viewHolder.camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onActionClick(v, true);
                }
            });

            // With no weather, only the listeners and the clock references are set up: the text
            // keeps the layout defaults, and the clock first fills in on the next tick.
            if (weather != null) {
                Currently currently = weather.getCurrently();
                // The first daily entry is taken as today and supplies the min and max.
                DataDay dailyForecast = weather.getDaily().getData().get(0);

                //bind all Views
                viewHolder.unlockBar.setContentDescription("Gif");
                viewHolder.address.setText(locationName);
                viewHolder.date.setText(TimeFormatter.formatDate(context, null));
                viewHolder.summary.setText(WeatherFormatter.translateSummary(currently.getSummary(), context));
                viewHolder.weatherThumbnail.setImageResource(WeatherFormatter.getWeatherIconRes(currently.getIcon(), currently.getSummary()));

                // Updating current time
                updateTime();

                viewHolder.windSpeed.setText(WeatherFormatter.formatWindSpeed(context, currently.getWindSpeed()));

                // Temperatures are shown as stored for Fahrenheit and passed through toCelsius
                // otherwise; each is rounded to a whole number.
                if (fahrenheit) {
                    viewHolder.temperature.setText(String.valueOf((Math.round(currently.getTemperature()))));
                    viewHolder.temperatureMin.setText(String.valueOf(Math.round(dailyForecast.getTemperatureMin())));
                    viewHolder.temperatureMax.setText(String.valueOf(Math.round(dailyForecast.getTemperatureMax())));
                    viewHolder.temperatureType.setText("f");
                } else {
                    viewHolder.temperatureType.setText("c");
                    // A rounded Celsius reading from 1 to 9 gets a leading zero, so 7 shows "07",
                    // while 0, negatives such as -3, and 10 or more show plain; min and max are
                    // never padded.
                    if ((Math.round(WeatherFormatter.toCelsius(currently.getTemperature())) < 10)
                            & (Math.round(WeatherFormatter.toCelsius(currently.getTemperature())) > 0)) {
                        viewHolder.temperature.setText("0" + Math.round(WeatherFormatter.toCelsius(currently.getTemperature())));
                    } else {
                        viewHolder.temperature.setText(String.valueOf(Math.round(WeatherFormatter.toCelsius(currently.getTemperature()))));
                    }
                    viewHolder.temperatureMin.setText(String.valueOf(Math.round(WeatherFormatter.toCelsius(dailyForecast.getTemperatureMin()))));
                    viewHolder.temperatureMax.setText(String.valueOf(Math.round(WeatherFormatter.toCelsius(dailyForecast.getTemperatureMax()))));
                }

                // Create adapter for horizontal recycler
                RecyclerView.Adapter<AdapterWeatherHour.ViewHolder> hourlyAdapter = new AdapterWeatherHour(context, weather.getHourly().getData(), timeZoneOffset);
                // Hourly entries are laid out in a single horizontal row.
                viewHolder.hourList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                viewHolder.hourList.setItemAnimator(new LockScreenItemAnimator());
                viewHolder.hourList.setAdapter(hourlyAdapter);
                hourlyAdapter.notifyDataSetChanged();
            }

            // Notify the callback when the hourly list is touched
            viewHolder.hourList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (lockScreenCallback != null) {
                        lockScreenCallback.onListTouched();
                    }
                    // The event goes on to the list's own handler and its result is returned, so
                    // the callback sees each touch without changing how the list scrolls.
                    return viewHolder.hourList.onTouchEvent(event);
                }
            });
        } catch (Exception e) {
            // Any failure is logged and the page may stay partly bound; the lock screen is not
            // closed from here.
            ErrorLogger.log(e);
        }
    }

    /**
     * Show the custom selected dialog when click on setting button
     */
    public final void showMenuDialog(final LockScreenViews views, final View view) {
        // The dialog is built once per holder; later calls skip this block and only refresh the
        // toggles and listeners before showing it again.
        if (views.dialog == null) {
            views.dialog = new Dialog(context);
            if (views.dialog.getWindow() != null) {
                // A transparent window background lets the rounded dialog layout show without the
                // default frame.
                views.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater == null) {
                // Without an inflater the method returns and nothing is shown.
                return;
            }
            View viewDialog = inflater.inflate(R.layout.dialog_rename, null);
            // Window features must be requested before setContentView, which is why this comes
            // first.
            views.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // The context is a service with no activity window, so the dialog needs an overlay
            // window type: TYPE_APPLICATION_OVERLAY from Android 8.0 on, and TYPE_SYSTEM_ALERT
            // before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                views.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                views.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            views.dialog.setContentView(viewDialog);
            views.dialog.setCancelable(true);
            WeatherFormatter.resizeView(context, viewDialog, 90, -1);
        }
        final ToggleButton lockScreenToggle = views.dialog.findViewById(R.id.tg_lock_screen_menu);
        final ToggleButton notificationToggle = views.dialog.findViewById(R.id.tg_notifi_screen_menu);
        TextView done = views.dialog.findViewById(R.id.tvDoneLock);
        // Both toggles are reset from the stored preferences each time the dialog opens, so
        // unsaved changes from an earlier opening are dropped.
        notificationToggle.setChecked(PreferencesManager.getInstance().isDailyNotification());
        lockScreenToggle.setChecked(PreferencesManager.getInstance().isLockScreenEnable());
        // The notification toggle can be clicked only while the app's notifications are enabled in
        // the system.
        if (NotificationPermissionHelper.areNotificationsEnabled(context)) {
            notificationToggle.setClickable(true);
        } else {
            notificationToggle.setClickable(false);
        }
        // Flipping the toggle saves nothing; it only warns with a toast when notifications are
        // disabled.
        notificationToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!NotificationPermissionHelper.areNotificationsEnabled(context)) {
                    ToastHelper.showToast(R.string.txt_enable_notification);
                }
            }
        });
        // On Done the steps run in order: notify the listener, dismiss, send the unlock broadcast,
        // save the notification choice only if system notifications are on, and then handle the
        // lock toggle.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onActionClick(v, false);
                views.dialog.dismiss();
                sendUnlockBroadcast();
                if (!NotificationPermissionHelper.areNotificationsEnabled(context)) {
                    ToastHelper.showToast(R.string.txt_enable_notification);
                } else {
                    if (notificationToggle.isChecked()) {
                        NotificationPermissionHelper.startDailyNotification();
                        PreferencesManager.getInstance().setDailyNotification(true);
                    } else {
                        NotificationPermissionHelper.cancelDailyNotification();
                        PreferencesManager.getInstance().setDailyNotification(false);
                    }
                }
                // Only the off state is written: turning the lock screen off disables the
                // preference, stops the screen-state service and closes the lock screen, while
                // leaving it on changes nothing.
                if (!lockScreenToggle.isChecked()) {
                    PreferencesManager.getInstance().setLockScreenEnable(false);
                    stopScreenStateService();
                    lockScreenCallback.closeLockScreen();
                }
                // The preference is read again after the change above, so the event carries the
                // saved state.
                AnalyticsTracker.post("LOCK_SCREEN_ENABLE", new MessageEvent(PreferencesManager.getInstance().isLockScreenEnable()));
            }
        });
        views.dialog.show();
    }

    public final void stopScreenStateService() {
        // Stops the service by class through an explicit intent.
        Intent intent = new Intent(context, CheckScreenStateService.class);
        context.stopService(intent);
    }

    /**
     * Undoes the registration made in the constructor; a second call throws inside and only prints
     * the stack trace.
     */
    public void unregisterTimeReceiver() {
        try {
            context.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding for weather details screen
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public final void bindWeatherDetails(View root, final LockScreenViews viewHolders) {
        // With no weather, nothing on the details page is looked up or bound, and it stays as
        // inflated.
        if (weather != null) {
            int iconId = WeatherFormatter.getWeatherIconRes(weather.getCurrently().getIcon(), weather.getCurrently().getSummary());
            boolean fahrenheit = PreferencesManager.getInstance().isFahrenheitTemperature();
            boolean hour12Format = PreferencesManager.getInstance().isFormatTime12h();
            viewHolders.temperatureDetails = root.findViewById(R.id.tv_temperature_lock_details);
            viewHolders.temperatureTypeDetails = root.findViewById(R.id.tv_type_temperature_details);
            viewHolders.temperatureMaxDetails = root.findViewById(R.id.tv_temperature_max_lock_details);
            viewHolders.temperatureMinDetails = root.findViewById(R.id.tv_temperature_min_lock_details);
            viewHolders.windDetails = root.findViewById(R.id.tv_wind_details);
            viewHolders.windSpeedDetails = root.findViewById(R.id.tv_wind_speed_details);
            viewHolders.summaryDetails = root.findViewById(R.id.tv_summary_details);

            viewHolders.precipTypeIcon = root.findViewById(R.id.iv_precip_type_lock_details);
            viewHolders.dayList = root.findViewById(R.id.rv_day_lock_details);
            viewHolders.hourListDetails = root.findViewById(R.id.rv_hour_lock_details);

            viewHolders.locationNameDetails = root.findViewById(R.id.tv_name_lock);
            viewHolders.humidity = root.findViewById(R.id.tvHumidity);
            viewHolders.precipitation = root.findViewById(R.id.tvPrecipitation);

            viewHolders.feelsLike = root.findViewById(R.id.tvWillHome);
            viewHolders.sunrise = root.findViewById(R.id.tvSunrise);
            viewHolders.dewPoint = root.findViewById(R.id.tvDewPoint);
            viewHolders.cloudCover = root.findViewById(R.id.tvCloudCover);
            viewHolders.pressure = root.findViewById(R.id.tvPressure);
            viewHolders.sunset = root.findViewById(R.id.tvSunset);
            viewHolders.chanceOfRain = root.findViewById(R.id.tv_chance_of_rain);
            viewHolders.moonPhase = root.findViewById(R.id.tv_moon_phases);
            viewHolders.uvIndex = root.findViewById(R.id.tv_uv_index);

            viewHolders.moonPhaseIcon = root.findViewById(R.id.iv_moon_phases);
            viewHolders.weatherIconHome = root.findViewById(R.id.ivWeatherHome);
            viewHolders.share = root.findViewById(R.id.iv_share_details_lock);
            viewHolders.rate = root.findViewById(R.id.iv_rate_details_lock);
            //bind all view
            Currently currently = weather.getCurrently();
            List<DataDay> dailyForecast = weather.getDaily() != null ? weather.getDaily().getData() : new ArrayList<DataDay>();
            // Returns early when there is no daily data or no current conditions; by then the
            // views are looked up but none is filled.
            if (WeatherFormatter.isEmpty(dailyForecast) || currently == null) {
                return;
            }

            // Keeps the first seven days when eight or more arrive, so 8 entries become 7, while a
            // list of 7 or fewer is kept whole.
            if (!WeatherFormatter.isEmpty(dailyForecast) && dailyForecast.size() >= 8) {
                dailyForecast = dailyForecast.subList(0, 7);
            }
            List<DataHour> hourlyForecast = weather.getHourly().getData();
            // Taken from the full daily list rather than the trimmed one; its first entry is today
            // and supplies the min and max.
            DataDay dataDay = weather.getDaily().getData().get(0);
            String timezone = weather.getTimezone();

            viewHolders.locationNameDetails.setText(locationName);
            // A TextView runs a marquee only while it is selected, so this lets a long name scroll
            // if the layout uses a marquee.
            viewHolders.locationNameDetails.setSelected(true);

            viewHolders.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onActionClick(v, true);
                }
            });
            viewHolders.rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onActionClick(v, true);
                }
            });

            // Cloud cover and humidity are fractions turned into percent, so 0.47 shows "47 %".
            viewHolders.cloudCover.setText(String.valueOf(Math.round(currently.getCloudCover() * 100)) + " %");
            viewHolders.precipTypeIcon.setImageResource(iconId);
            viewHolders.weatherIconHome.setImageResource(iconId);
            viewHolders.humidity.setText(String.valueOf(Math.round(currently.getHumidity() * 100)) + " %");
            viewHolders.pressure.setText(WeatherFormatter.formatPressure(context, currently.getPressure()));
            viewHolders.dewPoint.setText(WeatherFormatter.formatDewPoint(currently.getDewPoint()));
            viewHolders.summaryDetails.setText(WeatherFormatter.translateSummary(currently.getSummary(), context));
            viewHolders.windDetails.setText(WeatherFormatter.formatWindDirection(currently.getWindBearing(), context));
            // The shown number is cut to an integer, while the label is built from the exact
            // value, so 5.8 shows "5" followed by the label for 5.8.
            viewHolders.uvIndex.setText(String.valueOf((int) currently.getUvIndex()) + " ("
                    + WeatherFormatter.formatUvIndex(context, currently.getUvIndex()) + ")");
            viewHolders.moonPhase.setText(WeatherFormatter.formatMoonPhase(weather.getDaily().getData().get(0).getMoonPhase(), context));
            viewHolders.moonPhaseIcon.setImageResource(WeatherFormatter.getMoonPhaseIcon(weather.getDaily().getData().get(0).getMoonPhase()));
            // The precipitation type goes in parentheses before the probability; trim removes only
            // leading and trailing whitespace.
            viewHolders.chanceOfRain.setText(("(" + WeatherFormatter.formatPrecipType(context, currently.getPrecipType()) + ") "
                    + WeatherFormatter.formatPrecipProbability(currently.getPrecipProbability())).trim());
            if (hour12Format) {
                // Sunrise and sunset are in seconds and are multiplied by 1000 for milliseconds
                // before the zone offset and pattern are applied, so 1,000 s becomes 1,000,000 ms.
                viewHolders.sunrise.setText(TimeFormatter.formatTime(weather.getDaily().getData().get(0).getSunriseTime() * 1000L, timeZoneOffset, "hh:mm a"));
                viewHolders.sunset.setText(TimeFormatter.formatTime(weather.getDaily().getData().get(0).getSunsetTime() * 1000L, timeZoneOffset, "hh:mm a"));
            } else {
                viewHolders.sunrise.setText(TimeFormatter.formatTime(weather.getDaily().getData().get(0).getSunriseTime() * 1000L, timeZoneOffset, "HH:mm"));
                viewHolders.sunset.setText(TimeFormatter.formatTime(weather.getDaily().getData().get(0).getSunsetTime() * 1000L, timeZoneOffset, "HH:mm"));
            }
            viewHolders.windSpeedDetails.setText(WeatherFormatter.formatWindSpeed(context, currently.getWindSpeed()));
            // The pattern keeps at least one integer digit and up to six decimals with no trailing
            // zeros, so 0.0125 shows "0.0125" and 2.0 shows "2".
            viewHolders.precipitation.setText(WeatherFormatter.formatPrecipitation(context, currently.getPrecipIntensity(), new DecimalFormat("#0.######")));
            // The banner's rules apply here too: Fahrenheit values are shown as stored, and only
            // the Celsius current temperature from 1 to 9 gets a leading zero, while feels-like,
            // min and max never do.
            if (fahrenheit) {
                viewHolders.feelsLike.setText(Math.round(currently.getApparentTemperature()) + "");
                viewHolders.temperatureTypeDetails.setText("f");
                viewHolders.temperatureDetails.setText(Math.round(currently.getTemperature()) + "");
                viewHolders.temperatureMinDetails.setText(Math.round(dataDay.getTemperatureMin()) + "");
                viewHolders.temperatureMaxDetails.setText(Math.round(dataDay.getTemperatureMax()) + "");
            } else {
                viewHolders.feelsLike.setText(Math.round((WeatherFormatter.toCelsius(currently.getApparentTemperature()))) + "");
                viewHolders.temperatureTypeDetails.setText("c");
                if ((Math.round(WeatherFormatter.toCelsius(currently.getTemperature())) < 10) & (Math.round(WeatherFormatter.toCelsius(currently.getTemperature())) > 0)) {
                    viewHolders.temperatureDetails.setText("0" + Math.round(WeatherFormatter.toCelsius(currently.getTemperature())));
                } else {
                    viewHolders.temperatureDetails.setText(Math.round((WeatherFormatter.toCelsius(currently.getTemperature()))) + "");
                }
                viewHolders.temperatureMinDetails.setText(Math.round((WeatherFormatter.toCelsius(dataDay.getTemperatureMin()))) + "");
                viewHolders.temperatureMaxDetails.setText(Math.round((WeatherFormatter.toCelsius(dataDay.getTemperatureMax()))) + "");
            }

            //Set adapter for Hour
            AdapterWeatherHour hourAdapter = new AdapterWeatherHour(context, hourlyForecast, timeZoneOffset);
            LinearLayoutManager mLayoutManagerHour = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            viewHolders.hourListDetails.setLayoutManager(mLayoutManagerHour);
            viewHolders.hourListDetails.setAdapter(hourAdapter);
            hourAdapter.notifyDataSetChanged();
            // Set adapter for Day
            AdapterWeatherDay dayAdapter = new AdapterWeatherDay(context, dailyForecast, timezone, fahrenheit, null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            viewHolders.dayList.setLayoutManager(linearLayoutManager);
            // With nested scrolling off, the day list moves with the page instead of scrolling on
            // its own, and a fixed size stops adapter updates from changing the list's size.
            viewHolders.dayList.setNestedScrollingEnabled(false);
            viewHolders.dayList.setHasFixedSize(true);
            viewHolders.dayList.setAdapter(dayAdapter);

            dayAdapter.notifyDataSetChanged();

            // As on the banner, touches are reported to the callback and then passed to the list's
            // own handler.
            viewHolders.hourListDetails.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (lockScreenCallback != null) {
                        lockScreenCallback.onListTouched();
                    }
                    return viewHolders.hourListDetails.onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Only the field changes; pages that are already bound keep the old name until they are bound
     * again.
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
