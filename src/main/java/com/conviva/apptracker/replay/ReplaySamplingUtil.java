package com.conviva.apptracker.replay;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * Utility class for deterministic sampling of replay sessions based on client IDs.
 *
 * <p>This class implements consistent hashing-based sampling that ensures the same
 * client ID always produces the same sampling result for a given sample rate.
 * The sampling algorithm uses a polynomial hash function with a prime to
 * distribute client IDs across the hash space.</p>
 */
public final class ReplaySamplingUtil {

    /**
     * Prime number used in the polynomial hash function for consistent sampling.
     */
    private final static long LARGE_PRIME_INT = 79;

    /**
     * Calculates a hash value for the components of a client ID.
     *
     * <p>Uses a polynomial rolling hash algorithm with a prime. The algorithm is:
     * result = ((...((0+1)*P + id0)*P + id1)*P + id2)*P + ...</p>
     *
     * @param id the client ID whose components are hashed
     * @return integer hash value for consistent sampling
     */
    private static int clientIdHash(final ClientId id) {
        return clientIdHash(id, 0);
    }

    /**
     * Calculates a hash value for the components of a client ID, starting from a seed.
     *
     * <p>Uses a polynomial rolling hash algorithm with a prime. The algorithm is:
     * result = ((...((seed+1)*P + id0)*P + id1)*P + id2)*P + ...</p>
     *
     * @param id the client ID whose components are hashed
     * @param mod seed value the hash starts from
     * @return integer hash value for consistent sampling
     */
    private static int clientIdHash(final ClientId id, final long mod) {
        // Long arithmetic wraps on overflow, and the int cast keeps the low 32 bits, so the result
        // stays deterministic. Example: ids {2,3} give ((1*79+2)*79+3)*79 = 505758. An empty id
        // gives 79.
        long sum = mod;
        sum = sum + 1;
        for (long i : id.getIds()) {
            sum = sum * LARGE_PRIME_INT + i;
        }
        sum = sum * LARGE_PRIME_INT;
        return (int) sum;
    }

    /**
     * Calculates the sampling rate for a client ID.
     *
     * <p>Converts the hash value to a normalized sampling rate between 0.0 and 1.0,
     * where 0.0 represents the lowest possible hash value and 1.0 represents the
     * highest possible hash value.</p>
     *
     * @param k the client ID to calculate the sampling rate for
     * @return sampling rate as a double between 0.0 and 1.0
     */
    private static double sampleRate(ClientId k) {
        // Shifts the signed hash by 2^31 into 0..2^32-1 and divides by 2^32-1. The long casts keep
        // the addition from overflowing int. Example: Integer.MIN_VALUE gives 0.0,
        // Integer.MAX_VALUE gives 1.0, and 0 gives about 0.5.
        double res = ((long) clientIdHash(k) + (long) Integer.MAX_VALUE + 1) / (((double) ((long) Integer.MAX_VALUE)) * 2 + 1);
        return res;
    }

    /**
     * Calculates the minimum sampling rate required for inclusion.
     *
     * <p>This is the complement of the sample rate, representing the threshold
     * that the provided sample rate must meet or exceed for the client to be included.</p>
     *
     * @param k the client ID to calculate the minimum rate for
     * @return minimum sampling rate for inclusion
     */
    private static double minimumSampleRateForInclusion(ClientId k) {
        return 1 - sampleRate(k);
    }

    /**
     * Determines whether a client should be included based on the desired sample rate.
     *
     * <p>A client is included if the provided sampleRate is greater than or equal to
     * the minimum sampling rate required for inclusion. This ensures that clients
     * with higher hash values are more likely to be included in the sample.</p>
     *
     * @param sampleRate the desired sampling rate (0.0 - 1.0), e.g., 1.0 == 100%, 0.0 == 0%
     * @param clientId the client ID to check for inclusion
     * @return true if the client should be included in the sample, false otherwise
     */
    public static boolean shouldInclude(double sampleRate, String clientId) {
        // The same clientId always gets the same decision for a given rate. A rate of 1.0 includes
        // everyone. A rate of 0.0 includes only ids whose hash is Integer.MAX_VALUE. A null or
        // empty id always hashes to 79.
        return sampleRate >= minimumSampleRateForInclusion(new ClientId(clientId));
    }

    /**
     * Represents an opaque identifier used for consistent sampling.
     *
     * <p>The sampling algorithm uses the long components of the ID to produce
     * consistent hash values for sampling decisions.</p>
     */
    public static final class ClientId {
        /**
         * Array of long values representing the components of the client ID.
         */
        private final long[] ids;

        /**
         * Creates a new ClientId from a string representation.
         *
         * <p>The string should contain dot-separated long values, e.g., "123.456.789.101112".
         * Components that cannot be parsed as a long are stored as 0.</p>
         *
         * @param string dot-separated string of long values, or null/empty for empty ClientId
         */
        public ClientId(String string) {
            if (!TextUtils.isEmpty(string)) {
                // split drops trailing empty parts, so "1.2." yields two parts. ".5" yields an
                // empty first part, which is stored as 0.
                String[] split = string.split("\\.");
                ids = new long[split.length];

                for (int i = 0; i < split.length; i++) {
                    try {
                        ids[i] = Long.parseLong(split[i]);
                    } catch (final NumberFormatException numberFormatException) {
                        // An unparsable part still keeps its position, so "a.5" hashes the same as
                        // "0.5".
                        ids[i] = 0;
                    }
                }
            } else {
                ids = new long[0];
            }
        }

        /**
         * Returns a copy of the internal ID array.
         *
         * <p>Returns a defensive copy to prevent external modification of the ClientId's
         * internal state, preserving immutability.</p>
         *
         * @return copy of the internal long array
         */
        public long[] getIds() {
            return ids.clone();
        }

        /**
         * Returns a string representation of the client ID.
         *
         * <p>The format is "ClientId[id0, id1, ...]" where each component
         * is separated by commas and spaces.</p>
         *
         * @return string representation of the client ID
         */
        @Override
        public String toString() {
            return "ClientId" + Arrays.toString(ids);
        }
    }
}
