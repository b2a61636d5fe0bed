/*
 * Read-only event carrying one boolean, set in the constructor and read through isEnabled().
 */
package com.dorbelia.gege.payload.holder;

/**
 * 开关持有者
 */
public class FlagHolder {
    private boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
