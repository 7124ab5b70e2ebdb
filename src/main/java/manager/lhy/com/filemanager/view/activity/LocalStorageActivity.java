/*
 * Browses the external storage directory tree in a RecyclerView that can switch between a list and
 * a three-column grid, and offers a search mode. Navigation state lives in pathStack: the storage
 * root's absolute path sits at the bottom and each opened folder adds "/name", and currentPath
 * joins these into the current directory. files is the list the adapter shows, while originalFiles
 * keeps the sorted listing of the current directory so it can be put back after a search. In
 * search mode the typed text and the current path go to presenter.findFiles, and the results
 * replace files. The search button and the back key both leave search mode and restore the
 * listing; outside search, back moves up one level or closes the screen at the root.
 */
package manager.lhy.com.filemanager.view.activity;

import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.FileAdapter;
import app.adapter.FileComparator;
import app.adapter.FileOperationApi;
import app.adapter.FileUtils;
import app.adapter.MediaStoreHelper;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

/**
 * 展示本地存储中的文件
 */
public class LocalStorageActivity extends BaseActivity {

    private LinearLayout backLayout, searchLayout,emptyLayout;
    private ImageButton changeButton, searchButton;
    private RecyclerView recyclerView;
    private EditText searchEdit;
    private FileAdapter fileAdapter;
    /**
     * Both lists are changed in place with clear and addAll, followed by notifyDataSetChanged,
     * instead of being replaced with new list objects.
     */
    private List<File> files = new ArrayList<>(), originalFiles = new ArrayList<>();
    //用来记录当前目录的路径
    private Stack<String> pathStack;
    /**
     * Read when the adapter is rebuilt, because FileAdapter takes the mode in its constructor.
     */
    private boolean gridMode = false;
    /**
     * True while the search UI is showing, and set again on every text edit; search results are
     * applied only while it is true, so a result that arrives after search is cancelled is
     * ignored.
     */
    private boolean searching;
    private TextView titleView;
    //父路径 和 searchby文件名
    private String[] searchParams = new String[2];
    private FileOperationApi presenter;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_local_storage);
    }

    @Override
    protected void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        changeButton = (ImageButton) findViewById(R.id.change);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        titleView = (TextView) findViewById(R.id.title);
        searchButton = (ImageButton) findViewById(R.id.search);
        searchEdit = (EditText) findViewById(R.id.search_et);
        emptyLayout = (LinearLayout) findViewById(R.id.nofile);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        pathStack = new Stack<>();
        presenter = new AppActionImpl(this);
    }

    @Override
    protected void initData() {
        titleView.setText("Local Storage");
        // When storage is not mounted, the stack and both lists stay empty and currentPath returns
        // "".
        if (FileUtils.isStorageMounted()) {
            //将根目录压入堆栈
            pathStack.push(Environment.getExternalStorageDirectory().getAbsolutePath());
            // The root level is listed through MediaStoreHelper, while deeper levels are read by
            // loadDirectory with File.listFiles.
            List<File> list = MediaStoreHelper.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath());
            files.addAll(list);
            // The list is sorted before it is copied, so originalFiles matches the displayed
            // order; hasChanged relies on this because it compares the two lists position by
            // position.
            sort();
            originalFiles.addAll(files);
        }
        // Creates the first adapter; later notifyDataSetChanged calls need fileAdapter to be
        // non-null.
        showListLayout();
        changeButton.setBackgroundResource(R.drawable.chang_list);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling search restores the header and list; the listing is reloaded only
                // when a search actually replaced the contents.
                if (searching){
                    backLayout.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    searchEdit.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    searchButton.setBackgroundResource(R.drawable.search);
                    searching = false;
                    if (hasChanged(files,originalFiles)){
                        files.clear();
                        files.addAll(originalFiles);
                        fileAdapter.notifyDataSetChanged();
                    }
                }else {
                    // The list stays hidden until the first search result arrives.
                    searchLayout.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    searchEdit.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    searchButton.setBackgroundResource(R.drawable.cancel);
                    searching = true;
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new findFiles call for the directory shown at that moment.
                searching = true;
                searchParams[0] = currentPath();
                searchParams[1] = s.toString();
                presenter.findFiles(searchParams, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Object value) {
                        if (searching){
                            recyclerView.setVisibility(View.VISIBLE);
                            files.clear();
                            files.addAll((List<File>)value);
                            // A non-empty result shows the list; zero matches hide the list and
                            // show the empty layout instead.
                            if (files.size()>0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                searchLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            fileAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each toggle flips gridMode and builds a new adapter and layout manager, since
                // the mode is fixed inside the adapter.
                if (gridMode) {
                    gridMode = false;
                    showListLayout();
                    changeButton.setBackgroundResource(R.drawable.chang_list);
                } else {
                    gridMode = true;
                    showGridLayout();
                    changeButton.setBackgroundResource(R.drawable.change_grid);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(LocalStorageActivity.this, new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                //为文件调用打开
                if (files.get(position).isFile()) {
                    // A file with a null or empty path is ignored instead of being opened.
                    String path = files.get(position).getAbsolutePath();
                    if (path == null || path.equals(""))
                        return;
                    FileUtils.openFile(LocalStorageActivity.this, path);
                } else {//如果是文件夹，再次加载
                    // For example, if the stack holds "/sdcard" and the user taps folder "DCIM",
                    // this pushes "/DCIM" and currentPath becomes "/sdcard/DCIM".
                    pathStack.push("/"+files.get(position).getName());
                    loadDirectory(currentPath());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void showGridLayout() {
        fileAdapter = new FileAdapter(getApplicationContext(), files, gridMode);
        // Three columns per row in grid mode.
        GridLayoutManager layoutManager = new GridLayoutManager(LocalStorageActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fileAdapter);
    }

    private void showListLayout() {
        fileAdapter = new FileAdapter(getApplicationContext(), files, gridMode);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fileAdapter);
    }

    //从堆栈中获取当前目录
    private String currentPath() {
        // Works on a copy so pathStack is left unchanged. Popping gives the top entry first, and
        // prepending each one rebuilds the path from the bottom up: for the stack "/sdcard", "/a",
        // pop "/a" gives "/a", then pop "/sdcard" gives "/sdcard/a".
        Stack<String> stack = new Stack<>();
        stack.addAll(pathStack);
        String s = "";
        while (stack.size() != 0)
            s = stack.pop() + s;
        return s;
    }

    private void loadDirectory(String path) {
        File[] array_files = new File(path).listFiles();
        files.clear();
        // Both lists are cleared, so the saved listing always belongs to the directory being
        // loaded.
        originalFiles.clear();
        // listFiles() returns null for unreadable directories
        if (array_files != null) {
            for (File file : array_files)
                files.add(file);
        }
        sort();
        originalFiles.addAll(files);
        // An empty or unreadable folder shows the empty layout and hides the search layout.
        if (originalFiles.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // During search, back behaves like the cancel button and does not change directory.
        if (searching){
            backLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchButton.setBackgroundResource(R.drawable.search);
            searching = false;
            if (hasChanged(files,originalFiles)){
                files.clear();
                files.addAll(originalFiles);
                fileAdapter.notifyDataSetChanged();
            }
        }else {
            // At the storage root the screen closes; otherwise the top entry is popped and the
            // parent directory is reloaded.
            if (currentPath().equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                finish();
            } else {
                pathStack.pop();
                loadDirectory(currentPath());
            }
        }
    }

    private void sort() {
        Collections.sort(files, new FileComparator(true, true));
    }

    /**
     * Returns true as soon as the sizes differ; otherwise it compares absolute paths index by
     * index, and any mismatch means changed. For example, [a, b] against [b, a] counts as changed,
     * because order matters.
     */
    private boolean hasChanged(List<File> newFiles,List<File>originalFiles){
        boolean changed = true;
        if (newFiles.size()!=originalFiles.size()){
            return changed;
        }else {
            changed = false;
            for (int i = 0; i < newFiles.size(); i++){
                if (!newFiles.get(i).getAbsolutePath().equals(originalFiles.get(i).getAbsolutePath())){
                    changed = true;
                }
            }
            return changed;
        }
    }
}
