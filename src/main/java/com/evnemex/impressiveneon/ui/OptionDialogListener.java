/*
 * Turns the options dialog's two choices into a save: each shows the activity's progress dialog,
 * then calls refreshAfterSave with false for a photo or true for a video.
 */
package com.evnemex.impressiveneon.ui;

import unnamed.OptionsDialog;

public class OptionDialogListener implements OptionsDialog.OnOptionListener {
    private final EditPhotoActivity activity;

    public OptionDialogListener (EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSavePhoto() {
        activity.progressDialog.show();
        EditPhotoActivity.refreshAfterSave(activity, false);
    }

    @Override
    public void onSaveVideo() {
        activity.progressDialog.show();
        EditPhotoActivity.refreshAfterSave(activity, true);
    }
}
