package unnamed;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

/**
 * Watches the URL field of the data-source address dialog: clears the last error, keeps OK
 * enabled only while there is text, and shows the extra inputs an address needs: API key and
 * keywords for a newsapi.org search, the channel handle for a YouTube channel lookup.
 */
public final class UrlTextWatcher implements TextWatcher {

    public final AutoCompleteTextPreferenceDialog owner;
    public final AlertDialog2 dialog;

    public UrlTextWatcher(AutoCompleteTextPreferenceDialog owner, AlertDialog2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (this.owner.textView != null) {
            this.owner.textView.setText("");
        }
        Button ok = this.dialog.getButton(-1);
        if (ok != null) {
            ok.setEnabled(!text.isEmpty());
        }
        boolean newsSearch = text.startsWith("https://newsapi.org/v2/everything");
        boolean youtubeChannel = text.startsWith("https://www.googleapis.com/youtube/v3/channels");
        if (this.owner.apiKeyLayout != null) {
            this.owner.apiKeyLayout.setVisibility(newsSearch ? View.VISIBLE : View.GONE);
            this.owner.keywordsLayout.setVisibility(newsSearch ? View.VISIBLE : View.GONE);
            this.owner.handleLayout.setVisibility(youtubeChannel ? View.VISIBLE : View.GONE);
        }
        if (newsSearch && this.owner.keywordsInput != null && this.owner.keywordsInput.length() == 0) {
            try {
                String q = Uri.parse(text).getQueryParameter("q");
                if (q != null) {
                    this.owner.keywordsInput.setText(q);
                }
            } catch (UnsupportedOperationException e) {
                // not a hierarchical URI: nothing to prefill
            }
        }
    }
}
