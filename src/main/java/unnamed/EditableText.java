/*
 * Adds no behavior to AppCompatEditText; its three constructors pass the context, attributes and
 * default style straight to the superclass, so the field can be created in code or inflated from
 * layout XML.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An editable text field.
 */
public class EditableText extends AppCompatEditText {
    public EditableText(Context context) {
        super(context);
    }

    public EditableText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditableText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
