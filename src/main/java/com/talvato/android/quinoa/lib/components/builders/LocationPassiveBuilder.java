/*
 * Builds a LocationPassiveEventProducer from the "minTimeInterval" long and "minDistanceInterval"
 * float settings, in the same way as the network builder.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.components.LocationPassiveEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builder for creating passive location providers
 */
public class LocationPassiveBuilder implements ISensorComponentBuilder {

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {

        Optional<ISensorEventProducer> result;

        Optional<Long> timeInterval = configSection.getLongValue("minTimeInterval");
        Optional<Float> distanceInterval = configSection.getFloatValue("minDistanceInterval");

        // Either key missing gives an absent result. Nothing is thrown or traced, so the only sign
        // of a bad section is the empty Optional the caller receives.
        if (!timeInterval.isPresent() || !distanceInterval.isPresent()) {
            result = Optional.absent();
        } else {
            // The values are forwarded as read, with the Quinoa context first and the app context
            // second.
            ISensorEventProducer eventProducer =
                    new LocationPassiveEventProducer(quinoaContext, appContext, timeInterval.get(), distanceInterval.get());

            result = Optional.of(eventProducer);
        }

        return result;
    }
}
