/*
 * Returns a present BatteryEventProducer built from the app context alone. The configuration
 * section and the Quinoa context are ignored, so no setting can make this builder fail or return
 * absent.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.BatteryEventProducer;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Class to create a BatteryEventProducer
 */
public class BatteryEventBuilder implements ISensorComponentBuilder {

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {
        // No keys are read, so an empty configuration section is enough.
        return Optional.of(new BatteryEventProducer(appContext));
    }
}
