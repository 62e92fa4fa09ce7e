// Stand-in for the maker's private library class com.google.android.utils.language.LocaleManager
// (not published). Written from its callers: a(Context) (hourly/daily adapters), k(activity,
// countryCode) (AddressListPresenter's language by country) and i(Context) (widgets, base classes).
package com.google.android.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.utils.base.LBaseSupportActivity;

import java.util.Locale;

import unnamed.AnalyticsTracker;

/**
 * Keeps the app language chosen for a country and applies it to contexts and resources.
 */
public final class LocaleManager {

    private static final String PREFS = "locale_manager";
    private static final String KEY_LANGUAGE = "language";

    private LocaleManager() {
    }

    /**
     * The current app language code, e.g. "en": the saved choice, else the context's locale.
     */
    public static String a(Context context) {
        String language = savedLanguage(context);
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        return currentLocale(context.getResources().getConfiguration()).getLanguage();
    }

    /**
     * Applies the language of the given country (ISO 3166 code, any case) to the app. When the
     * language changes, the app's bus is told to recreate the main screen.
     */
    public static void k(LBaseSupportActivity activity, String countryCode) {
        if (activity == null || TextUtils.isEmpty(countryCode)) {
            return;
        }
        String language = languageOfCountry(countryCode.toUpperCase(Locale.US));
        if (TextUtils.isEmpty(language)) {
            return;
        }
        String previous = a(activity);
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, language).apply();
        apply(activity.getApplicationContext().getResources(), language);
        apply(activity.getResources(), language);
        if (!language.equals(previous)) {
            AnalyticsTracker.post("SDK_RECREATE_APP");
        }
    }

    /**
     * A context whose resources use the saved language; the same context when none is saved.
     */
    public static Context i(Context context) {
        String language = savedLanguage(context);
        if (TextUtils.isEmpty(language)
                || language.equals(currentLocale(context.getResources().getConfiguration()).getLanguage())) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Applies the saved language (if any) to these resources.
     */
    public static void applySaved(Context context, Resources resources) {
        String language = savedLanguage(context);
        if (!TextUtils.isEmpty(language)) {
            apply(resources, language);
        }
    }

    private static void apply(Resources resources, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static String savedLanguage(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LANGUAGE, null);
    }

    private static Locale currentLocale(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * The main language of a country: ICU's likely subtags where available (API 24+), else the
     * first installed locale of that country.
     */
    private static String languageOfCountry(String country) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.icu.util.ULocale likely =
                    android.icu.util.ULocale.addLikelySubtags(new android.icu.util.ULocale("und_" + country));
            if (country.equals(likely.getCountry()) && !TextUtils.isEmpty(likely.getLanguage())) {
                return likely.getLanguage();
            }
        }
        for (Locale locale : Locale.getAvailableLocales()) {
            if (country.equals(locale.getCountry())) {
                return locale.getLanguage();
            }
        }
        return null;
    }
}
