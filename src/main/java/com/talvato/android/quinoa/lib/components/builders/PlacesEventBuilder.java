/*
 * Builds a PlacesEventProducer and wraps it in a FixedIntervalComponentTrigger constructed with
 * the "interval" setting. The caller receives the trigger rather than the producer itself.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.FixedIntervalComponentTrigger;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.components.PlacesEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builds a PlacesEventProducer
 */
public class PlacesEventBuilder implements ISensorComponentBuilder {
    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {

        Optional<Long> intervalOpt = configSection.getLongValue("interval");
        Optional<ISensorEventProducer> result;

        // The interval is the only required key. Without it the result is absent, and nothing is
        // thrown or traced.
        if (intervalOpt.isPresent()) {
            PlacesEventProducer eventProducer = new PlacesEventProducer(appContext);

            // The trigger gets both contexts, while the producer it wraps is built from the app
            // context alone.
            FixedIntervalComponentTrigger trigger =
                    new FixedIntervalComponentTrigger(appContext, quinoaContext, eventProducer, intervalOpt.get());
            result = Optional.of(trigger);
        } else {
            result = Optional.absent();
        }

        return result;
    }
}
