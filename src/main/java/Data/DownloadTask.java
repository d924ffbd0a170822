/*
 * Fetches one file over HttpURLConnection on AsyncTask's background thread and writes it to
 * ClashMaps/<name> under external storage, driving a ProgressDialog supplied by the caller.
 * onPreExecute shows the dialog; doInBackground streams 4 KB chunks and publishes percentages;
 * onProgressUpdate switches the dialog to a determinate 0–100 bar; onPostExecute dismisses it and
 * shows a toast with the outcome. The URL is the first argument to execute. The ClashMaps folder
 * must already exist, because FileOutputStream does not create parent directories.
 */
package Data;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one map image into the ClashMaps folder of external storage under the given name,
 * showing its progress in the dialog. Cancelling the task stops the download and drops the part
 * already written. The result is an error message, or null when the file is complete.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private ProgressDialog mProgressDialog;
    private File file;

    public DownloadTask(Context context, ProgressDialog mProgressDialog, String name) {
        this.context = context;
        this.mProgressDialog = mProgressDialog;
        this.file = new File(Environment.getExternalStorageDirectory(), "ClashMaps/" + name);
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 ends the task before the file is opened, so no partial
            // file is left behind.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode();
            }
            // This is -1 when the server sends no length. In that case no progress is published
            // and the dialog stays as the caller set it up.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            long total = 0;
            int count;
            // The cancel check runs after read, so a cancel takes effect at the next 4096-byte
            // chunk, and the chunk just read is not written.
            while ((count = input.read(buffer)) != -1 && !isCancelled()) {
                total += count;
                if (length > 0) {
                    // total is a long, so total * 100 cannot overflow int. For example, 2048 of
                    // 8192 bytes gives 25.
                    publishProgress((int) (total * 100 / length));
                }
                output.write(buffer, 0, count);
            }
            output.close();
            input.close();
            connection.disconnect();
            if (isCancelled()) {
                file.delete();
                return "Download cancelled";
            }
            return null;
        } catch (Exception e) {
            // Any exception, including a missing ClashMaps folder, deletes the partial file and
            // becomes the error text shown in the toast.
            file.delete();
            return e.toString();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        mProgressDialog.dismiss();
        if (result != null) {
            Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Map downloaded", Toast.LENGTH_SHORT).show();
        }
    }
}
