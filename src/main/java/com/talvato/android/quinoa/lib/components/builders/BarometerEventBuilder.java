/*
 * Builds a BarometerEventProducer, turning the "interval" setting into an int count by multiplying
 * it by one million.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.BarometerEventProducer;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builder class for BarometerEventProducers
 */
public class BarometerEventBuilder implements ISensorComponentBuilder {
    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {
        Optional<Long> intervalSeconds = configSection.getLongValue("interval");

        // Unlike the builders that return absent, a missing interval here escapes to the caller as
        // an unchecked RuntimeException.
        if (!intervalSeconds.isPresent()) {
            throw new RuntimeException("The config key interval must be present.");
        }
        // The product is clamped to Integer.MAX_VALUE before the int cast so large values don't
        // wrap. Interval 5 gives 5,000,000. Interval 3000 gives 3,000,000,000, which exceeds
        // 2,147,483,647 and is clamped to it.
        int intervalMicroSeconds = (int) Math.min(Integer.MAX_VALUE, 1000000 * intervalSeconds.get());

        BarometerEventProducer eventProducer = new BarometerEventProducer(appContext, intervalMicroSeconds);

        return Optional.of(eventProducer);
    }
}
