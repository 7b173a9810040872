/*
 * A dialog click handler tied to one DownloadFileTask, which ends any click on it in
 * downloadFailed(false) on that task's listener.
 */
package net.hockeyapp.android.c;

import android.content.DialogInterface;

/**
 * Reports false to the task's listener when clicked.
 *
 */
final class DownloadRetryCancelListener implements android.content.DialogInterface.OnClickListener {

    final DownloadFileTask task;

    DownloadRetryCancelListener(DownloadFileTask owner) {
        this.task = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the clicked button affects what is reported.
        task.listener.downloadFailed(false);
    }
}
