/*
 * Each click reads the fragment's playAudioBox at click time and saves its checked state, so the
 * stored flag follows the box and not the clicked view.
 */
package com.oblavel.util;

import android.view.View;


/** Stores whether a video wallpaper plays its sound ("enable_wallpaper_audio"). */
public final class PlayAudioClickListener implements View.OnClickListener {

    public final ResourceListPreference.ResourceListDialogFragment fragment;

    public PlayAudioClickListener(ResourceListPreference.ResourceListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getPreference().getSharedPreferences().edit()
                .putBoolean("enable_wallpaper_audio", this.fragment.playAudioBox.isChecked()).apply();
    }
}
