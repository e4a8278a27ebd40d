package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.oblavel.lockscreen.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor generates for the app's AppGlideModule (SvgModule); Glide
 * looks it up by name when it initialises and runs the module's registrations through it.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new SvgModule();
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
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
