package com.oblavel.util;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.BaseDialogFragment;

/**
 * Listener toggling between the processed and the original image.
 */
public final class ImageSaveClickListener implements DialogInterface.OnClickListener {
    /**
     * Associated image file.
     */
    public final File sourceFile;

    /**
     * Associated saved image file.
     */
    public final File backupFile;

    /**
     * Associated {@link DialogFragment}.
     */
    public final ResourceListPreference.ResourceListDialogFragment owner;

    /**
     * Constructor.
     *
     * @param canonicalFile input image file
     * @param originalFile  backup file of the original image
     * @param myOwner  owner of the instance
     */
    public ImageSaveClickListener(final ResourceListPreference.ResourceListDialogFragment myOwner,
                                  final File canonicalFile,
                                  final File originalFile) {
        this.sourceFile = canonicalFile;
        this.backupFile = originalFile;
        this.owner = myOwner;
    }

    /**
     * Process or restore the image and refresh the preference preview.
     *
     * @param dialog     the dialog
     * @param clickedKey clicked key
     */
    @Override
    public void onClick(final DialogInterface dialog, final int clickedKey) {
        BaseDialogFragment fragment = this.owner;
        File original = this.backupFile;
        File result = this.sourceFile;
        try {
            // This toggles the image. Without a backup, the image is processed and the original
            // kept as the backup. With a backup, the backup is restored.
            boolean sourceExist = result.exists();
            if (sourceExist && !original.exists()) {
                String path = result.getCanonicalPath();
                Bitmap b = BitmapFactory.decodeFile(path);
                b = ResourceListPreference.ResourceListDialogFragment
                        .removeBackground(b);
                // The source is renamed before the new file is written, so the unprocessed image
                // survives as the backup.
                result.renameTo(original);
                FileOutputStream fileStream = new FileOutputStream(result);
                // PNG is lossless, so the quality value 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                fileStream.flush();
                fileStream.close();
            } else if (original.exists()) {
                // The backup is renamed back over the source. If neither file exists, nothing
                // changes.
                original.renameTo(result);
            }
            String currentKey = ((ResourceListPreference) fragment.getPreference())
                    .getKey();
            // Only these keys get a refresh. The value goes through "" before it is set back to
            // the same key.
            if ("received_clock_face".equals(currentKey) ||
                    "gallery".equals(currentKey)) {
                ((ResourceListPreference) fragment.getPreference()).setValue("");
                ((ResourceListPreference) fragment.getPreference()).setValue(currentKey);
                // The preview points at the source path, which now holds either the processed
                // image or the restored one.
                Uri uri = Uri.fromFile(result);
                ((ResourceListPreference) fragment.getPreference()).setPreviewUri(uri);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
