/*
 * Runs a storage scan behind a spinning circle, then replaces the circle with a pie chart, a
 * two-column category grid and an expandable list of cleanable groups, and keeps a running
 * megabyte total for the clean button. initData starts the animation and hands scanFiles to
 * TaskRunner as the background step. scanFiles fills the size fields, and its callbacks post
 * messages 1 and 2 to handler, which advance the percent title and the current file name.
 * showScanResult then builds the chart and lists and sets sum. After that, checkbox changes and
 * EventBus messages add to or subtract from sum, and the button passes sum on to CleanActivity.
 */
package manager.lhy.com.filemanager.view.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.StorageItem;
import app.adapter.ItemSummary;
import app.adapter.KeyValue;
import app.adapter.FileOperationApi;
import app.adapter.ObjectCallback;
import app.adapter.ItemCallback;
import app.adapter.CacheCleaner;
import app.adapter.PreferenceHelper;
import app.adapter.EventBus;
import app.adapter.CleanExpandableAdapter;
import app.adapter.ScanResultAdapter;
import app.adapter.TaskRunner;
import app.adapter.BackgroundTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;
import manager.lhy.com.filemanager.presenter.AppActionImpl;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fields are shared across phases: scanFiles writes the size fields and childItem,
 * showScanResult reads them and fills list and lists, and the EventBus subscriber and the
 * listeners read and change them later.
 */
public class ScanAnimalActivity extends BaseActivity {
    private FileOperationApi appAction;
    /**
     * Filled by buildPieItems and passed to pieChartData in setupPieChart.
     */
    private List<SliceValue> pieItems = new ArrayList<>();
    /**
     * Set by getCategorySizes in scanFiles and returned from it. buildPieItems reads this field
     * rather than the list handed to showScanResult, but both refer to the same object.
     */
    List<ItemSummary> results;
    private final int duration = 2500;
    private final int interval = 1000;
    private PieChartData pieChartData;
    public static String TAG = "ScanAnimalActivity";//标签
    private ObjectAnimator objectAnimator;//属性动画
    private RelativeLayout rlCircle;//圆形盒子
    private ImageView ivCircle;//圆形进度条
    private TextView tvTitle;
    private LinearLayout back;//返回
    private PieChartView pieChartView;//扇形
    private RecyclerView recycleView;//底部列表
    private ScanResultAdapter adapter;//适配器
    /**
     * Timestamps taken around the four CacheCleaner scans; their difference is stored under
     * junkTime.
     */
    private long T1, T2;//时间
    /**
     * Value of the "size" extra, default 0, shown only as the pie chart's center text with a
     * percent sign.
     */
    private int all;//全部
    private TextView title;
    private CheckBox junkCheck;//复选框
    private CheckBox cacheCheck;//复选框
    private CheckBox residueCheck;//复选框
    private TextView cacheSize;//缓存大小
    private TextView residueSize;//剩余大小
    private TextView junkSize;//垃圾大小
    private Button mClearBtn;//清除按钮
    private TextView tviTtle;//清除标题
    /**
     * Junk total: the sum of the temp, cache, log and thumbnail scan results, shown with an MB
     * suffix. Group 0 and junkCheck add or subtract this amount.
     */
    private float size;
    /**
     * Result of CacheCleaner.getProgramCacheSize. Group 1 and cacheCheck toggle this amount in
     * sum.
     */
    private float program_cache_size;//程序缓存
    /**
     * Result of CacheCleaner.getAndroidDataSize. Group 2 and residueCheck toggle this amount in
     * sum.
     */
    private float residueSizeData;
    private TextView tvCircleTitle;//圆形标题
    private TextView tvCircleSubtitle;//进度标题
    private float size_temp;
    private float size_cache;
    private float size_log;
    private float size_thumbnail;
    /**
     * Expected tick total from the "count" extra, default 0. handler divides ticks by it to get
     * the percent.
     */
    private int count;
    private CleanExpandableAdapter myExadapter;
    /**
     * Group rows Junk Size, Program Cache and Unloading Reside, in that order. Their positions 0,
     * 1 and 2 match the EventBus switch and onGroupExpand.
     */
    ArrayList<StorageItem> list;
    /**
     * One child list per group. All three entries are the same childItem object, so every group
     * shows the same four rows.
     */
    ArrayList<List> lists;
    /**
     * The four rows Temp, Cache, Log and Thumbnail, built at the end of scanFiles. The reset event
     * clears this same list and refills it with zeros.
     */
    ArrayList<StorageItem> childItem;
    private ExpandableListView mExpandListView;
    private Subscription mSubscription;//订阅
    private long mCurrentTime;//当前时间
    private long mLastUpdateTime;//上次更新时间
    /**
     * Megabytes currently selected for cleaning. It starts as the total of all three groups, is
     * clamped at 0 on subtraction, and goes to CleanActivity as a float extra.
     */
    private float sum;
    /**
     * Latest name reported by a scan callback. The callbacks write it and message 2 displays it.
     */
    private String fileName;
    /**
     * Number of message-1 events handled. It is stored as totalCount once the results are shown.
     */
    private float ticks;
    private int steps;
    /**
     * Loaded from junkTime in onCreate, default 10000. It sets how many 300 ms steps message 3
     * takes.
     */
    private float time;
    /**
     * Percent shown in the circle title. Message 1 recomputes it from ticks and message 3 raises
     * it in small steps.
     */
    private float mTime;

    @Override
    protected void onCreate() {
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.scan_bg));
        }
        setContentView(R.layout.activity_scan_animal);
        // Forces '.' as the separator so decimalFormat prints 2.5 instead of a locale form such as
        // 2,5; every MB label uses this format.
        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        symbol.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbol);
        appAction = new AppActionImpl(this);
        // Both extras default to 0 when absent, which leaves the chart center at "0%" and the tick
        // percent not finite.
        all = getIntent().getIntExtra("size", 0);
        count = getIntent().getIntExtra("count", 0);
        Log.i(TAG, "onCreate: " + count);
        // Events are observed on the main thread so the handlers can touch views directly. The
        // subscription is released in onDestroy.
        mSubscription = EventBus.getInstance().asObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Every event is cast to KeyValue, so an object of another type posted on
                        // the bus throws here.
                        KeyValue kv = (KeyValue) o;
                        // Reset event: it zeroes the three labels, group percents, child rows,
                        // sizes and sum, then rebuilds the adapter. With sum at 0 the clear button
                        // then does nothing. It iterates list and childItem, so it needs
                        // showScanResult to have run.
                        if (kv.getKey().equals("IconSlideView")) {
                            junkSize.setText("0MB");
                            cacheSize.setText("0MB");
                            residueSize.setText("0MB");
                            for (StorageItem storageItem : list) {
                                storageItem.setPercent(0);
                            }
                            childItem.clear();
                            // The rows are re-added with size 0 rather than left empty, so each
                            // group still lists its four names.
                            childItem.add(new StorageItem("Temp", 0, null));
                            childItem.add(new StorageItem("Cache", 0, null));
                            childItem.add(new StorageItem("Log", 0, null));
                            childItem.add(new StorageItem("Thumbnail", 0, null));
                            // As in showScanResult, the same childItem goes in three times, one
                            // entry per group.
                            lists.clear();
                            lists.add(childItem);
                            lists.add(childItem);
                            lists.add(childItem);
                            myExadapter = new CleanExpandableAdapter(ScanAnimalActivity.this, R.layout.item_group_exlist, R.layout.item_exlist, list, lists);
                            mExpandListView.setAdapter(myExadapter);
                            sum = 0;
                            size = 0;
                            program_cache_size = 0;
                            residueSizeData = 0;
                            tviTtle.setText("0MB Junk File Suggestion Clean Up");
                            mClearBtn.setText("One-Click Cleaning(0MB)");
                            mClearBtn.setBackgroundResource(R.drawable.clean_bg_null);
                        } else if (kv.getKey().equals("MyExadapter")) {
                            int position = (int) kv.getValue();
                            boolean isChecked = (boolean) kv.getExtra();
                            switch (position) {
                                // Position 0 is the Junk Size group, worth size.
                                case 0:
                                    if (isChecked) {
                                        sum = sum + size;
                                        mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                                        // The button uses clean_bg only while the total is
                                        // positive, and clean_bg_null otherwise.
                                        if (sum > 0) {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg);
                                        } else {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg_null);
                                        }
                                    } else {
                                        sum = sum - size;
                                        if (sum < 0) {
                                            sum = 0;
                                        }
                                        mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                                        if (sum > 0) {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg);
                                        } else {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg_null);
                                        }
                                    }
                                    break;
                                // Position 1 is the Program Cache group, worth program_cache_size.
                                case 1:
                                    if (isChecked) {
                                        sum = sum + program_cache_size;
                                        mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                                        if (sum > 0) {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg);
                                        } else {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg_null);
                                        }
                                    } else {
                                        sum = sum - program_cache_size;
                                        if (sum < 0) {
                                            sum = 0;
                                        }
                                        mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                                        if (sum > 0) {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg);
                                        } else {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg_null);
                                        }
                                    }
                                    break;
                                // Position 2 is the Unloading Reside group, worth residueSizeData.
                                case 2:
                                    if (isChecked) {
                                        sum = sum + residueSizeData;
                                        mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                                        if (sum > 0) {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg);
                                        } else {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg_null);
                                        }
                                    } else {
                                        sum = sum - residueSizeData;
                                        if (sum < 0) {
                                            sum = 0;
                                        }
                                        mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                                        if (sum > 0) {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg);
                                        } else {
                                            mClearBtn.setBackgroundResource(R.drawable.clean_bg_null);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                });
        // The long from the preferences is widened into the float field. Only the message-3 branch
        // of handler reads it.
        time = PreferenceHelper.getLong(this, "junkTime", 10000L);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        ivCircle = (ImageView) findViewById(R.id.iv_circle);
        rlCircle = (RelativeLayout) findViewById(R.id.rl_circle);
        // tvTitle and tvCircleTitle look up the same id, so both refer to one view.
        tvTitle = (TextView) findViewById(R.id.tv_circle_title);
        pieChartView = (PieChartView) findViewById(R.id.piechart);
        recycleView = (RecyclerView) findViewById(R.id.recycleview);
        cacheSize = (TextView) findViewById(R.id.cache_size);
        residueSize = (TextView) findViewById(R.id.residue_size);
        junkSize = (TextView) findViewById(R.id.junk_size);
        tviTtle = (TextView) findViewById(R.id.clear_title);
        mClearBtn = (Button) findViewById(R.id.clear_btn);
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        junkCheck = (CheckBox) findViewById(R.id.junk_check);
        cacheCheck = (CheckBox) findViewById(R.id.cache_check);
        residueCheck = (CheckBox) findViewById(R.id.residue_check);
        tvCircleTitle = (TextView) findViewById(R.id.tv_circle_title);
        tvCircleSubtitle = (TextView) findViewById(R.id.tv_circle_subtitle);
        mExpandListView = (ExpandableListView) findViewById(R.id.view_exlist);

    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        title.setText("Memory Analysis");
        // The circle spins for the whole scan; showScanResult cancels the animation once results
        // arrive.
        startAnimal(ivCircle);
        // Both lists are created before the task is queued, because showScanResult appends to them
        // and the reset event iterates them.
        list = new ArrayList<>();
        lists = new ArrayList<>();
        TaskRunner.execute(new BackgroundTask("") {
            @Override
            public Object doInBackground(Object param) {
                // The returned list reaches onPostExecute, which casts it back to a List for
                // showScanResult.
                return scanFiles(param);
            }

            @Override
            public void onPostExecute(Object result) {
                showScanResult((List) result);
            }

            //进入异步任务
            public List<ItemSummary> scanFiles(Object param) {
                Log.i(TAG, "doInIOThread: 执行" + getThreadStatus());
                // Each CacheCleaner call returns its size and reports names through the
                // ObjectCallback. This callback stores the name, posts message 2 to refresh the
                // subtitle and message 1 to count a tick.
                program_cache_size = CacheCleaner.getProgramCacheSize(getApplicationContext(), new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        fileName = (String) result;
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }
                });
                // This callback posts only message 2, so the residue scan renames the subtitle
                // without moving the percent.
                residueSizeData = CacheCleaner.getAndroidDataSize(getApplicationContext(), new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        fileName = (String) result;
                        handler.sendEmptyMessage(2);
                    }
                });
                // Per-item results post message 1, which counts a tick, and name reports post
                // message 2.
                results = appAction.getCategorySizes(getApplicationContext(), new ItemCallback() {
                    @Override
                    public void onItemResult(Object item) {
                        Log.i("jindu", "onProgress: " + (String) item);
                        handler.sendEmptyMessage(1);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        fileName = (String) result;
                        handler.sendEmptyMessage(2);
                    }
                });
                // Timing starts here, after the program cache, residue and getCategorySizes work.
                // junkTime therefore covers only the four CacheCleaner size scans.
                T1 = System.currentTimeMillis();
                // Only the ObjectCallback does work here; the item and progress callbacks are
                // empty, as in the three scans that follow.
                size_temp = CacheCleaner.getTempFilesSize(getApplicationContext(), new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        fileName = (String) result;
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }
                }, new ItemCallback() {
                    @Override
                    public void onItemResult(Object item) {

                    }
                }, new CacheCleaner.ProgressCallback() {
                    @Override
                    public void onProgress(int parsedOperations) {

                    }
                });
                size_cache = CacheCleaner.getCacheFilesSize(getApplicationContext(), new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        fileName = (String) result;
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }
                }, new ItemCallback() {
                    @Override
                    public void onItemResult(Object item) {

                    }
                }, new CacheCleaner.ProgressCallback() {
                    @Override
                    public void onProgress(int parsedOperations) {

                    }
                });
                size_log = CacheCleaner.getLogFilesSize(getApplicationContext(), new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        fileName = (String) result;
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }
                }, new ItemCallback() {
                    @Override
                    public void onItemResult(Object item) {

                    }
                }, new CacheCleaner.ProgressCallback() {
                    @Override
                    public void onProgress(int parsedOperations) {

                    }
                });
                size_thumbnail = CacheCleaner.getThumbnailFilesSize(getApplicationContext(), new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        fileName = (String) result;
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }
                }, new ItemCallback() {
                    @Override
                    public void onItemResult(Object item) {

                    }
                }, new CacheCleaner.ProgressCallback() {
                    @Override
                    public void onProgress(int parsedOperations) {

                    }
                });
                // Example: temp 1.2, cache 3.0, log 0.3 and thumbnail 0.5 give a junk size of 5.0.
                size = size_temp + size_cache + size_log + size_thumbnail;
                // childItem is built in the background step, so it exists by the time
                // showScanResult builds the adapter.
                childItem = new ArrayList<>();
                childItem.add(new StorageItem("Temp", size_temp, null));
                childItem.add(new StorageItem("Cache", size_cache, null));
                childItem.add(new StorageItem("Log", size_log, null));
                childItem.add(new StorageItem("Thumbnail", size_thumbnail, null));

                T2 = System.currentTimeMillis();
                // The stored duration becomes time in onCreate on the next launch, which sets the
                // message-3 pacing.
                PreferenceHelper.putLong(ScanAnimalActivity.this, "junkTime", T2 - T1);
                // Only the category list is returned; the junk, cache and residue sizes reach
                // showScanResult through fields.
                return results;
            }

            public void showScanResult(List<ItemSummary> result) {
                // The title jumps to 100 when results arrive, however far ticks got.
                tvCircleTitle.setText("Scan mobile phone security " + 100 + "%");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(getResources().getColor(R.color.color_d8d8d8));
                }
                for (ItemSummary x : result) {
                    Log.i("ScanResultActivity", "doInUIThread: " + x.getSize());
                }
                /**
                 * 隐藏盒子布局，显示扇形图开始
                 */
                rlCircle.setVisibility(View.GONE);
                // buildPieItems must run before setupPieChart, which hands pieItems to the chart.
                buildPieItems();
                setupPieChart();
                Log.i(TAG, "doInUIThread: 执行" + getThreadStatus());
                /**
                 * 隐藏盒子布局，显示扇形图结束
                 */
                //停止旋转动画
                stopAnimal();
                /**
                 * 开启底部列表展示开始
                 */
                adapter = new ScanResultAdapter(ScanAnimalActivity.this, result);
                // The category grid uses two columns.
                GridLayoutManager layoutManager = new GridLayoutManager(ScanAnimalActivity.this, 2);
                recycleView.setLayoutManager(layoutManager);
                recycleView.setAdapter(adapter);
                cacheSize.setText(decimalFormat.format(program_cache_size) + "MB");
                residueSize.setText(decimalFormat.format(residueSizeData) + "MB");
                junkSize.setText(decimalFormat.format(size) + "MB");
                // The order of these three adds sets group positions 0, 1 and 2, which the
                // MyExadapter switch and onGroupExpand rely on.
                StorageItem junkItem = new StorageItem("Junk Size", size, "");
                list.add(junkItem);
                StorageItem cacheItem = new StorageItem("Program Cache", program_cache_size, "");
                list.add(cacheItem);
                StorageItem residueItem = new StorageItem("Unloading Reside", residueSizeData, "");
                list.add(residueItem);
                lists.add(childItem);
                lists.add(childItem);
                lists.add(childItem);
                myExadapter = new CleanExpandableAdapter(ScanAnimalActivity.this, R.layout.item_group_exlist, R.layout.item_exlist, list, lists);
                mExpandListView.setAdapter(myExadapter);
                /**
                 * 开启底部列表展示结束
                 */
                sum = program_cache_size + residueSizeData + size;
                // The total computed just above treats all three groups as selected. Example: junk
                // 5.0, cache 2.5 and residue 1.0 give 8.5, shown as "8.5MB Junk File Suggestion
                // Clean Up".
                tviTtle.setText(decimalFormat.format(sum) + "MB Junk File Suggestion Clean Up");
                mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                // ticks is truncated to int before it is stored. For example, 12.0 becomes 12.
                PreferenceHelper.putInt(getApplicationContext(), "totalCount", (int) ticks);
            }
        });
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListeners() {
        // Back simply finishes; onDestroy then drops pending handler messages and the bus
        // subscription.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The checkbox handlers mirror the EventBus cases for positions 0, 1 and 2, but they only
        // change the button text, not its background.
        junkCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sum = sum + size;
                    mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                } else {
                    // Example: sum 4.0, size 5.0 unchecked gives -1.0, which is clamped to 0.
                    sum = sum - size;
                    if (sum < 0) {
                        sum = 0;
                    }
                    mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                }
            }
        });
        cacheCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sum = sum + program_cache_size;
                    mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                } else {
                    sum = sum - program_cache_size;
                    if (sum < 0) {
                        sum = 0;
                    }
                    mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                }
            }
        });
        residueCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sum = sum + residueSizeData;
                    mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                } else {
                    sum = sum - residueSizeData;
                    if (sum < 0) {
                        sum = 0;
                    }
                    mClearBtn.setText("One-Click Cleaning(" + decimalFormat.format(sum) + "MB)");
                }
            }
        });
        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while sum is exactly 0, for example after the reset event.
                // Otherwise sum goes to CleanActivity as a float extra named "size".
                if (sum != 0) {
                    Intent intent = new Intent(ScanAnimalActivity.this, CleanActivity.class);
                    intent.putExtra("size", sum);
                    startActivity(intent);
                }

            }
        });
        mExpandListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Groups 1 and 2 collapse as soon as they expand, so only the Junk Size group can
                // stay open.
                if (groupPosition == 1 || groupPosition == 2) {
                    mExpandListView.collapseGroup(groupPosition);
                }
            }
        });

    }

    /**
     * 开启旋转动画
     *
     * @param obj
     */
    public void startAnimal(View obj) {
        // The animator rotates the view from 0 to 360 degrees every 500 ms and restarts
        // indefinitely. A null interpolator makes ObjectAnimator use linear timing, so the spin
        // speed is even.
        objectAnimator = ObjectAnimator.ofFloat(obj, "rotation", 0.0f, 360.0f);
        objectAnimator.setDuration(500);// 动画旋转一次的时间
        objectAnimator.setInterpolator(null);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);// 设置动画重复次数，这里-1代表无限
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);// 动画循环模式
        objectAnimator.start();
    }

    /**
     * 结束旋转动画
     */
    public void stopAnimal() {
        // stopAnimal needs startAnimal to have run first, since objectAnimator is only assigned
        // there.
        objectAnimator.cancel();
    }

    /**
     * 扇形图数据初始化开始
     */

    private void buildPieItems() {
        // Slices are fractions of the total. For example, sizes 30 and 10 give 0.75 and 0.25.
        // Entries with size 0 get no slice, nor do any when the total is 0.
        float sizeAll = 0;
        // The first pass totals every size so the second pass can divide each one by it.
        for (int i = 0; i < results.size(); i++) {
            sizeAll = sizeAll + results.get(i).getSize();
        }
        for (int i = 0; i < results.size(); i++) {
            Log.i("PieChartData", "setPieChartData: " + results.get(i).getSize() / sizeAll);
            final float percent = results.get(i).getSize() / sizeAll;
            // This check also drops the NaN from 0/0, because any comparison with NaN is false.
            if (percent > 0) {
                SliceValue item = new SliceValue(percent, results.get(i).getCategory());
                pieItems.add(item);
            }
        }
    }

    private void setupPieChart() {
        // Labels are off and selection is disabled, so the slices carry no text; only the center
        // shows all followed by %.
        pieChartData = new PieChartData();
        pieChartData.setHasLabels(false);
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);
        pieChartData.setHasCenterCircle(true);
        pieChartData.setValues(pieItems);
        // -1 is the color int 0xFFFFFFFF, opaque white.
        pieChartData.setCenterCircleColor(-1);
        // The center circle covers 70% of the radius, which turns the pie into a ring.
        pieChartData.setCenterCircleScale(0.7f);
        pieChartData.setCenterText1(all + "%");
        pieChartData.setCenterText1Color(0xFF000000);
        pieChartData.setCenterText1FontSize(16);
        pieChartView.setPieChartData(pieChartData);
        pieChartView.setValueSelectionEnabled(false);
        pieChartView.setAlpha(0.9f);
        pieChartView.setChartRotationEnabled(false);
        pieChartView.setCircleFillRatio(1.0f);
    }

    /**
     * 返回当前线程是主线程还是子线程
     */
    public String getThreadStatus() {
        String threadStatus;
        // Compares the calling thread's Looper with the main Looper. A thread without a Looper
        // gets null and is reported as a child thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            threadStatus = "主线程";
        } else {
            threadStatus = "子线程";
        }
        return "当前线程状态：" + threadStatus;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * scan callbacks hand their updates to that thread. Message 1 counts a tick, 2 shows the
     * current file name, and 3 steps the percent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ticks++;
                // ticks is a float, so this is float division. For example, 3 ticks of 12 gives
                // 25.0. When count is 0 the result is Infinity or NaN, which fails the check
                // below, so the title keeps its old text.
                mTime = ticks / count * 100;
                Log.i("jindu", "handleMessage: " + mTime + "  " + ticks + " " + count);
                // Once ticks exceeds count, the percent passes 100 and the title stops changing.
                if (mTime <= 100) {
                    tvCircleTitle.setText("Scan mobile phone security " + decimalFormat.format(mTime) + "%");
                }
            } else if (msg.what == 2) {
                mCurrentTime = System.currentTimeMillis();
                if (mCurrentTime == 0) {
                    // 第一次赋值，上次更新的时间和文件的名字
                    tvCircleSubtitle.setText(fileName);
                    mLastUpdateTime = mCurrentTime;
                } else {
                    // The subtitle changes at most about once per 100 ms and skips null or empty
                    // names. Example: after an update at t, messages at t+50 and t+150 change it
                    // only at t+150.
                    if (mCurrentTime - mLastUpdateTime > 100 && fileName != null && fileName.length() != 0) {
                        // 更新名字
                        System.out.println("fileName = " + fileName);
                        tvCircleSubtitle.setText(fileName);
                        mLastUpdateTime = mCurrentTime;
                    }
                }
            }else if (msg.what == 3){
                // Steps every 300 ms until steps reaches time / 300. Each step adds 1 / (time /
                // 300), so the steps together add 1 to mTime. For example, time 3000 gives 10
                // steps of 0.1 each.
                if (steps < time / 300) {
                    mTime = mTime + 1 / (time / 300);
                    Log.i("jindu", "handleMessage: --->" + (10 / (time / 300)));
                    if (mTime < 100) {
                        tvCircleTitle.setText("Scan mobile phone security " + decimalFormat.format(mTime) + "%");
                    }
                    steps++;
                    // Each step schedules the next one 300 ms later, until steps reaches time /
                    // 300.
                    handler.sendEmptyMessageDelayed(3, 300);
                }
            }
        }
    };
    /**
     * One decimal digit with at least one integer digit. Example: 3.14159 prints as 3.1 and 0 as
     * 0.0; onCreate sets the separator.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    float mTempCache, mCacheFloat, mLogSize, mResidueSize, mProgramCache, mTempSizeUnused;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing every pending message stops queued tick, name and step updates from
            // reaching views after the activity ends.
            handler.removeCallbacksAndMessages(null);
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            // Unsubscribing stops EventBus events from reaching the subscriber, which writes to
            // this activity's views and fields.
            mSubscription.unsubscribe();
        }
    }

}
