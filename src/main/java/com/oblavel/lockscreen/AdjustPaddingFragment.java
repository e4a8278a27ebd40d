/*
 * Screen for adjusting one lock-screen element. Two sliders with matching text inputs set top and
 * bottom padding, and for non-widget elements a third slider picks a slot. onCreateView sizes the
 * slider ranges from the element type and screen height, decodes the slot from position and seeds
 * values from the Rect stored for prefKey. Only then does it attach the change and key listeners.
 */
package com.oblavel.lockscreen;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.oblavel.util.EndIconPreference;
import com.google.android.material.slider.Slider;

import unnamed.FragmentHolder;
import unnamed.OutlineColors;
import unnamed.RouteClickHandler;
import unnamed.SliderChangeListener;
import unnamed.SliderKeyListener;

/**
 * Edits padding and slot position for the element named by the static prefKey and position,
 * which must be set before the view is created.
 */
public class AdjustPaddingFragment extends FragmentHolder {
    /**
     * These static fields are shared by every instance; a later assignment changes what any newly
     * created view reads.
     */
    public static String prefKey;
    public static String position;
    public static String displayTime;
    public static String widgetTag;

    public EditText bottomInput;
    public EditText topInput;
    public int currentPosition = 0;
    public int minPosition = -50;
    public short maxPosition;
    /**
     * The simple name of the runtime class, reported as screen_class next to the fixed
     * screen_name.
     */
    public final String screenClass = this.getClass().getSimpleName();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableOptionsMenu();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AdjustPaddingFragment");
        bundle.putString("screen_class", screenClass);
        ((SettingsActivity) requireActivity()).setAnalyticsScreen(bundle);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.removeItem(R.id.preview_button);
        menu.removeItem(R.id.transportation_button);
        menu.removeItem(R.id.overflowMenu);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.adjust_position_view, container, false);
        Button save = view.findViewById(R.id.saveButton);
        save.setOnClickListener(new RouteClickHandler(this, view, (byte) 0));

        // Looked up by prefKey; with no entry, info is null and the controls keep the layout's
        // values.
        OutlineColors info = (OutlineColors) EndIconPreference.infoByKey.get(prefKey);

        Slider positionSeekBar = view.findViewById(R.id.positionSeekBar);
        Slider topSeekBar = view.findViewById(R.id.topSeekBar);
        Slider bottomSeekBar = view.findViewById(R.id.bottomSeekBar);
        LinearLayout positionLayout = view.findViewById(R.id.positionLayout);

        // Widgets get no slot slider and a padding range of 25. Other elements scale the range
        // with display height; 2400 pixels falls in the over-2000 band and gives 400.
        if (position.startsWith("Widget")) {
            positionSeekBar.setVisibility(View.INVISIBLE);
            positionLayout.setVisibility(View.GONE);
            maxPosition = 25;
            minPosition = -25;
        } else {
            int height = Resources.getSystem().getDisplayMetrics().heightPixels;
            if (height > 2500) maxPosition = 450;
            else if (height > 2000) maxPosition = 400;
            else if (height > 1000) maxPosition = 250;
            else maxPosition = 150;
        }

        topSeekBar.setValueFrom(0);
        topSeekBar.setValueTo(maxPosition);
        bottomSeekBar.setValueFrom(0);
        bottomSeekBar.setValueTo(maxPosition);

        // Slots run four per row: Top starts at 1, Middle at 5, Bottom at 9. A trailing 2, 3 or 4
        // (or -2_, -3_, -4_) adds one, two or three. Bottom3 gives 9 + 2 = 11 on a slider up to
        // 12. Edge has one value per row, so its slider ends at 3, and an unmatched position stays
        // 0.
        if (!position.startsWith("Widget")) {
            int verticalValues = 4;
            if (position.contains("Top")) {
                currentPosition = 1;
            }

            if (position.contains("Middle")) {
                currentPosition = 5;
            } else if (position.contains("Bottom")) {
                currentPosition = 9;
            } else if (position.contains("Edge")) {
                currentPosition = 1;
                verticalValues = 1;
            }

            if (position.endsWith("2") || position.contains("-2_")) {
                currentPosition++;
            } else if (position.endsWith("3") || position.contains("-3_")) {
                currentPosition += 2;
            } else if (position.endsWith("4") || position.contains("-4_")) {
                currentPosition += 3;
            }

            positionSeekBar.setValueTo(3 * verticalValues);
            positionSeekBar.setValue(currentPosition);

            TextView oldPosition = view.findViewById(R.id.oldPositionTextView);
            TextView newPosition = view.findViewById(R.id.newPositionTextView);
            // The old value keeps the starting slot; the new one goes to the slider's listener.
            oldPosition.setText(currentPosition + "");
            newPosition.setText(currentPosition + "");

            positionSeekBar.addOnChangeListener(new SliderChangeListener(newPosition, (byte) 2));
        }

        topInput = view.findViewById(R.id.topPaddingValue);
        bottomInput = view.findViewById(R.id.bottomPaddingValue);

        if (info != null) {
            Rect padding = (Rect) info.x;
            // A negative stored padding puts the slider at 0 because the range starts there, but
            // the input below shows the raw value.
            if (padding.top >= 0) {
                topSeekBar.setValue(padding.top);
            } else {
                topSeekBar.setValue(0);
            }

            topInput.setText(padding.top+"");

            if (padding.bottom >= 0) {
                bottomSeekBar.setValue(padding.bottom);
            } else {
                bottomSeekBar.setValue(0);
            }

            bottomInput.setText(padding.bottom+"");
        }

        // Listeners attach only after the initial setValue and setText calls, so seeding the
        // controls does not reach them.
        bottomInput.setOnKeyListener(new SliderKeyListener(this, bottomSeekBar, (byte) 0));
        topInput.setOnKeyListener(new SliderKeyListener(this, topSeekBar, (byte) 1));
        topSeekBar.addOnChangeListener(new SliderChangeListener(this, (byte) 0));
        bottomSeekBar.addOnChangeListener(new SliderChangeListener(this, (byte) 1));
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();

        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.adjust_padding_title);
        }
    }
}
