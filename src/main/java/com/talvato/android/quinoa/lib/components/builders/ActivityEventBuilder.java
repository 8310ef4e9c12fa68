/*
 * Builds an ActivityEventProducer from the required "interval" setting, passing the app context
 * and the interval value straight through. A missing interval is reported through the tracer and
 * becomes an absent result, so the caller gets no exception.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.ActivityEventProducer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builder class for ActivityEventProducers
 */
public class ActivityEventBuilder implements ISensorComponentBuilder {
    private static final Tracer TRACER = new Tracer("ActivityEventBuilder");

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {
        Optional<ISensorEventProducer> result;

        try {
            Optional<Long> interval = configSection.getLongValue("interval");

            // Throwing here routes the missing-key case into the catch below. The error is traced
            // once there and the method still returns normally with an absent result.
            if (!interval.isPresent()) {
                throw new InvalidConfigurationException("interval is required");
            }

            ISensorEventProducer producer = new ActivityEventProducer(appContext, interval.get());
            result = Optional.of(producer);
        } catch (InvalidConfigurationException e) {
            TRACER.traceError(e);
            result = Optional.absent();
        }

        return result;
    }
}
