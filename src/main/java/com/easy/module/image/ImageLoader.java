/*
 * One eagerly created instance holds the current strategy; setStrategy replaces it, and it stays
 * null until first set.
 */
package com.easy.module.image;

/**
 * Entry point for image loading; the strategy set here decides how images are loaded.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private GlideImageLoaderStrategy strategy;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void setStrategy(GlideImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }
}
