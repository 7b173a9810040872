/*
 * A dialog click handler tied to one DownloadFileTask, which ends any click on it in
 * downloadFailed(true) on that task's listener.
 */
package net.hockeyapp.android.c;

import android.content.DialogInterface;

/**
 * Reports true to the task's listener when clicked.
 *
 */
final class DownloadRetryListener implements android.content.DialogInterface.OnClickListener {

    final DownloadFileTask task;

    DownloadRetryListener(DownloadFileTask owner) {
        this.task = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the clicked button changes what is reported.
        task.listener.downloadFailed(true);
    }
}
