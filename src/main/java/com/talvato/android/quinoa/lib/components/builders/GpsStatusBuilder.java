/*
 * Produces a GpsStatusEventProducer from the app and Quinoa contexts. The configuration section is
 * not read, so this builder never returns absent.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.GpsStatusEventProducer;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builder for building a GpsStatusEventProducer
 */
public class GpsStatusBuilder implements ISensorComponentBuilder {

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {
        // No settings are checked, so any configuration, including an empty section, yields a
        // producer.
        return Optional.of(new GpsStatusEventProducer(appContext, quinoaContext));
    }
}
