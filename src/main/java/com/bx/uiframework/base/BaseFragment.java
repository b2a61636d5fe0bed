package com.bx.uiframework.base;

import android.os.Bundle;

/**
 * {@link BaseFragment2} for the fragments that name their hooks initArguments and useEventBus.
 */
public abstract class BaseFragment extends BaseFragment2 {

    protected abstract void initArguments(Bundle bundle);

    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        initArguments(arguments);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return useEventBus();
    }
}
