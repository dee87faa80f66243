/*
 * Checks that the default createDataSource helper, given a lambda factory, returns the very
 * instance that factory made, compared by identity.
 */
package com.mbridge.msdk.playercommon.exoplayer2.upstream;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HttpDataSourceFactoryTest {
    @Test
    public void defaultCreateDataSourceReturnsWhatTheFactoryMade() {
        HttpDataSource made = new HttpDataSource() {
        };
        assertSame(made, HttpDataSource$Factory$_CC.$default$createDataSource(() -> made));
    }
}
