package com.oblavel.lockscreen;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import unnamed.SvgDocument;
import unnamed.ImageLoaderModule;
import unnamed.PolymorphicHelper;
import unnamed.ComponentRegistry;
import unnamed.VariantDecoder;

/**
 * Lets Glide load SVG: streams decode to SvgDocument, then transcode to PictureDrawable. Without
 * the transcoder a decoded SVG cannot be shown as a drawable.
 */
public class SvgModule extends ImageLoaderModule {
    @Override
    public final void registerComponents(Context context, Glide glide, ComponentRegistry registry) {
        // Transcode parsed SVG documents into PictureDrawables
        registry.registerTranscoder(SvgDocument.class, PictureDrawable.class, new PolymorphicHelper((byte) 13));

        // Decode InputStreams into SVG documents
        registry.appendDecoder("legacy_append", InputStream.class, SvgDocument.class, new VariantDecoder((byte) 1));
    }
}
