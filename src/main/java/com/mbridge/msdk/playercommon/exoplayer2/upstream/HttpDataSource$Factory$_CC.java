/*
 * Supplies a static default for HttpDataSource.Factory that delegates data-source creation to the
 * given factory.
 */
package com.mbridge.msdk.playercommon.exoplayer2.upstream;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 8, versionHash = "7a5b85d3ee2e0991ca3502602e9389a98f55c0576b887125894a7ec03823f8d3")
public final class HttpDataSource$Factory$_CC {
    /**
     * Returns the factory's own createDataSource result; a null factory throws
     * NullPointerException.
     */
    public static DataSource $default$createDataSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
