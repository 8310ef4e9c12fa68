package com.talvato.android.quinoa.lib.configuration;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.talvato.android.quinoa.lib.Tracer;

import java.util.Map;

/**
 * Stores core components of a configuration.
 *
 * Each parameter of any configuration is parsed as Optional:
 * When the parameter is present "Optional.of(value)" will be returned, else
 * "Optional.absent()" will be returned by the getters of this class.
 *
 *
 */
public class ConfigSection
{
    private static final Tracer TRACER = new Tracer("ConfigSection");

    /**
     * The map is kept by reference, so later changes to it show up in the getters and in equals.
     */
    private final Map<String, Object> mConfigSettings;

    public ConfigSection(Map<String, Object> configSettings)
    {
        this.mConfigSettings = configSettings;
    }

    /**
     * Get a long value from the configuration.
     * The parameter will be parsed as {@link Optional}.
     *
     * @param key the setting key for which to retrieve the value from the config.
     * @return Optional<Long> value.
     */
    public Optional<Long> getLongValue(String key)
    {
        Object setting = mConfigSettings.get(key);

        if (setting != null)
        {
            try
            {
                // Gson parses JSON numbers in an Object map as Double. The cast goes through
                // Double, and longValue truncates, so 1.9 gives 1 and -1.9 gives -1.
                return Optional.of(((Double) setting).longValue());
            }
            catch (Exception e)
            {
                // A value of another type, such as the string "5", throws ClassCastException and
                // yields absent.
                TRACER.traceError(e);
            }
        }
        return Optional.absent();
    }

    /**
     * Get a boolean value from the configuration.
     * The parameter will be parsed as {@link Optional}.
     *
     * @param key
     * @return Optional<Boolean> value.
     */
    public Optional<Boolean> getBooleanValue(String key)
    {
        Object setting = mConfigSettings.get(key);

        if (setting != null)
        {
            try
            {
                // Only JSON booleans qualify. The string "true" yields absent.
                return Optional.of((Boolean) setting);
            }
            catch (Exception e)
            {
                TRACER.traceError(e);
            }
        }
        return Optional.absent();
    }

    /**
     * Get a float value from the configuration.
     * The parameter will be parsed as {@link Optional}.
     *
     * @param key
     * @return Optional<Float> value.
     */
    public Optional<Float> getFloatValue(String key)
    {
        Object setting = mConfigSettings.get(key);

        if (setting != null)
        {
            try
            {
                // Narrowing to float keeps about seven significant digits, so 0.123456789 reads
                // back as roughly 0.12345679.
                return Optional.of(((Double) setting).floatValue());
            }
            catch (Exception e)
            {
                TRACER.traceError(e);
            }
        }
        return Optional.absent();
    }

    /**
     * Get a String value from the configuration.
     * The parameter will be parsed as {@link Optional}.
     *
     * @param key
     * @return Optional<String> value.
     */
    public Optional<String> getStringValue(String key)
    {
        Object setting = mConfigSettings.get(key);

        if (setting == null)
        {
            return Optional.absent();
        }

        // Any type is accepted. A JSON number arrives as Double, so 5 becomes "5.0".
        String asString = setting.toString();

        // An empty string is treated the same as a missing key.
        if (Strings.isNullOrEmpty(asString))
        {
            return Optional.absent();
        }

        return Optional.of(asString);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof ConfigSection)) return false;

        ConfigSection that = (ConfigSection) o;

        return mConfigSettings != null ? mConfigSettings.equals(that.mConfigSettings) : that.mConfigSettings == null;
    }

    @Override
    public int hashCode()
    {
        return mConfigSettings != null ? mConfigSettings.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "ConfigSection{" +
                "mConfigSettings=" + mConfigSettings +
                '}';
    }

}
