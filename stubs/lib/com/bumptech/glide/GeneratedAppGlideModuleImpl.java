// Stand-in for the class that Glide's annotation processor generates from the app's AppGlideModule (the processor is not run: the tree holds two AppGlideModules, and Glide takes one): applies GlideConfiguration and makes Glide.with hand out the app's ImageRequestManager.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bx.infrastructure.imageLoader.GlideConfiguration;
import com.bx.infrastructure.imageLoader.ImageRequestManager;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfiguration appGlideModule = new GlideConfiguration();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return ImageRequestManager::new;
    }
}
