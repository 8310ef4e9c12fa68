package com.talvato.android.quinoa.lib.components.builders;

import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Used to construct {@link com.talvato.android.quinoa.lib.components.ISensorEventProducer}s
 * from {@link com.talvato.android.quinoa.lib.configuration.ConfigSection}s
 */
public interface ISensorComponentBuilder {

    /**
     * Build the component from the configuration section
     * @param configSection the configuration section that tells us how to configure the component
     * @param appContext the app context
     * @param quinoaContext the Quinoa context
     * @return a fully built {@link com.talvato.android.quinoa.lib.components.ISensorEventProducer}
     */
    Optional<ISensorEventProducer> build(ConfigSection configSection,
                                         AppContext appContext,
                                         QuinoaContext quinoaContext);

}
