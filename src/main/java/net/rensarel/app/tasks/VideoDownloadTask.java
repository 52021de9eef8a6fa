/*
 * Downloads one video URL on a worker thread, writes the body into a cache file named by a random
 * UUID and records the URL, path and byte count through VideoCacheFacade. The resulting local
 * path, or null on failure, goes back on the UI thread to the subclass's onVideoDownloaded.
 * openCacheStream and getCacheFile choose the same location by SDK level, so the recorded path
 * matches the written file. Cancelling aborts the running OkHttp call.
 */
package net.rensarel.app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import net.rensarel.app.database.facades.VideoCacheFacade;
import net.rensarel.app.util.ErrorReporter;
import net.rensarel.app.util.StreamUtils;

public abstract class VideoDownloadTask extends AsyncTask {
    /**
     * Fixed per instance, so the stream opener and the path lookup name the same file; each new
     * task writes a new file.
     */
    final String fileName = UUID.randomUUID().toString();
    Context context;
    OkHttpClient client = new OkHttpClient();
    Call call;

    public VideoDownloadTask(Context context) {
        this.context = context;
    }

    private File getVideosDir(File baseDir) {
        File dir = new File(baseDir, "videos");
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    private FileOutputStream openCacheStream() throws FileNotFoundException {
        FileOutputStream os;
        // Above API 15, files go into a "videos" folder under the cache dir. Older versions write
        // to the app's files directory via openFileOutput.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            File file = new File(getVideosDir(context.getCacheDir()), fileName);
            os = new FileOutputStream(file);
        } else {
            os = context.openFileOutput(fileName, Context.MODE_WORLD_READABLE);
        }
        return os;
    }

    /**
     * Must take the same branch as openCacheStream, or the path saved in the cache table would
     * point at a file that was never written.
     */
    private File getCacheFile() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return new File(getVideosDir(context.getCacheDir()), fileName);
        } else {
            return context.getFileStreamPath(fileName);
        }
    }

    protected String downloadVideo(String... params) {
        // Exactly one URL is required: with none or two, this throws before any request is made.
        if (params.length != 1) {
            throw new IllegalArgumentException(
                    "task takes exactly one argument " + params.length + " given");
        }
        String localPath = null;
        Request request = new Request.Builder()
                .url(params[0])
                .build();
        try {
            call = client.newCall(request);
            // Runs synchronously on this worker thread; the call is stored first so onCancelled
            // can abort it.
            Response response = call.execute();
            // An error status is a failed download, not a video.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + params[0]);
            }

            FileOutputStream os = openCacheStream();
            // The byte count returned by the copy is stored with the cache entry as the size of
            // the video.
            final int bytesWritten = StreamUtils.copy(response.body().byteStream(), os);
            File file = getCacheFile();
            VideoCacheFacade.create(params[0], file.getPath(), bytesWritten);
            localPath = file.getPath();
        } catch (Exception e) {
            // Any failure, including a non-2xx status, a write error or a cancelled call, yields
            // null rather than a partial path.
            localPath = null;
            ErrorReporter.report(e);
        }
        return localPath;
    }

    protected abstract void onVideoDownloaded(String localPath);

    @Override
    protected Object doInBackground(Object[] params) {
        // Converts the Object[] varargs into a String[]; a non-String argument makes the copy
        // throw ArrayStoreException.
        return downloadVideo(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onCancelled() {
        // the call is only created once the download has started
        if (call != null) {
            call.cancel();
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread only when the task was not cancelled, so cancelled downloads never
        // reach onVideoDownloaded.
        onVideoDownloaded((String) o);
    }
}
