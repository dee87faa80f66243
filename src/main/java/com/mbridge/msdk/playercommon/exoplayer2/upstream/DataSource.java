package com.mbridge.msdk.playercommon.exoplayer2.upstream;

/**
 * A source of media data.
 */
public interface DataSource {
}
