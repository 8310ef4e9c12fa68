package com.talvato.android.quinoa.lib.helpers;

public class MathHelper {

    /**
     * Rounds the specified value to three decimal places.
     *
     * @param value The value to convert to double
     * @return Returns a double which represents the value argument
     */
    public static double toDouble(final double value) {
        return toDouble(value, 3);
    }

    /**
     * Converts the specified value to a double and rounds the result to the number of
     * significant decimal places specified
     *
     * @param value The double precision floatingpoint number to be rounded
     * @param precision The number of decimal places in the return value
     * @return Returns the number nearest to value that contains a number of fractional digits equal to digits
     */
    public static double toDouble(final double value, final int precision) {
        final double multipler = Math.pow(10, precision);

        // Math.round returns a long, so scaled values beyond the long range are clamped.
        final double rounded = Math.round(value * multipler);

        return rounded / multipler;
    }
}
