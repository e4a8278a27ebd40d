/*
 * Sets up the application process. It wraps the base context with the saved locale, applies night
 * mode and the locale again on configuration changes, builds one shared AppComponent from the
 * billing lifecycle, and on API 31 and later registers activity lifecycle callbacks.
 */
package com.oblavel.lockscreen;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.annotation.NonNull;

import unnamed.LocalizedResources;
import unnamed.BillingLifecycle;
import unnamed.ActivityCallbacks;
import unnamed.CallbackConfig;
import unnamed.AppComponent;
import androidx.appcompat.app.AppCompatDelegate;

public class SubApp extends Application {
    /**
     * Assigned in attachBaseContext, which runs before onCreate and before any configuration
     * change, so onConfigurationChanged finds it set.
     */
    public static LocalizedResources sharedComponent;

    public final AppComponent getAppComponent() {
        // The billing lifecycle is fetched on every call, even once the component exists.
        BillingLifecycle billingLifecycle = BillingLifecycle.getInstance(this);
        if (AppComponent.instance == null) {
            synchronized (AppComponent.class) {
                // The second check, made under the class lock, stops two threads that both saw
                // null from each creating a component.
                if (AppComponent.instance == null) {
                    AppComponent.instance = new AppComponent(billingLifecycle);
                }
            }
        }
        return AppComponent.instance;
    }

    @Override
    public final void attachBaseContext(Context base) {
        LocalizedResources localizedResources = new LocalizedResources();
        sharedComponent = localizedResources;
        // The localized context is what the application wraps, so its resources resolve in the
        // saved locale.
        super.attachBaseContext(LocalizedResources.applyLocale(base, LocalizedResources.getSavedLocale(base)));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int nightMode = getResources().getConfiguration().uiMode;
        // follow the system night mode: 2 = night, 1 = day
        if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_YES) ==
                Configuration.UI_MODE_NIGHT_YES) {
            // If the night bits are undefined, neither branch runs and the current default night
            // mode stays.
            AppCompatDelegate.setDefaultNightMode(2);
        } else if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_NO) ==
                Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(1);
        }
        sharedComponent.getClass();
        // The locale is applied again after each configuration change; the returned context is not
        // kept.
        LocalizedResources.applyLocale(this, LocalizedResources.getSavedLocale(this));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 31) {
            // touch the callback configuration before registering the callbacks
            int[] attributes = CallbackConfig.attributes;
            registerActivityLifecycleCallbacks(new ActivityCallbacks());
        }
    }
}
