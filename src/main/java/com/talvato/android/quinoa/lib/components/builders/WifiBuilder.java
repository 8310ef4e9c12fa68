/*
 * Chooses between a bare WifiComponent and one wrapped in a FixedIntervalComponentTrigger, based
 * on the optional "strict" flag.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.FixedIntervalComponentTrigger;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.components.wifi.WifiComponent;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Class to create a WifiComponent
 */
public class WifiBuilder implements ISensorComponentBuilder {

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {
        Optional<ISensorEventProducer> result;

        Optional<Boolean> strictOpt = configSection.getBooleanValue("strict");

        // An absent strict flag defaults to false, so a section with no keys at all still yields a
        // plain WifiComponent.
        boolean strict = false;
        if (strictOpt.isPresent()) {
            strict = strictOpt.get();
        }

        // In non-strict mode the interval setting is ignored even when present.
        if (!strict) {
            result = Optional.of(new WifiComponent(appContext));
        } else {
            Optional<Long> intervalOpt = configSection.getLongValue("interval");

            // Strict mode requires interval. Strict=true with interval=60 gives a trigger carrying
            // 60, while strict=true with no interval gives absent and no error is traced.
            if (intervalOpt.isPresent()) {
                FixedIntervalComponentTrigger component =
                        new FixedIntervalComponentTrigger(appContext, quinoaContext,
                                new WifiComponent(appContext), intervalOpt.get());

                result = Optional.of(component);
            } else {
                result = Optional.absent();
            }
        }

        return result;
    }
}
