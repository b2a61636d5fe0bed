/*
 * Provides a plain AppCompat activity base without the Rx lifecycle subject. Its onCreate
 * optionally makes the status bar translucent, always applies light status bar mode, inflates and
 * binds the subclass layout, and then calls initView and initData, which do nothing by default.
 */
package com.bx.uiframework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.bx.uiframework.qmui.StatusBarHelper;

/**
 * 不带RxJava 的基础 {@link AppCompatActivity}
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    protected final String tag = getClass().getSimpleName();

    public Context context;

    static {
        // Runs once when the class loads, before any instance exists, to turn on vector drawables
        // loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (shouldSetStatusBar()) {
            StatusBarHelper.translucent(this);
        }
        StatusBarHelper.setLightMode(this);
        // The layout is inflated with no parent and then cast to ViewGroup, so its root view must
        // be a ViewGroup or the cast throws.
        View layoutView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView((ViewGroup) layoutView);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void initData() {

    }

    protected boolean shouldSetStatusBar() {
        return false;
    }
}
