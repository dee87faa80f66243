package com.mbridge.msdk.playercommon.exoplayer2.upstream;

/**
 * A data source that reads over HTTP.
 */
public interface HttpDataSource extends DataSource {

    /**
     * The only method, so a lambda can serve as a factory.
     */
    interface Factory {
        HttpDataSource createDataSource();
    }
}
