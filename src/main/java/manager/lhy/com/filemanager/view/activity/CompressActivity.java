/*
 * Compresses the images that loadUncompressedImages returns, one at a time. initData loads the
 * paths and shows the cached size with a projected 20% result and 80% saving; tapping the confirm
 * view opens a progress dialog and posts message 1. The handler starts one file per message, and
 * each compression callback posts the next message, so files are handled in sequence until every
 * path is done and the dialog closes. The destroyed flag and onDestroy's removal of pending
 * messages stop the chain once the activity is gone.
 */
package manager.lhy.com.filemanager.view.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.adapter.AdContainer;
import app.adapter.AdListener;
import app.adapter.CompressImg;
import app.adapter.CompressListener;
import app.adapter.FileOperationApi;
import app.adapter.FileUtils;
import app.adapter.ImageCompressor;
import app.adapter.ResultCallback;
import app.adapter.StatsHelper;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.app.FileManagerApplication;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

import static android.content.ContentValues.TAG;

public class CompressActivity extends BaseActivity {
    private AlertDialog.Builder dialogBuilder;
    private TextView sureView;
    private ImageView beforeImage, afterImage;
    private TextView saveSizeView, beforeSizeView, afterSizeView;
    private List<String> paths;
    private FileOperationApi appAction;
    private SeekBar progressBar;
    private TextView countView;
    private AlertDialog progressDialog;
    private LinearLayout backButton;
    private FrameLayout adFrame;
    /**
     * Index of the next path to compress; it also drives the progress bar and the "n/total" text.
     */
    private int count = 0;
    private boolean compressing = false;
    /**
     * Set once every path has been processed; after that, tapping confirm does nothing.
     */
    private boolean finished = false;
    private boolean destroyed = false;
    /**
     * Created on the main thread, so messages, including those posted from the compression
     * callbacks, are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages posted by a compression that finishes after onDestroy are dropped here.
            if (destroyed) return;
            switch (msg.what) {
                case 1:
                    if (compressing) {
                        // Progress advances as soon as a file is started, not when it finishes.
                        // With 3 paths: messages one to three start files 0, 1 and 2 and show 1/3,
                        // 2/3 and 3/3; the fourth, posted by the last callback, finds count == 3
                        // and ends the run.
                        if (count < paths.size()) {
                            String s = paths.get(count);
                            compressFile(s);
                            count++;
                            progressBar.setProgress(count);
                            countView.setText(count + "/" + paths.size());
                        } else {
                            progressDialog.dismiss();
                            showToast("Compression completion");
                            StatsHelper.trackEvent("\u538b\u7f29\u540e");
                            sureView.setText("Compression completion");
                            finished = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_compress);
        appAction = new AppActionImpl(getApplicationContext());
    }

    @Override
    protected void initView() {
        saveSizeView = (TextView) findViewById(R.id.save_szie);
        beforeImage = (ImageView) findViewById(R.id.before_img);
        afterImage = (ImageView) findViewById(R.id.after_img);
        sureView = (TextView) findViewById(R.id.compress_sure);
        beforeSizeView = (TextView) findViewById(R.id.before_size);
        afterSizeView = (TextView) findViewById(R.id.after_size);
        backButton = (LinearLayout) findViewById(R.id.back);
        adFrame = (FrameLayout) findViewById(R.id.framelayout);
    }

    @Override
    protected void initData() {
        // Loads an ad into adFrame; the error override only defers to the base listener.
        StatsHelper.showAd(0, adFrame, "\u538b\u7f29", new AdListener() {
            @Override
            public void onAdError(AdContainer adContainer, int errorCode, String errorMsg) {
                super.onAdError(adContainer, errorCode, errorMsg);
            }
        });
        showLoading();
        appAction.loadUncompressedImages(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                paths = (List<String>) data;
                Log.i(TAG, "onSuccess: " + AppActionImpl.getCacheSize());
                // The separator is forced to '.' so a locale that uses a comma still prints 2.00
                // rather than 2,00.
                DecimalFormat df = new DecimalFormat("#.00");
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator('.');
                df.setDecimalFormatSymbols(dfs);
                beforeSizeView.setText(AppActionImpl.getCacheSize() + "MB");
                // The zero case is written out because the "#.00" pattern has no required integer
                // digit and would print 0 as ".00".
                if (AppActionImpl.getCacheSize() == 0) {
                    afterSizeView.setText("0.00MB");
                    saveSizeView.setText("0.00MB");
                } else {
                    // The after and saved figures are fixed 20% and 80% estimates of the cache
                    // size, not measured; a cache size of 10 shows 2.00MB after and 8.00MB saved.
                    afterSizeView.setText(df.format(AppActionImpl.getCacheSize() * 0.2) + "MB");
                    saveSizeView.setText(df.format(AppActionImpl.getCacheSize() * 0.8) + "MB");
                }
            }

            @Override
            public void onError(String msg) {
                CompressActivity.this.hideLoading();
            }
        });
    }

    @Override
    protected void initListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paths is null until loading succeeds and stays null after an error, so the tap
                // is ignored then, as it is for an empty list or a finished run.
                if (!finished && paths != null && paths.size() > 0) {
                    StatsHelper.trackEvent("\u538b\u7f29");
                    compressing = true;
                    // The dialog must exist first, since the handler writes to the progress bar
                    // and counter it binds.
                    showProgressDialog();
                    handler.sendEmptyMessage(1);

                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompressActivity.this.finish();
            }
        });
    }

    /**
     * Compresses one file at level 3. On success the compressed file is copied beside the original
     * and then replaces it. On success or error a CompressImg row is stored for the path and
     * the next message is posted, so the queue keeps going.
     */
    public void compressFile(String path) {
        final String oldPath = path;
        final File file = new File(path);
        Log.i(TAG, "onStart:   :" + path);
        // Missing files are only logged; compression is still attempted.
        if (!file.exists() || file == null) {
            Log.i(TAG, "onStart: filefalse");
        }
        ImageCompressor.get(this)
                .load(file)
                .setLevel(3)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                        Log.i(TAG, "onStart: ");
                    }

                    @Override
                    public void onSuccess(File compressedImage) {
                        Log.i(TAG, "onSuccess: " + compressedImage.getAbsolutePath());
                        FileManagerApplication.getCompressImgDao().insert(new CompressImg(null, oldPath, true));
                        File copy = new File(oldPath + ".tmp");
                        try {
                            // The compressed image is copied beside the original first, and only
                            // then takes its place, so a failed copy leaves the original as it was.
                            // The failure is logged, and the queue moves on.
                            FileUtils.copyFile(compressedImage, copy);
                            // && short-circuits, so the rename is only tried after the original
                            // was deleted; a false result leaves whichever files remain in place
                            // and is only logged.
                            boolean result = FileUtils.deleteFile(file) && copy.renameTo(file);
                            if (result) {
                                Log.i(TAG, "onSuccess: \u5220\u9664\u6210\u529f");
                            } else {
                                Log.i(TAG, "onSuccess: \u5220\u9664\u5931\u8d25");
                            }
                        } catch (IOException e) {
                            // Removes a partly written copy so no stray .tmp file is left.
                            copy.delete();
                            e.printStackTrace();
                            Log.i(TAG, "onSuccess: " + e.toString());
                        }
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.toString());
                        // A failed file is recorded the same way as a compressed one, with true,
                        // and the queue still advances.
                        FileManagerApplication.getCompressImgDao().insert(new CompressImg(null, oldPath, true));
                        handler.sendEmptyMessage(1);
                    }
                }).launch();
    }

    public void showProgressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_compress, null);
        if (progressDialog == null) {
            dialogBuilder = new AlertDialog.Builder(this);
            progressDialog = dialogBuilder.setCancelable(false)
                    .setView(view)
                    .create();
        }
        progressDialog.show();
        progressBar = (SeekBar) view.findViewById(R.id.seekbar);
        countView = (TextView) view.findViewById(R.id.count);
        // The bar's maximum equals the path count, so the progress value count reads directly as
        // the number of files started.
        progressBar.setMax(paths.size());
        // Disabled so the user cannot drag the SeekBar; it only displays progress.
        progressBar.setEnabled(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("onBackPressed", "onBackPressed: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Passing null removes every pending message and callback of this handler, so a queued
        // message 1 never runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
