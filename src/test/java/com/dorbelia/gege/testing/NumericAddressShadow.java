package com.dorbelia.gege.testing;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device takes only address literals as numeric; Robolectric resolves the name, so "localhost" (the OSS
 * endpoint of the backend replacement) would send the OSS SDK down its IP path. Use with
 * {@code @Config(shadows = NumericAddressShadow.class)}.
 */
@Implements(InetAddresses.class)
public class NumericAddressShadow {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        return address.matches("[0-9.]+") || address.contains(":");
    }
}
