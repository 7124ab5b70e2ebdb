/*
 * Shows one category of files, chosen by the "ItemTag" extra, in a RecyclerView that toggles
 * between grid and list and sorts by date or by name. initData maps itemType 0 to 6 onto images,
 * videos, music, APKs, documents, archives and downloads. It sets the title and column count and
 * asks the presenter for that list, and the callback sorts it by date and draws it. Each redraw
 * builds a new FileListAdapter from all seven list fields plus itemType, though only the current
 * category's field is ever filled. Sort buttons re-sort that list in place and redraw, and taps
 * open an image viewer or hand the file path on.
 */
package manager.lhy.com.filemanager.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.AppConstants;
import app.adapter.DocumentItem;
import app.adapter.FileItem;
import app.adapter.FileOperationApi;
import app.adapter.FileUtils;
import app.adapter.FileListAdapter;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.ResultCallback;

import java.io.File;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.Image;
import manager.lhy.com.filemanager.model.bean.Video;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

public class ImageOrVideoActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<Image> imageList;
    private LinearLayout backLayout;
    private TextView titleView;
    /**
     * Category code from the intent, 0 to 6; it selects the loader, the sort helpers and the click
     * handling, and any other value matches no branch, so no list is requested.
     */
    private int itemType;
    private ImageButton changeButton;
    private LinearLayout timeButton, nameButton;
    private List<DocumentItem> musicList;
    private List<Video> videoList;
    private List<FileItem> apkList;
    private List<FileItem> docList;
    private List<FileItem> zipList;
    private List<File> downloadList;
    private FileListAdapter adapter;
    private FileOperationApi presenter;
    /**
     * Tracks the current layout, so sort clicks redraw in the same layout and the toggle button
     * knows which way to switch.
     */
    private boolean isGridView;
    private LinearLayout emptyLayout;
    /**
     * Kept between clicks rather than per click; APK taps never assign it.
     */
    private String path;
    /**
     * Grid column count per category: 2 for images and videos, 3 for music, APKs and downloads, 4
     * for documents and archives. The list layout ignores it.
     */
    private int spanCount;

    @Override
    protected void onCreate() {
        setContentView(R.layout.file_details);
        // Starts in grid mode, though the music, document and archive callbacks switch straight to
        // the list view.
        isGridView = true;
        itemType = getIntent().getIntExtra("ItemTag", 0);
        // Built with the application context, while the APK loader below is given this activity.
        presenter = new AppActionImpl(getApplicationContext());
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycleview);
        backLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        changeButton = findViewById(R.id.change);
        timeButton = findViewById(R.id.time_btn);
        nameButton = findViewById(R.id.name_btn);
        emptyLayout = findViewById(R.id.nofile);
    }

    @Override
    protected void initData() {
        // Every success and error callback below hides this indicator again.
        showLoading();
        // Each block below handles one category the same way. On a null or empty result the list
        // is hidden and the empty placeholder is shown. A non-null list is sorted by date, or by
        // last modified for downloads, and the view is drawn even when the list is empty so an
        // adapter is still set.
        if (itemType == 0) {
            titleView.setText("Image");
            spanCount = 2;
            presenter.loadAllImages("", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    // The callback hands back an untyped Object, which is cast to this category's
                    // list type.
                    imageList = (List<Image>) bean;
                    Log.i("nofile", "onSuccess: " + (imageList == null ? 0 : imageList.size()));
                    if (imageList == null || imageList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    if (imageList != null)
                        FileUtils.sortImagesByDate(imageList);

                    showGridView();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // Videos share the image layout: two columns in grid view.
        if (itemType == 1) {
            spanCount = 2;
            titleView.setText("Video");
            presenter.loadVideos("", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    videoList = (List<Video>) bean;
                    if (videoList == null || videoList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (videoList != null)
                        FileUtils.sortVideosByDate(videoList);
                    showGridView();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // Music gets three columns but opens in the list view.
        if (itemType == 2) {
            spanCount = 3;
            titleView.setText("Music");
            presenter.loadMusics("", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    musicList = (List<DocumentItem>) bean;
                    if (musicList == null || musicList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (musicList != null)
                        FileUtils.sortItemsByDate(musicList);
                    showListView();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        if (itemType == 3) {
            spanCount = 3;
            titleView.setText("APK");
            // Only the APK loader receives a context, and it is this activity.
            presenter.loadApks(this, "", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    apkList = (List<FileItem>) bean;
                    if (apkList == null || apkList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (apkList != null)
                        FileUtils.sortFilesByDate(apkList);
                    showGridView();

                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });

        }
        // Documents and archives open in the list view; their four columns apply only after a
        // switch to grid.
        if (itemType == 4) {
            spanCount = 4;
            titleView.setText("DOC");
            presenter.loadDocuments("", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    docList = (List<FileItem>) bean;
                    Log.i("nofile", "onSuccess: " + (docList == null ? 0 : docList.size()));
                    if (docList == null || docList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (docList != null)
                        FileUtils.sortFilesByDate(docList);
                    showListView();

                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });

        }
        if (itemType == 5) {
            spanCount = 4;
            titleView.setText("ZIP");
            presenter.loadArchives("", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    zipList = (List<FileItem>) bean;
                    if (zipList == null || zipList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (zipList != null)
                        FileUtils.sortFilesByDate(zipList);
                    showListView();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });

        }
        if (itemType == 6) {
            spanCount = 3;
            titleView.setText("DownLoad");
            presenter.loadDownloads("", new ResultCallback<Void>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    // Downloads arrive as plain File objects, so they use File-based sort helpers
                    // for both date and name.
                    downloadList = (List<File>) bean;
                    if (downloadList == null || downloadList.size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (downloadList != null) {
                        FileUtils.sortFilesByLastModified(downloadList);
                    }

                    showGridView();
                }

                @Override
                public void onError(String error) {
                    hideLoading();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        //默认选中时间
        timeButton.setBackgroundResource(R.drawable.sort_select_bg);
        // This highlight matches the date sort each load callback applies.
        nameButton.setBackgroundResource(R.drawable.sort_bg);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //时间排序
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping the two backgrounds marks which sort is active.
                timeButton.setBackgroundResource(R.drawable.sort_select_bg);
                nameButton.setBackgroundResource(R.drawable.sort_bg);
                // Lists are sorted in place, so the adapter built next sees the new order. A list
                // that is still null, because loading has not finished or has failed, is skipped.
                if (itemType == 0 && imageList != null) {
                    FileUtils.sortImagesByDate(imageList);
                }
                if (itemType == 1 && videoList != null) {
                    FileUtils.sortVideosByDate(videoList);
                }
                if (itemType == 2 && musicList != null) {
                    FileUtils.sortItemsByDate(musicList);
                }
                if (itemType == 3 && apkList != null) {
                    FileUtils.sortFilesByDate(apkList);

                }
                if (itemType == 4 && docList != null) {
                    FileUtils.sortFilesByDate(docList);

                }
                if (itemType == 5 && zipList != null) {
                    FileUtils.sortFilesByDate(zipList);

                }
                if (itemType == 6 && downloadList != null) {
                    FileUtils.sortFilesByLastModified(downloadList);
                }
                // A new adapter is built in the current layout rather than the old one being
                // notified.
                if (isGridView)
                    showGridView();
                else showListView();
            }
        });
        nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameButton.setBackgroundResource(R.drawable.sort_select_bg);
                timeButton.setBackgroundResource(R.drawable.sort_bg);
                // The same per-category dispatch as the date sort, but with name helpers.
                if (itemType == 0 && imageList != null) {
                    FileUtils.sortImagesByName(imageList);
                }
                if (itemType == 1 && videoList != null) {
                    FileUtils.sortVideosByName(videoList);
                }
                if (itemType == 2 && musicList != null) {
                    FileUtils.sortItemsByName(musicList);
                }
                if (itemType == 3 && apkList != null) {
                    FileUtils.sortFilesByFileName(apkList);
                }
                if (itemType == 4 && docList != null) {
                    FileUtils.sortFilesByFileName(docList);
                }
                if (itemType == 5 && zipList != null) {
                    FileUtils.sortFilesByFileName(zipList);
                }
                if (itemType == 6 && downloadList != null) {
                    FileUtils.sortFilesByName(downloadList);
                }
                if (isGridView)
                    showGridView();
                else showListView();
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each show method records the new mode in isGridView and swaps the toggle's icon,
                // so repeated clicks alternate.
                if (isGridView) {
                    showListView();
                } else {
                    showGridView();
                }
            }
        });

        recyclerView.addOnItemTouchListener
                (new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the same list the adapter was built from, because
                        // sorting and rebuilding always happen together.
                        if (itemType == 0) {
                            Intent intent = new Intent(ImageOrVideoActivity.this, LookImageActivity.class);
                            intent.putExtra("current", position);
                            // The viewer reads images from the shared AppConstants list. It is
                            // cleared and refilled with the current, possibly re-sorted list so
                            // that "current" indexes the same order the user sees.
                            AppConstants.selectedImages.clear();
                            AppConstants.selectedImages.addAll(imageList);
                            startActivity(intent);
                        } else {
                            if (itemType == 1) {
                                path = videoList.get(position).getPath();
                            }
                            if (itemType == 2) {
                                path = musicList.get(position).getPath();
                            }
                            if (itemType == 3) {
                                // APKs skip the path field and go straight to the installer intent
                                // in openFile.
                                openFile(ImageOrVideoActivity.this, apkList.get(position).getFilePath());
                            }
                            if (itemType == 4) {
                                path = docList.get(position).getFilePath();
                            }
                            if (itemType == 5) {
                                path = zipList.get(position).getFilePath();
                            }
                            if (itemType == 6) {
                                path = downloadList.get(position).getAbsolutePath();

                            }
                            // In the APK category path is never assigned, so it stays null and
                            // only openFile runs; every other category opens its path through
                            // FileUtils.
                            if (path != null && !path.equals(""))
                                FileUtils.openFile(ImageOrVideoActivity.this, path);

                        }

                    }

                    // Long presses do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
    }


    /**
     * Builds a fresh adapter in grid mode over all the category lists, lays it out in spanCount
     * columns and sets the grid icon on the toggle.
     */
    private void showGridView() {
        isGridView = true;
        adapter = new FileListAdapter(getApplicationContext(), imageList, videoList, musicList, apkList, docList, zipList, downloadList, isGridView, itemType);
        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        changeButton.setBackgroundResource(R.drawable.change_grid);
    }

    /**
     * Does the same as showGridView, but with a single-column LinearLayoutManager and the adapter
     * told it is in list mode.
     */
    private void showListView() {
        isGridView = false;
        adapter = new FileListAdapter(getApplicationContext(), imageList, videoList, musicList, apkList, docList, zipList, downloadList, isGridView, itemType);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        changeButton.setBackgroundResource(R.drawable.chang_list);
    }

    /**
     * Opens an APK with ACTION_VIEW and the package-archive MIME type, so the system offers it to
     * an app that installs packages.
     */
    private static void openFile(Context context, String mPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(mPath);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "manager.lhy.com.filemanager.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(new File(mPath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // The caller passes the activity as context, so no new-task flag is needed.
        context.startActivity(intent);
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
