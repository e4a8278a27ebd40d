/*
 * Handles a RadioGroup check change in one of two ways picked by kind. Kind 0 treats owner as an
 * AppFilterFragment: checking the exclude button sets its adapter's invertSelection and redraws
 * the list, and any other button clears it. Any other kind treats owner as a
 * MultiRadioImagePreference: it finds the index of the checked button and stores the option value
 * at that index, unless the purchase rule for day_style rolls the check back.
 */
package unnamed;

import android.widget.RadioGroup;

import com.oblavel.lockscreen.R;
import com.oblavel.util.MultiRadioImagePreference;

/**
 * Radio group listener. Kind 0: include/exclude switch of the multi-app filter (the list marks
 * the complement in exclude mode). Kind 1: option row of a MultiRadioImagePreference, storing the
 * value of the checked button.
 */
public final class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final Object owner;
    public final byte kind;

    /**
     * Owner must match kind, since each branch casts it without a check; a mismatch throws
     * ClassCastException on the first click.
     */
    public FilterCheckListener(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 0: {
                AppFilterFragment fragment = (AppFilterFragment) owner;
                // Before the fragment has an adapter, a switch change is not applied to the list.
                if (fragment.adapter != null) {
                    fragment.adapter.invertSelection = checkedId == R.id.radio_exclude_filter;
                    fragment.adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                MultiRadioImagePreference preference = (MultiRadioImagePreference) owner;
                // A button counts only if its id matches and an option value exists at the same
                // index; if no button matches, nothing is stored.
                for (int i = 0; i < preference.radioButtons.length; i++) {
                    if (preference.radioButtons[i] != null && preference.radioButtons[i].getId() == checkedId
                            && preference.optionValues != null && i < preference.optionValues.length) {
                        // The lunar day style needs a purchase: the previous option stays checked.
                        if ("day_style".equals(preference.getKey()) && i == 2 && !CommonUtils.hasPurchaseToken(group.getContext())) {
                            // Re-checks the button whose value equals the stored selectedOption,
                            // so the stored value never becomes option 2 without a purchase token.
                            for (int j = 0; j < preference.optionValues.length; j++) {
                                if (preference.radioButtons[j] != null && preference.optionValues[j].equals(preference.selectedOption)) {
                                    preference.radioButtons[j].setChecked(true);
                                }
                            }
                            return;
                        }
                        // The change listener may veto; only when it returns true is the value
                        // saved.
                        if (preference.callChangeListener(preference.optionValues[i])) {
                            preference.setSelectedOption(preference.optionValues[i]);
                        }
                        return;
                    }
                }
            }
        }
    }
}
