/*
 * Builds a LocationGpsEventProducer from two required settings: "minTimeInterval", read as a long,
 * and "minDistanceInterval", read as a float. If either is missing, the failure is traced and the
 * result is absent, so build never throws for configuration problems.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.components.LocationGpsEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Class to create a location gps component
 */
public class LocationGpsBuilder implements ISensorComponentBuilder {
    private static final Tracer TRACER = new Tracer("LocationGpsBuilder");

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {
            Optional<ISensorEventProducer> result;

            try {
                Optional<Long> timeInterval = configSection.getLongValue("minTimeInterval");
                Optional<Float> distanceInterval = configSection.getFloatValue("minDistanceInterval");

                // One shared message covers both keys, so the traced error does not say which of
                // the two was missing.
                String errorMsg = "minTimeInterval and minDistanceInterval is required";

                // Both values must be present; a section with only minTimeInterval still fails.
                if (!timeInterval.isPresent() || !distanceInterval.isPresent()) {
                    throw new InvalidConfigurationException(errorMsg);
                }
                ISensorEventProducer eventProducer =
                        new LocationGpsEventProducer(quinoaContext, appContext,
                                timeInterval.get(), distanceInterval.get());

                result = Optional.of(eventProducer);
            } catch (InvalidConfigurationException e) {
                // The network and passive builders fail silently, but this path leaves a trace of
                // the error.
                TRACER.traceError(e);
                result = Optional.absent();
            }

            return result;
    }
}
