package com.oblavel.util;

import android.widget.SeekBar;
import android.widget.TextView;

import com.oblavel.lockscreen.R;

/**
 * Vertical position seek bar listener.
 */
public final class VerticalPositionSeekListener
    implements SeekBar.OnSeekBarChangeListener {

    /**
     * Associated label text view.
     */
    public final TextView label;

    /**
     * Associated {@link DialogFragment}.
     */
    public final ResourceListPreference.ResourceListDialogFragment owner;

    /**
     * Constructor.
     *
     * @param myLabel the label
     * @param myOwner  owner of the instance
     */
    public VerticalPositionSeekListener(
            final ResourceListPreference.ResourceListDialogFragment myOwner,
            final TextView myLabel) {
        this.label = myLabel;
        this.owner = myOwner;
    }

    /**
     * Update label text.
     *
     * @param seekBar            the position seek bar
     * @param progress           current seek bar progress
     * @param fromUser           is triggered from user action
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        // The label follows every progress change, programmatic ones included, because fromUser is
        // not checked. Progress 40 shows as ": 40%" after the adjust text.
        String labelText = owner.getString(R.string.adjust_vertical_position) + ": "
                + progress + "%";
        this.label.setText(labelText);
    }

    /**
     * Implement {@link SeekBar.OnSeekBarChangeListener}
     * {@code onStartTrackingTouch} method.
     *
     * @param seekBar             input seek bar
     */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // do nothing
    }

    /**
     * Save progress in stop tracking touch.
     *
     * @param seekBar the seek bar
     */
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Only the value when the touch is released is stored. Changes without a touch gesture
        // update the label but not homeButtonPercent.
        Integer percent = seekBar.getProgress();
        this.owner.homeButtonPercent = percent;
    }
}
