/*
 * Contract for supplying the Animator objects to run on a given View.
 */
package com.bx.uiframework.widget.recycleview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 动画提供者接口
 */
public interface AnimatorProvider {
    Animator[] getAnimators(View view);
}
