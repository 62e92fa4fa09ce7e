/*
 * Lazily builds one process-wide ContextWrapper over ContextProvider's context on the first get(),
 * and on first request a BillingHelper on that same base context, which every later caller then
 * shares.
 */
package com.peldario.app.ui.home.navigation;

import android.content.ContextWrapper;

import com.google.android.utils.iap.BillingHelper;

import unnamed.ContextProvider;

/**
 * The application-wide parts the drawer reaches: the application context and the billing helper.
 */
public class AppComponent extends ContextWrapper {
    private static AppComponent instance;
    private BillingHelper billingHelper;

    private AppComponent() {
        super(ContextProvider.getContext());
    }

    public static AppComponent get() {
        if (instance == null) instance = new AppComponent();
        return instance;
    }

    public BillingHelper getBillingHelper() {
        if (billingHelper == null) billingHelper = new BillingHelper(getBaseContext());
        return billingHelper;
    }
}
