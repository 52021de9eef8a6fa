package net.rensarel.app.exercise;

import android.content.Context;
import android.view.View;

import net.rensarel.app.R;
import net.rensarel.app.tasks.VideoDownloadTask;

class DownloadVideoTask extends VideoDownloadTask {
    final DownloadVideoClickListener clickListener;

    DownloadVideoTask(DownloadVideoClickListener clickListener, Context context) {
        super(context);
        this.clickListener = clickListener;
    }

    /**
     * The event and the hidden progress happen even when localPath is null. The still is bound
     * again either way: to play the cached video, or to try the download again.
     */
    @Override
    protected void onVideoDownloaded(String localPath) {
        clickListener.fragment.sendEvent("video", "download", clickListener.fragment.exercise.getName(), null);

        clickListener.fragment.rootView.findViewById(R.id.progress).setVisibility(View.GONE);

        clickListener.fragment.bindPlayButton();
    }
}
