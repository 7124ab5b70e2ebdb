/*
 * Lists the app's recorded file operations in a RecyclerView, backed by a cache saved under the
 * key "TimeLine". The refresh turns its LogItem rows into FileInfoBean rows and saves them under
 * that key, which is what the next cached load reads. Whichever load fills the list, the adapter
 * and the click handler both read timeLineItems, so tap positions match the rows shown.
 */
package manager.lhy.com.filemanager.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.FileOperationApi;
import app.adapter.FileUtils;
import app.adapter.JsonUtils;
import app.adapter.LogItem;
import app.adapter.MediaStoreHelper;
import app.adapter.RecyclerItemTouchListener;
import app.adapter.ResultCallback;
import app.adapter.BackgroundTask;
import app.adapter.TaskRunner;
import app.adapter.TimelineAdapter;

import java.util.ArrayList;
import java.util.List;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.model.bean.FileInfoBean;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

/**
 * 展示app中文件操作记录的activity
 */
public class TimeLineActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout backLayout ;
    /**
     * Rows behind the adapter; the cached path appends to this list, and a successful refresh
     * replaces it with the list it receives.
     */
    private ArrayList<LogItem> timeLineItems = new ArrayList<>();
    private TimelineAdapter adapter ;
    private TextView titleView ;
    private FileOperationApi appAction;
    private ArrayList<FileInfoBean> fileInfos = new ArrayList<>();
    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_time_line);
        appAction = new AppActionImpl(getApplicationContext());
    }

    @Override
    protected void initView() {
        backLayout = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycleview);
        titleView = findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        titleView.setText("Timeline");
        // Two loads run at once: the cached rows off the main thread, and a fresh query through
        // appAction. The cached rows are shown only while the fresh ones have not arrived.
        showLoading();
        TaskRunner.execute(new BackgroundTask("")
        {
            @Override
            public Object doInBackground(Object o)
            {
                return loadFileInfos(o);
            }

            @Override
            public void onPostExecute(Object o)
            {
                showFileList((List<FileInfoBean>) o);
            }

            public List<FileInfoBean> loadFileInfos(Object o)
            {
                // Reads the rows that onSuccess saved under the same "TimeLine" key; the task
                // argument o is not used.
                return MediaStoreHelper.getInstance(TimeLineActivity.this).loadEntities("TimeLine");

            }
            public void showFileList(List<FileInfoBean> fileInfoBeans)
            {
                // With a missing or empty cache, or once the refresh below has shown its rows,
                // nothing is shown, and hiding the loading view is left to the refresh callbacks.
                if(fileInfoBeans != null && fileInfoBeans.size()>0 && adapter == null)
                {
                    for(FileInfoBean timeLineItem:fileInfoBeans)
                    {
                        // FileInfoBean keeps the icon as a JSON string, and it is decoded here
                        // with Object.class as the target type.
                        Object icon = JsonUtils.fromJson(timeLineItem.getIcon(), Object.class);
                        LogItem tmp =  new LogItem();
                        tmp.setFileName(timeLineItem.getFileName());
                        tmp.setFilePath(timeLineItem.getFilePath());
                        tmp.setProgramName(timeLineItem.getProgramName());
                        tmp.setTimeDescribe(timeLineItem.getTimeDescribe());
                        tmp.setIcon(icon);
                        tmp.setTime(timeLineItem.getTime());
                        tmp.setTag(timeLineItem.getTag());
                        tmp.setFileType(timeLineItem.getFileType());
                        timeLineItems.add(tmp);
                    }
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(linearLayoutManager);
                    adapter = new TimelineAdapter(TimeLineActivity.this, timeLineItems);
                    recyclerView.setAdapter(adapter);
                    hideLoading();
                }
            }
        });

        //刷新数据
        appAction.loadRecentFiles(new ResultCallback<Void>()
        {
            @Override
            public void onSuccess(Object object)
            {
                hideLoading();
                // The callback's Void type parameter does not restrict object; it must be an
                // ArrayList, or this cast throws ClassCastException.
                timeLineItems = (ArrayList<LogItem>) object;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(linearLayoutManager);
                // A new adapter replaces any adapter the cached rows set up, and it makes adapter
                // non-null so that a late cached result is skipped.
                adapter = new TimelineAdapter(TimeLineActivity.this, timeLineItems);
                recyclerView.setAdapter(adapter);
                // Cleared before the rebuild so that a second success does not save duplicate
                // rows.
                fileInfos.clear();
                for (LogItem timeLineItem:timeLineItems)
                {
                    // The icon is stored as JSON because FileInfoBean holds it as a String;
                    // showFileList decodes it back.
                    String icon = JsonUtils.toJson(timeLineItem.getIcon());
                    FileInfoBean fileInfoBean = new FileInfoBean();
                    fileInfoBean.setFileName(timeLineItem.getFileName());
                    fileInfoBean.setFilePath(timeLineItem.getFilePath());
                    fileInfoBean.setProgramName(timeLineItem.getProgramName());
                    fileInfoBean.setTimeDescribe(timeLineItem.getTimeDescribe());
                    fileInfoBean.setIcon(icon);
                    fileInfoBean.setTime(timeLineItem.getTime());
                    fileInfoBean.setTag(timeLineItem.getTag());
                    fileInfoBean.setFileType(timeLineItem.getFileType());
                    fileInfos.add(fileInfoBean);
                }
                MediaStoreHelper.getInstance(TimeLineActivity.this).saveEntities(fileInfos,"TimeLine");
            }
            @Override
            public void onError(String message)
            {
                // On failure only the loading view is hidden; cached rows already shown stay, and
                // otherwise the list stays empty.
                hideLoading();
            }
        });
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(TimeLineActivity.this,new RecyclerItemTouchListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Only rows tagged 1 open their file; taps on other rows do nothing, and so do all
                // long presses. position indexes the same list the adapter shows.
                if(timeLineItems.get(position).getTag() == 1){
                    FileUtils.openFile(TimeLineActivity.this,timeLineItems.get(position).getFilePath());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }
}
