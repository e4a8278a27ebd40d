/*
 * Registers SVG support with Glide. A decoder turns an InputStream into an SvgDocument, appended
 * after the stream decoders already in that bucket, and a transcoder turns that document into a
 * PictureDrawable for display.
 */
package com.oblavel.lockscreen;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import unnamed.SvgDocument;
import unnamed.PolymorphicHelper;
import unnamed.VariantDecoder;

public class SvgModule extends AppGlideModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Transcode parsed SVG documents into PictureDrawables
        registry.register(SvgDocument.class, PictureDrawable.class, new PolymorphicHelper((byte) 13));

        // Decode InputStreams into SVG documents
        registry.append("legacy_append", InputStream.class, SvgDocument.class, new VariantDecoder((byte) 1));
    }
}
