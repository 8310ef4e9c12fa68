/*
 * Builds a LocationNetworkEventProducer from "minTimeInterval" (long) and "minDistanceInterval"
 * (float). Both values are passed through unchanged along with the Quinoa and app contexts.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.components.LocationNetworkEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builder for creating location network provider components
 */
public class LocationNetworkBuilder implements ISensorComponentBuilder {

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {

        Optional<ISensorEventProducer> result;

        Optional<Long> timeInterval = configSection.getLongValue("minTimeInterval");
        Optional<Float> distanceInterval = configSection.getFloatValue("minDistanceInterval");

        // If either key is missing, the builder returns absent without throwing or tracing. A
        // misconfigured section therefore produces no producer and no log entry here, and callers
        // must check the Optional.
        if (!timeInterval.isPresent() || !distanceInterval.isPresent()) {
            result = Optional.absent();
        } else {
            // Argument order matters: the Quinoa context comes before the app context, then time
            // before distance.
            ISensorEventProducer eventProducer =
                    new LocationNetworkEventProducer(quinoaContext, appContext, timeInterval.get(), distanceInterval.get());

            result = Optional.of(eventProducer);
        }

        return result;
    }
}
