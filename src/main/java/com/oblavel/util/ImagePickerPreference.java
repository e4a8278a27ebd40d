/*
 * Shows a small image preview in the preference row's widget area, loaded from imageUri on every
 * bind and backed by a shared summary provider.
 */
package com.oblavel.util;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.Preference;

import com.oblavel.lockscreen.R;

import unnamed.NodeHelper;
import androidx.preference.PreferenceViewHolder;

public final class ImagePickerPreference extends Preference {
    public ImagePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.layout_image_picker_preference);

        // shared summary provider, created on first use
        NodeHelper provider = NodeHelper.instance;
        if (provider == null) {
            provider = new NodeHelper((byte) 26);
            NodeHelper.instance = provider;
        }
        setSummaryProvider(provider);
    }

    /**
     * Starts as Uri.EMPTY; a new value shows up only at the next bind.
     */
    public Uri imageUri = Uri.EMPTY;

    public ImageView previewView = null;

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        previewView = (ImageView) holder.findViewById(R.id.preference_previewView);
        // setImageURI can throw SecurityException when access to the URI is not granted; the
        // preview then falls back to Uri.EMPTY.
        try {
            previewView.setImageURI(imageUri);
        } catch (SecurityException e) {
            previewView.setImageURI(Uri.EMPTY);
        }
    }
}
