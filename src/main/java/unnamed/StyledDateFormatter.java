/*
 * Formats a date with the inherited formatter, then returns the text as a `SpannableString`
 * carrying the holder's text color and a typeface span built from the stored typeface and text
 * size.
 */
package unnamed;

import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public final class StyledDateFormatter extends ValueHolder4 {
	public final Typeface typeface;
	public final float textSize;
	public final DatePickerStyle holder;
	
	public StyledDateFormatter(DatePickerStyle styles, DateFormat formatter, Typeface typeface, float textSize) {
		// The formatter is passed to `ValueHolder4` together with the tag 8, and the inherited
		// `format2` uses it to produce the base text.
		super(formatter, (byte)8);
		this.holder = styles;
		this.typeface = typeface;
		this.textSize = textSize;
	}
	
	@Override
	public final CharSequence format2(CalendarDate date) {
		CharSequence charSequence = super.format2(date);
		
		SpannableString spannableString = new SpannableString(charSequence);

		// Both spans run from 0 to the string's length, so every character gets the same color and
		// typeface.
		spannableString.setSpan(new ForegroundColorSpan(holder.textColor), 0, spannableString.length(), 0);

		spannableString.setSpan(new CustomTypefaceSpan(textSize, typeface), 0, spannableString.length(), 0);
		
		return spannableString;
	}
}
