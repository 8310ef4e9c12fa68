/*
 * Turns a configuration section into a Play services LocationRequest and, when that succeeds,
 * wraps it in a FusedLocationEventProducer. getLocationRequest fills the request in a fixed order:
 * priority, fastest interval, interval, smallest displacement. Each setter reads one required key.
 * A missing key or an unknown priority name raises InvalidConfigurationException, which build
 * catches, traces and turns into an absent result, so callers never see the exception.
 */
package com.talvato.android.quinoa.lib.components.builders;

import com.google.android.gms.location.LocationRequest;
import com.google.common.base.Optional;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.FusedLocationEventProducer;
import com.talvato.android.quinoa.lib.components.ISensorEventProducer;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;

/**
 * Builder for creating FusedLocationEventProducer
 */
public class FusedLocationEventBuilder implements ISensorComponentBuilder {
    private static final Tracer TRACER = new Tracer("FusedLocationEventBuilder");

    @Override
    public Optional<ISensorEventProducer> build(ConfigSection configSection,
                                                AppContext appContext,
                                                QuinoaContext quinoaContext) {
        Optional<ISensorEventProducer> result;

        // Both the absent branch and the catch produce Optional.absent(); only the catch also
        // traces the cause.
        try {
            Optional<LocationRequest> locationRequest = getLocationRequest(configSection);

            if (!locationRequest.isPresent()) {
                result = Optional.absent();
            } else {
                ISensorEventProducer producer =
                        new FusedLocationEventProducer(quinoaContext, appContext, locationRequest.get());

                result = Optional.of(producer);
            }
        } catch (InvalidConfigurationException e) {
            TRACER.traceError(e);
            result = Optional.absent();
        }

        return result;
    }

    /**
     * Protected so a subclass can supply its own request. The first failing step stops the chain,
     * so when several keys are missing the error names the earliest one. With no priority and no
     * interval, for example, the message mentions priority.
     */
    protected Optional<LocationRequest> getLocationRequest(ConfigSection configSection) throws InvalidConfigurationException {
        LocationRequest request = new LocationRequest();

        // The priority is fetched here and passed in, whereas each of the other setters reads its
        // own key from the section.
        Optional<String> priorityStr = configSection.getStringValue("priority");

        if (!setPriority(request, priorityStr)) {
            return Optional.absent();
        }

        if (!setFastestInterval(request, configSection)) {
            return Optional.absent();
        }

        if (!setInterval(request, configSection)) {
            return Optional.absent();
        }

        if (!setSmallestDisplacement(request, configSection)) {
            return Optional.absent();
        }

        return Optional.of(request);
    }

    /**
     * Resolves the priority name through priorityToInt and stores it on the request. An
     * unrecognised name throws, and the message quotes the offending name.
     */
    private boolean setPriority(LocationRequest request, Optional<String> priorityStr) throws InvalidConfigurationException {
        boolean result;

        if (!priorityStr.isPresent()) {
            missingKey("priority");
            result = false;
        } else {
            Optional<Integer> optionalPriority = priorityToInt(priorityStr.get());

            if (!optionalPriority.isPresent()) {
                String msg = "Could not resolve priority with name: '" + priorityStr.get() + "'";
                throw new InvalidConfigurationException(msg);
            }

            request.setPriority(optionalPriority.get());
            result = true;
        }

        return result;
    }

    /**
     * Matching ignores case, so "priority_low_power" maps to LocationRequest.PRIORITY_LOW_POWER.
     * Any other name, including a misspelling, yields absent.
     */
    private Optional<Integer> priorityToInt(String priorityName) {
        if (priorityName.equalsIgnoreCase("PRIORITY_HIGH_ACCURACY")) {
            return Optional.of(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } else if (priorityName.equalsIgnoreCase("PRIORITY_BALANCED_POWER_ACCURACY")) {
            return Optional.of(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        } else if (priorityName.equalsIgnoreCase("PRIORITY_LOW_POWER")) {
            return Optional.of(LocationRequest.PRIORITY_LOW_POWER);
        } else if (priorityName.equalsIgnoreCase("PRIORITY_NO_POWER")) {
            return Optional.of(LocationRequest.PRIORITY_NO_POWER);
        } else {
            return Optional.absent();
        }
    }

    private boolean setFastestInterval(LocationRequest request, ConfigSection configSection) throws InvalidConfigurationException {
        boolean result;

        Optional<Long> fastestIntervalOpt = configSection.getLongValue("fastestInterval");

        if (!fastestIntervalOpt.isPresent()) {
            missingKey("fastestInterval");
            result = false;
        } else {
            request.setFastestInterval(fastestIntervalOpt.get());
            result = true;
        }

        return result;
    }

    private boolean setInterval(LocationRequest request, ConfigSection configSection) throws InvalidConfigurationException {
        boolean result;

        // Same pattern as the other setters: the "interval" key is required and its value goes to
        // the request untouched.
        Optional<Long> intervalOpt = configSection.getLongValue("interval");

        if (!intervalOpt.isPresent()) {
            missingKey("interval");
            result = false;
        } else {
            request.setInterval(intervalOpt.get());
            result = true;
        }

        return result;
    }

    private boolean setSmallestDisplacement(LocationRequest request, ConfigSection configSection) throws InvalidConfigurationException {
        boolean result;

        // The setting is read as a long and widened to float by the call to
        // setSmallestDisplacement, so only whole-number displacements can be configured here.
        Optional<Long> smallestDisplacementOpt = configSection.getLongValue("smallestDisplacement");

        if (!smallestDisplacementOpt.isPresent()) {
            missingKey("smallestDisplacement");
            result = false;
        } else {
            request.setSmallestDisplacement(smallestDisplacementOpt.get());
            result = true;
        }

        return result;
    }

    /**
     * Declared void but never returns normally. Every caller relies on it throwing to stop
     * building the request.
     */
    private void missingKey(String key) throws InvalidConfigurationException {
        throw new InvalidConfigurationException("Missing required setting " + key);
    }
}
