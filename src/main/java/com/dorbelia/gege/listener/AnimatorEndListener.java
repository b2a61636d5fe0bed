package com.dorbelia.gege.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener for the end of an animation; the other callbacks do nothing.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
}
