/*
 * Wraps a DeviceInfoQueryableComponent in a FixedIntervalComponentQuerier that is given the
 * required "interval" value, in the same shape as the battery level builder.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.DeviceInfoQueryableComponent;
import com.talvato.android.quinoa.lib.components.FixedIntervalComponentQuerier;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builder for creating a device info component
 */
public class DeviceInfoBuilder implements ISensorComponentBuilder {

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {

        Optional<Long> interval = configSection.getLongValue("interval");

        // A missing interval fails with a RuntimeException instead of an absent result, so callers
        // must be ready for an unchecked exception from build.
        if (!interval.isPresent()) {
            throw new RuntimeException("The config key interval must be present.");
        }
        DeviceInfoQueryableComponent queryable = new DeviceInfoQueryableComponent(appContext);

        // The interval value is handed over unchanged; the builder does no unit conversion.
        ISensorEventProducer adapter = new FixedIntervalComponentQuerier(
                appContext, quinoaContext, queryable, interval.get());

        return Optional.of(adapter);
    }
}
