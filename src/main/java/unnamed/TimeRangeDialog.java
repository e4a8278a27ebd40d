/*
 * Edits the start and end times of a time-range preference. onViewCreated loads the preference's
 * stored times into two pickers and then attaches change listeners. When the WITH_CLEAR_BUTTON
 * argument is set, onPrepareDialogBuilder adds a clear button. In that case it also swaps the
 * title for a custom view with the preference title, sleep and dimming radio buttons, and a 10 to
 * 100 dimming slider with a value label.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.oblavel.lockscreen.R;
import com.oblavel.util.TimePreference;
import com.google.android.material.slider.Slider;

public class TimeRangeDialog extends BaseDialogFragment implements ChangeListener {
	/**
	 * Both pickers are assigned in onViewCreated and stay null until the view exists.
	 */
	public TimePicker startTimePicker;
	public TimePicker endTimePicker;
	/**
	 * These controls are created only when the clear-button argument is set; otherwise they remain
	 * null.
	 */
	public RadioButton sleepRadio;
	public RadioButton dimmingRadio;
	public Slider dimmingSlider;

	public TimeRangeDialog() {
		super();
		this.startTimePicker = null;
		this.endTimePicker = null;
	}
	@Override
	public final Dialog onCreateDialog(Bundle bld) {
		AlertDialog2 dlg = (AlertDialog2) super.onCreateDialog(bld);
		dlg.setOnShowListener(new DialogButtonInitializer(this, dlg, (byte) 6));
		return dlg;
	}
	@Override
	public final void onViewCreated(View view) {
		super.onViewCreated(view);
		this.startTimePicker = view.findViewById(R.id.timePickerStart);
		this.endTimePicker = view.findViewById(R.id.timePickerEnd);
		// Follows the device's 12-hour or 24-hour setting instead of a fixed format.
		this.startTimePicker.setIs24HourView(DateFormat.is24HourFormat(this.getContext()));
		this.endTimePicker.setIs24HourView(DateFormat.is24HourFormat(this.getContext()));
		// Stored values are applied before the change listeners are attached, so loading them does
		// not fire those listeners.
		final TimePreference pref = (TimePreference) this.getPreference();
		this.startTimePicker.setHour(pref.startHour);
		this.startTimePicker.setMinute(pref.startMinute);
		this.endTimePicker.setHour(pref.endHour);
		this.endTimePicker.setMinute(pref.endMinute);
		this.startTimePicker.setOnTimeChangedListener(new TimePickerChangeListener(this, (byte) 0));
		this.endTimePicker.setOnTimeChangedListener(new TimePickerChangeListener(this, (byte) 1));
	}
	@Override
	public final View onCreateView(Context ctx) {
		// Inflated without a parent, so the XML root's layout params are not resolved against a
		// container.
		return this.getLayoutInflater().inflate(R.layout.time_range, null);
	}
	@Override
	public final void onDialogClosed(boolean arg0) {

	}
	@Override
	public final void onPrepareDialogBuilder(AlertBuilder bld) {
		// Without this argument the dialog keeps the builder's default title and gets no clear
		// button or dimming controls.
		if (this.requireArguments().getBoolean("WITH_CLEAR_BUTTON", false)) {
			bld.setNeutralButton("\u232b", new DialogCancelListener(this, (byte) 6));
			final RadioGroup radioGroup = new RadioGroup(this.getContext());
			// Generated IDs let the RadioGroup keep track of which button is checked.
			final int radioSleepId = View.generateViewId();
			final int radioDimmingId = View.generateViewId();
			radioGroup.setLayoutParams(
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			radioGroup.setPadding(20, 20, 20, 20);
			radioGroup.setOrientation(RadioGroup.HORIZONTAL);
			this.sleepRadio = new RadioButton(this.getContext());
			this.sleepRadio.setId(radioSleepId);
			this.sleepRadio.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
			this.sleepRadio.setText(R.string.sleep);
			radioGroup.addView(this.sleepRadio,
					new RadioGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.dimmingRadio = new RadioButton(this.getContext());
			this.dimmingRadio.setId(radioDimmingId);
			this.dimmingRadio.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
			this.dimmingRadio.setText(R.string.dimming);
			radioGroup.addView(this.dimmingRadio,
					new RadioGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			this.dimmingSlider = new Slider(this.getContext(), null);
			this.dimmingSlider.setValueFrom(10);
			this.dimmingSlider.setValueTo(100);
			// Starts from the stored dimming value, or 50 when none is saved, within the 10 to 100
			// range.
			this.dimmingSlider.setValue(this.getPreference().getSharedPreferences().getInt("dimming", 50));
			this.dimmingSlider.setLabelFormatter(new SwitchableHelper((byte)16));
			final TextView textView = new TextView(this.getContext());
			final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(lp);
			textView.setTextAppearance(android.R.style.TextAppearance_Small);
			textView.setMinEms(2);
			// The listener is registered before the initial selection, so it also runs for the
			// stored choice. It receives the label view so it can update it.
			radioGroup.setOnCheckedChangeListener(new RadioGroupListener(this, textView, (byte) 1));
			// A missing value counts as sleep. Any stored string other than sleep selects dimming.
			if ("sleep".equals(this.getPreference().getSharedPreferences().getString("sleep_dimming_type", "sleep")))
				this.sleepRadio.setChecked(true);
			else
				this.dimmingRadio.setChecked(true);
			final TextView textView2 = new TextView(this.getContext());
			textView2.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView2.setText(this.getPreference().getTitle());
			textView2.setPadding(20, 20, 20, 10);
			textView2.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);
			final LinearLayout container = new LinearLayout(this.getContext());
			container.setLayoutParams(
					new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			container.setOrientation(LinearLayout.VERTICAL);
			container.setPadding(20, 0, 20, 0);
			container.addView(textView2);
			container.addView(radioGroup);
			final LinearLayout mll = new LinearLayout(this.getContext());
			mll.setOrientation(LinearLayout.HORIZONTAL);
			// Zero width with weight 1 lets the slider take all the horizontal space left after
			// the value label.
			final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp2.weight = 1;
			this.dimmingSlider.setLayoutParams(lp2);
			mll.addView(this.dimmingSlider);
			mll.addView(textView);
			container.addView(mll);
			container.setBackgroundResource(R.drawable.borderline);
			// This listener keeps the label text in step with the slider value.
			this.dimmingSlider.addOnChangeListener(new SliderChangeListener(textView));
			((DialogParams) bld.params).customTitleView = container;
		}
	}
}
