package com.urbanairship.accengage;

import android.content.Context;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.modules.accengage.AccengageModule;
import com.urbanairship.modules.accengage.AccengageModuleFactory;
import com.urbanairship.modules.accengage.AccengageNotificationHandler;
import com.urbanairship.push.b_2;

import ug.w_2;
import ug.x_2;

import vg.a_2;

import xi.j_2;

import yh.e_2;

/**
 * Airship component provider.
 */
public class AccengageModuleFactoryImpl implements AccengageModuleFactory {

    /**
     * Builds a fresh module from the given providers on every call; nothing is cached between
     * builds.
     */
    @Override
    public AccengageModule build(
            Context context,
            AirshipConfigOptions configOptions,
            w_2 locationProvider,
            x_2 pushProvider,
            e_2 channelProvider,
            b_2 inAppProvider
    ) {
        a_2 module = new a_2(context, configOptions, locationProvider, pushProvider, channelProvider, inAppProvider);
        return new AccengageModule(module, new AccengageNotificationHandler() {
            @Override
            public j_2 getNotificationProvider() {
                // Read on each call, so callers see the module's current field value rather than
                // one captured at build time.
                return module.i;
            }
        });
    }

    @Override
    public String getPackageVersion() {
        // Same version as getAirshipVersion, prefixed with the artifact coordinates.
        return "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-accengage:16.3.0";
    }

    @Override
    public String getAirshipVersion() {
        return "16.3.0";
    }
}
