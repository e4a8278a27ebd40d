package com.oblavel.util;

import android.content.DialogInterface;
import android.widget.ListView;

import unnamed.AlertDialog2;

/** When the wallpaper list opens, it scrolls to the wallpaper in use. */
public final class WallpaperShowListener implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialog) {
        if (!(dialog instanceof AlertDialog2)) {
            return;
        }
        ListView list = ((AlertDialog2) dialog).getListView();
        if (list != null && list.getCheckedItemPosition() != ListView.INVALID_POSITION) {
            list.setSelection(list.getCheckedItemPosition());
        }
    }
}
