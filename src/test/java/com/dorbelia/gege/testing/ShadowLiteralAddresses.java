package com.dorbelia.gege.testing;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device only a literal address is numeric; Robolectric resolves the name, so "localhost" counts as one and the
 * OSS SDK then sends no Host header to the backend replacement. {@code @Config(shadows = ShadowLiteralAddresses.class)}.
 */
@Implements(InetAddresses.class)
public class ShadowLiteralAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return com.google.common.net.InetAddresses.isInetAddress(address);
    }
}
