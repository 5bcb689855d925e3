/*
 * Builds the Accengage integration for Airship and reports version strings. It creates one
 * Accengage instance from the supplied context, config, storage, privacy, channel and push
 * objects. It then wraps that instance in an AccengageModule together with a notification handler
 * that delegates to it.
 */
package com.urbanairship.accengage;

import android.content.Context;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.modules.accengage.AccengageModule;
import com.urbanairship.modules.accengage.AccengageModuleFactory;
import com.urbanairship.modules.accengage.AccengageNotificationHandler;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.notifications.NotificationProvider;

/**
 * Airship component provider.
 */
public class AccengageModuleFactoryImpl implements AccengageModuleFactory {

    @Override
    public AccengageModule build(
            Context context,
            AirshipConfigOptions configOptions,
            PreferenceDataStore dataStore,
            PrivacyManager privacyManager,
            AirshipChannel airshipChannel,
            PushManager pushManager
    ) {
        Accengage module = new Accengage(context, configOptions, dataStore, privacyManager, airshipChannel, pushManager);
        // The anonymous handler captures the same instance, so each provider lookup reaches the
        // Accengage object built just above.
        return new AccengageModule(module, new AccengageNotificationHandler() {
            @Override
            public NotificationProvider getNotificationProvider() {
                return module.getNotificationProvider();
            }
        });
    }

    @Override
    public String getPackageVersion() {
        // Both version methods return constant strings; nothing is read at runtime.
        return "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-accengage:16.3.0";
    }

    @Override
    public String getAirshipVersion() {
        return "16.3.0";
    }
}
