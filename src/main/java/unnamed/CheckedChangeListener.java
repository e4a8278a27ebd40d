/*
 * Keeps two checkbox flags per row in a shared TextHolder's count. Kind 0 sets or clears bit 0x1,
 * and any other kind sets or clears bit 0x2. Each change refreshes the adapter and, when its
 * subtitles object exists, passes the row position and both flags to updatePrecision.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	public final byte	kind;
	public final	TextHolder	state;
	public final	int	position;
	public final	OptionsAdapter	adapter;

	public CheckedChangeListener(OptionsAdapter adapter, TextHolder state, int position, byte kind) {
		this.kind = kind;
		this.state = state;
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		byte kind = this.kind;
		int position = this.position;
		TextHolder state = this.state;
		OptionsAdapter adapter = this.adapter;
		switch (kind) {
			case 0:
			if (isChecked) {
				state.count |= 0x1;
			} else {
				// The mask clears only bit 0x1, so count 3 becomes 2 and the other flag survives.
				state.count &= 0xFFFFFFFE;
			}
			adapter.notifyDataSetChanged();
		{
			TaggedDispatcher taggedDispatcher = (TaggedDispatcher) adapter.subtitles;
			if (taggedDispatcher != null) {
				taggedDispatcher.updatePrecision(position, isChecked,
						(state.count & 0x2) == 2L);
			}
			return;
		}
			default:
			if (isChecked) {
				state.count |= 0x2;
			} else {
				state.count &= 0xFFFFFFFD;
			}
			adapter.notifyDataSetChanged();
		{
			TaggedDispatcher taggedDispatcher = (TaggedDispatcher) adapter.subtitles;
			if (taggedDispatcher != null) {
				taggedDispatcher.updatePrecision(position, (state.count & 0x1) == 1L,
						isChecked);
			}
		}
		}
	}
}
