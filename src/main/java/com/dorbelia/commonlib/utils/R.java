package com.dorbelia.commonlib.utils;

/**
 * global constant class.
 * Used to define the system to call the various names of resources
 */

public final class R {


    public static final class string {
        private string() {

        }

        public static final int app_name = 2131623998;

    }
}
