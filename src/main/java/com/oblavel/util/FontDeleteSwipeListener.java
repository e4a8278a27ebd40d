/*
 * Lets the user remove a font from the font picker list by swiping its row. canSwipe allows a
 * swipe only for positions from FontCache.fontCount up to, but not including, the last row, and
 * only in one direction, chosen by reversed. onSwipe looks in the app's files directory for a .ttf
 * or .otf file whose parsed family and style name match the row's name. It drops that font from
 * FontCache and the adapter's fontNames list, which the owner's FontListAdapter shares. If no file
 * matches, it shows a toast instead.
 */
package com.oblavel.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

import com.oblavel.lockscreen.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import unnamed.BalloonViews;
import unnamed.FontCache;
import unnamed.SwipeCallback;
import unnamed.SwipeDirection;

public final class FontDeleteSwipeListener implements SwipeCallback {
    public final FontPreference.FontPickerDialog owner;
    /**
     * False means swipes go rightward; true means they go leftward. Both canSwipe and onSwipe read
     * this flag.
     */
    public final boolean reversed;

    public FontDeleteSwipeListener(final FontPreference.FontPickerDialog myOwner,
                            final boolean isReversed) {
        this.reversed = isReversed;
        this.owner = myOwner;
    }

    @Override
    public void onReset() {
    }

    @Override
    public boolean canSwipe(final int position, final SwipeDirection direction) {
        Objects.toString(direction);
        // Example: with fontCount 5 and 8 names, only positions 5 and 6 can be swiped. Positions
        // 0–4 fall below the cache count, and position 7 is the last row.
        boolean swipeable = position >= FontCache.fontCount
            && position + 1 != owner.listAdapter.fontNames.size();
        if (swipeable) {
            if (!this.reversed && direction.isRightward() ||
                this.reversed && direction.isLeftward()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onSwipe(final int position, final SwipeDirection direction) {
        Objects.toString(direction);
        // onSwipe needs the far form of the direction, while canSwipe needs only the general
        // direction. A short drag is allowed to start but deletes nothing.
        boolean accepted = !this.reversed
            && direction == SwipeDirection.DIRECTION_FAR_RIGHT;
        if (this.reversed
            && direction == SwipeDirection.DIRECTION_FAR_LEFT) {
            accepted = true;
        }
        if (accepted) {
            FontListAdapter adapter = this.owner.listAdapter;
            List<String> typefaceNames = adapter.fontNames;
            Context context = adapter.owner.getContext();
            // With no context, nothing is deleted, but the list is still redrawn and the swipe is
            // reported as handled.
            if (context != null) {
                FontCache.getInstance(context);
                String fontName = typefaceNames.get(position);
                File[] fileList = context.getFilesDir().listFiles();
                boolean deleted = false;
                if (fileList != null) {
                    for (int i = 0; i < fileList.length; ++i) {
                        fileList[i].getName();
                        // The extension check is case-insensitive, so "Font.TTF" also matches.
                        if (fileList[i].isFile()
                            && (fileList[i].getName().toLowerCase().endsWith(
                            ".ttf") || fileList[i].getName().toLowerCase()
                            .endsWith(".otf"))) {
                            Typeface.createFromFile(fileList[i].getPath());
                            try {
                                BalloonViews fontInfo = BalloonViews.parse(
                                        new FileInputStream(
                                                fileList[i]));
                                // The name is rebuilt the way rows list downloaded fonts: a fixed
                                // prefix, the family name, a space, then the style name. Only an
                                // exact match with the swiped row's name counts.
                                String familyName = "\u2b07\ufe0f "
                                    + (String) fontInfo.familyName
                                    + " " + (String) fontInfo.styleName;
                                if (!familyName.equals(fontName)) {
                                    continue;
                                }
                                // Both cache entries are removed before the file is deleted, so
                                // nothing still points at a file that is gone. The loop stops at
                                // the first match.
                                FontCache.typefaces.remove(fontName);
                                FontCache.loadedFileNames.remove(fileList[i].getName());
                                fileList[i].delete();
                                deleted = true;
                                break;
                            } catch (IOException e) {
                                // A file that cannot be parsed is skipped, and the search goes on
                                // with the next file.
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (!deleted) {
                    Toast.makeText(context,
                        R.string.cannot_delete_builtin_font,
                        Toast.LENGTH_SHORT).show();
                } else {
                    // The row is removed by position, which moves every later row up by one.
                    typefaceNames.remove(position);
                    this.owner.listAdapter.notifyDataSetChanged();
                    return true;
                }
            }
            // This is reached after the toast, when no file matched. The row stays, but the list
            // is redrawn so the swiped row goes back into place.
            this.owner.listAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}
