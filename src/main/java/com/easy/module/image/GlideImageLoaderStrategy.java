/*
 * Stores the application context of whatever context is passed, so keeping a strategy never keeps
 * an activity alive.
 */
package com.easy.module.image;

import android.content.Context;

/**
 * Loads images with Glide; holds the application context.
 */
public class GlideImageLoaderStrategy {

    private final Context context;

    public GlideImageLoaderStrategy(Context context) {
        this.context = context.getApplicationContext();
    }
}
