package com.talvato.android.quinoa.lib.configuration;

import java.util.Map;

/**
 * Stores core components of a the general configuration
 *
 * Each parameter of a general configuration is parsed as Optional:
 * When the parameter is present "Optional.of(value)" will be returned, else
 * "Optional.absent()" will be returned by the getters of this class.
 *
 *
 */
public class GeneralConfigSection extends ConfigSection
{
    /**
     * Gson serializes this field by name when sections are saved.
     */
    private final GeneralConfigType mSectionType;

    public GeneralConfigSection(GeneralConfigType sectionType, Map<String, Object> configSettings)
    {
        super(configSettings);
        this.mSectionType = sectionType;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof GeneralConfigSection)) return false;
        // The settings map must match as well as the section type.
        if (!super.equals(o)) return false;

        GeneralConfigSection that = (GeneralConfigSection) o;

        return mSectionType == that.mSectionType;

    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // The type hash is mixed into the parent hash as 31 * mapHash + typeHash.
        result = 31 * result+ (mSectionType != null ? mSectionType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "GeneralConfigSection{" +
                "mSectionType=" + mSectionType +
                "} " + super.toString();
    }

}
