/*
 * Wraps the editor's input connection so a keyboard may commit images as well as text. It
 * advertises image MIME types in the EditorInfo, and each committed content item is wrapped and
 * handed to a PayloadHolder bound to this view.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

/**
 * The title field of a notice: besides text it takes images the keyboard commits, which are
 * stored in the app's files and shown inline.
 */
public class TitleEditText extends AppCompatEditText {
    private static final String[] MIME_TYPES = {"image/gif", "image/png", "image/jpeg", "image/webp"};

    public final TitleContentTextPreferenceDialogFragment noticeFragment;

    public TitleEditText(TitleContentTextPreferenceDialogFragment noticeFragment, Context context) {
        super(context);
        this.noticeFragment = noticeFragment;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Without a base connection there is nothing to wrap, so content commits stay off.
        if (connection == null) {
            return null;
        }
        // Keyboards read these types from the EditorInfo to decide whether to offer GIF, PNG, JPEG
        // or WebP insertion.
        EditorInfoCompat.setContentMimeTypes(outAttrs, MIME_TYPES);
        PayloadHolder handler = new PayloadHolder(this, (byte) 28);
        // The wrapper turns each commitContent call into a ContentInfoCompat around the unwrapped
        // input content info and returns the holder's result.
        return InputConnectionCompat.createWrapper(connection, outAttrs,
                (info, flags, opts) -> handler.onCommitContent(
                        new ContentInfoCompat(new ContentInfoImpl(info.unwrap())), flags, opts));
    }
}
