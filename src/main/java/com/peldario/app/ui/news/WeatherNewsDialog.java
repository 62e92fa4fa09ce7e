/*
 * Shows a full-width overlay card with the current conditions and today's high and low for one
 * address, and handles its buttons. show must run first: it stores the context, address and
 * weather, binds the views, builds the dialog and calls showWeather, which needs all of these and
 * the settings. getToday picks the forecast entry for the current date in the weather's own time
 * zone. The click and back-key handlers share counters and the dialog field. dismissDialog clears
 * that field, while dismiss closes the dialog without calling its dismiss listener.
 */
package com.peldario.app.ui.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ServiceUtils;
import com.peldario.app.BaseApplication;
import com.peldario.app.service.services.LockScreenService;
import com.peldario.app.ui.home.main.MainActivity;
import com.peldario.weather.R;
import com.peldario.weathersdk.models.Address;
import com.peldario.weathersdk.models.weather.Currently;
import com.peldario.weathersdk.models.weather.DataDay;
import com.peldario.weathersdk.models.weather.WeatherEntity;

import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.ErrorLogger;
import unnamed.HtmlTextBuilder;
import unnamed.PreferencesManager;
import unnamed.TimeFormatter;
import unnamed.ToastHelper;
import unnamed.UiUtils;
import unnamed.WeatherFormatter;
import unnamed.WelcomeHelper;

/**
 * This class displays the daily weather details (current condition, temperature, etc.).
 */
public class WeatherNewsDialog {

    @BindView(R.id.container_weather_news)
    public CardView containerWeatherNews;

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;

    @BindView(R.id.iv_background_weather_news)
    public ImageView ivBackgroundWeatherNews;

    @BindView(R.id.tvDate)
    public TextView tvDate;

    @BindView(R.id.tvHour)
    public TextView tvHour;

    @BindView(R.id.tvHourType)
    public TextView tvHourType;

    @BindView(R.id.tvSummary)
    public TextView tvSummary;

    @BindView(R.id.ivPrecipType)
    public ImageView ivSummary;

    @BindView(R.id.tv_temp_max)
    public TextView tvTempMax;

    @BindView(R.id.tv_temp_max_unit)
    public TextView tvTempMaxUnit;

    @BindView(R.id.tv_temp_min)
    public TextView tvTempMin;

    @BindView(R.id.tv_temp_min_unit)
    public TextView tvTempMinUnit;

    @BindView(R.id.tvMinTemperature)
    public TextView tvMinTemperature;

    @BindView(R.id.tvMaxTemperature)
    public TextView tvMaxTemperature;

    @BindView(R.id.tvWind)
    public TextView tvWind;

    @BindView(R.id.tv_rain_probability)
    public TextView tvRainProbability;

    @BindView(R.id.tv_address_name)
    public TextView tvAddressName;

    @BindView(R.id.cb_never_show_again)
    public CheckBox cbNeverShowAgain;

    @BindView(R.id.ll_content_news)
    public LinearLayout llContentNews;

    @BindView(R.id.ll_turn_off_feature)
    public LinearLayout llTurnOffFeature;

    @BindView(R.id.tv_link_app_settings)
    public TextView tvLinkToAppSettings;

    /**
     * Counts taps on the background image. It is never reset in this class, so every tap from the
     * second on opens the app.
     */
    public int clickCount = 0;
    /**
     * Counts back key events seen by the listener set in show. It is never reset either.
     */
    public int backPressCount = 0;
    public Unbinder unbinder;
    public Context context;
    /**
     * Null before show runs and after dismissDialog closes it.
     */
    public Dialog dialog;
    public PreferencesManager settings;
    public WeatherEntity weather;
    public Address address;

    public final void resizeBackground() {
        // Waits 250 ms and then posts to the container's queue, so the resize runs after layout
        // has had a chance to measure the container.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlContainer != null) {
                    rlContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int height = rlContainer != null
                                        ? rlContainer.getMeasuredHeight() : 0;
                                // A height of 0 or less, as when the container is not yet
                                // measured, falls back to 600 px.
                                if (height <= 0) {
                                    height = 600;
                                }
                                // The image's layout params are cast to the FrameLayout type. Any
                                // exception here is printed, and the image keeps its size.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivBackgroundWeatherNews.getLayoutParams();
                                params.height = height;
                                ivBackgroundWeatherNews.setLayoutParams(params);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }, 250);
    }

    /**
     * Stop LockScreen Service if it is running.
     */
    public final void stopLockScreenService() {
        // A stop is tried only when ServiceUtils reports the service running. A failure from
        // stopService is printed, not rethrown.
        if (ServiceUtils.isServiceRunning(LockScreenService.class)) {
            try {
                context.stopService(new Intent(context, LockScreenService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // The listener is removed first, so the one passed to show is not called for this
            // close. The dialog field stays non-null.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * Dismiss dialog if it is showing
     */
    public final void dismissDialog() {
        // Does nothing unless the dialog is showing. The dismiss listener from show still runs,
        // and the field is cleared so later calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final DataDay getToday() {
        List<DataDay> days;
        if (weather != null) {
            try {
                // Day times are multiplied by 1000L as seconds, and both dates are rendered as
                // dd-MM-yyyy in the weather's time zone. Today is therefore matched by the
                // calendar date at the location, not in the device's zone. The first matching
                // entry wins.
                days = weather.getDaily().getData();
                for (int i = 0; i < days.size(); i++) {
                    String dayDate = WeatherFormatter.formatDate(
                            days.get(i).getTime() * 1000L,
                            weather.getTimezone(), "dd-MM-yyyy");
                    String todayDate = WeatherFormatter.formatDate(
                            System.currentTimeMillis(),
                            weather.getTimezone(), "dd-MM-yyyy");
                    if (dayDate.equals(todayDate)) {
                        return days.get(i);
                    }
                }
                // If no entry matches, the first one is used. An empty or missing list throws
                // here, the error is logged, and null is returned.
                return days.get(0);
            } catch (Exception e) {
                ErrorLogger.log(e);
                return null;
            }
        } else {
            return null;
        }
    }

    public final void openMainActivity() {
        stopLockScreenService();
        // The service is stopped in every case, but MainActivity is started only when
        // BaseApplication.isActive() returns false. NEW_TASK is needed because the context need
        // not be an Activity. CLEAR_TOP removes any activities above an existing MainActivity in
        // that task.
        if (!BaseApplication.isActive()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @SuppressLint("DefaultLocale")
    public void showWeather(final WeatherEntity weatherData) {
        ErrorLogger.log("");
        // Returns without changing anything when the data, or its current or daily part, is null.
        // Otherwise weather is replaced before getToday reads it.
        if (weatherData == null || weatherData.getCurrently() == null
                || weatherData.getDaily() == null) return;
        this.weather = weatherData;
        Currently current;
        DataDay today;

        try {
            current = weather.getCurrently();
            // When getToday fails, today is null and the temperature lines below throw. The catch
            // then closes a showing dialog and logs the error, and resizeBackground still runs
            // afterwards.
            today = getToday();

            containerWeatherNews.setVisibility(View.VISIBLE);

            // The offset comes from the weather's time zone, so the clock shows the location's
            // time.
            int offsetMs = WeatherFormatter.getTimezoneOffset(weather.getTimezone());
            int currentIcon = WeatherFormatter.getWeatherIconRes(
                    current.getIcon(), current.getSummary());

            // Any summary containing "Humid" replaces the mapped icon with the humidity drawable.
            // The match is case-sensitive.
            if (current.getSummary().contains("Humid")) {
                currentIcon = R.drawable.humidity;
            }

            int backgroundRes = WeatherFormatter.getBackgroundRes(current.getIcon());

            if (settings.isDarkBackgroundEnable()) {
                backgroundRes = R.drawable.dark_widget_bg;
            }

            ivBackgroundWeatherNews.setImageResource(backgroundRes);
            ivSummary.setImageResource(currentIcon);
            tvDate.setText(TimeFormatter.formatDate(context, weatherData.getTimezone()));
            // The 24-hour text is set first. In 12-hour mode it is replaced by hh:mm, and the
            // AM/PM marker goes alone into tvHourType, which otherwise stays empty.
            tvHour.setText(TimeFormatter.formatCurrentTime(offsetMs, "HH:mm"));
            tvHourType.setText("");

            if (settings.isFormatTime12h()) {
                tvHour.setText(TimeFormatter.formatCurrentTime(offsetMs, "hh:mm"));
                tvHourType.setText(TimeFormatter.formatCurrentTime(offsetMs, "a"));
            }

            tvSummary.setText(
                    WeatherFormatter.translateSummary(current.getSummary(), context));
            tvAddressName.setText(address.getAddressName());

            // Fahrenheit prints the delivered values rounded with %d. Celsius converts first: the
            // large labels go through formatTemperature and the small ones through %d. For
            // example, a converted -2.5 rounds half up to -2.
            if (settings.isFahrenheitTemperature()) {
                tvTempMax.setText(
                        String.format("%d", Math.round(today.getTemperatureMax())));
                tvTempMin.setText(
                        String.format("%d", Math.round(today.getTemperatureMin())));
                tvMinTemperature.setText(
                        String.format("%d", Math.round(today.getTemperatureMin())));
                tvMaxTemperature.setText(
                        String.format("%d", Math.round(today.getTemperatureMax())));

                tvTempMinUnit.setText("F");
                tvTempMaxUnit.setText("F");
            } else {
                tvTempMax.setText(WeatherFormatter.formatTemperature(
                        Math.round(WeatherFormatter.toCelsius(today.getTemperatureMax()))));
                tvTempMin.setText(WeatherFormatter.formatTemperature(
                        Math.round(WeatherFormatter.toCelsius(today.getTemperatureMin()))));
                tvMinTemperature.setText(
                        String.format("%d", Math.round(
                                WeatherFormatter.toCelsius(today.getTemperatureMin()))));
                tvMaxTemperature.setText(
                        String.format("%d", Math.round(
                                WeatherFormatter.toCelsius(today.getTemperatureMax()))));

                tvTempMinUnit.setText("C");
                tvTempMaxUnit.setText("C");
            }

            tvWind.setText(WeatherFormatter.formatWindSpeed(context, current.getWindSpeed())
                    + ", " + WeatherFormatter.formatWindDirection(current.getWindBearing(), context));
            // Built as "(", the type, ") " and the probability. trim removes only leading and
            // trailing whitespace.
            tvRainProbability.setText(
                    ("(" + WeatherFormatter.formatPrecipType(context, current.getPrecipType())
                            + ") " + WeatherFormatter.formatPrecipProbability(current.getPrecipProbability()))
                            .trim());
        } catch (Exception e) {
            dismissDialog();
            ErrorLogger.log(e);
        }

        resizeBackground();
    }


    public void show(
            final Context context,
            final Address address,
            final WeatherEntity weatherData,
            final DialogInterface.OnDismissListener listener) {
        // Any null argument makes show do nothing, leaving every field as it was.
        if (context == null || address == null || weatherData == null) return;
        try {
            this.context = context;
            this.address = address;
            this.weather = weatherData;

            settings = PreferencesManager.getInstance();

            View view = LayoutInflater.from(context).inflate(R.layout.view_weather_news, null);
            // Binding wires the @BindView fields and @OnClick methods to this view. The returned
            // unbinder is kept for unbind.
            unbinder = ButterKnife.bind(this, view);

            // The settings link text is built as HTML: the description in white, a space and a
            // line break, then the settings label in blue, all parsed by fromHtml below.
            HtmlTextBuilder spanBuilder = new HtmlTextBuilder();

            HtmlTextBuilder.FontTag spanBuilderItem = spanBuilder.font();
            spanBuilderItem.color(Color.WHITE);
            spanBuilderItem.text(context.getString(
                    R.string.lbl_turn_off_feature_description));
            spanBuilderItem.close()
                    .append(" ");

            spanBuilder.lineBreak();

            spanBuilderItem = spanBuilder.font();
            spanBuilderItem.color(Color.parseColor("#42A8D0"));
            spanBuilderItem.text(context.getString(
                    R.string.abc_settings));
            spanBuilderItem.close();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvLinkToAppSettings.setText(
                        Html.fromHtml(spanBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvLinkToAppSettings.setText(Html.fromHtml(spanBuilder.toString()));
            }

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the back key and outside taps do not close it by themselves.
            // Closing goes through dismissDialog, including from the key listener.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);

            // An overlay window type lets the dialog appear from a non-Activity context such as a
            // service, which needs the overlay permission. From API 26 on,
            // TYPE_APPLICATION_OVERLAY is used instead of TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            dialog.setOnDismissListener(listener);

            // The window's current attributes are copied, then set to full width, wrapped height
            // and centered.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);

            showWeather(weatherData);

            // Back key: hint on the second press, close on the fourth.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // onKey runs for each back key event, down and up alike, so one press and
                    // release adds 2. The hint appears after the first full press, and the dialog
                    // closes after the second. Returning false passes the event on, and the dialog
                    // does not cancel because it is not cancelable.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backPressCount++;
                        if (backPressCount == 2) {
                            ToastHelper.showToast(R.string.msg_press_again_to_exit_dialog);
                        }
                        if (backPressCount == 4) {
                            dismissDialog();
                        }
                    }
                    return false;
                }
            });

            dialog.show();

            llTurnOffFeature.setVisibility(View.GONE);
            cbNeverShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking the box turns the news off, and unchecking turns it on again. The
                    // analytics event is posted on every change.
                    WelcomeHelper.setNewsEnabled(WeatherNewsDialog.this.context, !isChecked);
                    AnalyticsTracker.post("DAILY_WEATHER_NEWS_ENABLE");
                }
            });

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerWeatherNews.getLayoutParams();
            // The card is fixed at 326 dp, converted to pixels, inside the full-width window.
            params.width = UiUtils.dpToPx(326);
            containerWeatherNews.setLayoutParams(params);

            // These run only after the dialog is shown. An exception earlier in show skips both.
            WelcomeHelper.recordShown(context);
            WelcomeHelper.updateSchedule(context);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void unbind() {
        // Does nothing when show never got as far as binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.iv_background_weather_news})
    public void onClickContainer() {
        clickCount++;
        // The first tap is only counted. The second and each later tap open the app and close the
        // dialog.
        if (clickCount >= 2) {
            openMainActivity();
            dismissDialog();
        }
    }

    @OnClick({R.id.btn_got_it})
    public void onGotIt() {
        dismissDialog();
    }

    @OnClick({R.id.btn_more_details})
    public void onMoreDetails() {
        // The app is started before the dialog closes, and dismissDialog still calls the dismiss
        // listener.
        openMainActivity();
        dismissDialog();
    }

    @OnClick({R.id.tv_link_app_settings})
    public void onOpenAppSettings() {
        stopLockScreenService();
        dismissDialog();

        // Unlike openMainActivity, the dialog is closed first and the intent carries only NEW_TASK
        // plus an OPEN_APP_SETTINGS extra. The analytics event is posted whether or not the
        // activity starts.
        if (!BaseApplication.isActive()) {
            Intent intent = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("OPEN_APP_SETTINGS", "OPEN_APP_SETTINGS");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        AnalyticsTracker.post("SDK_OPEN_NAV_MENU");
    }

}
