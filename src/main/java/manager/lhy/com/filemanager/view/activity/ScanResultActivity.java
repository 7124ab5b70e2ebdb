/*
 * Shows a pie chart with one red slice per ItemSummary, sized by getSize(). Lists of results
 * arrive on the shared event bus and are handled on the main thread; each one replaces scanResults
 * and rebuilds the slices and the chart. The chart is also built once at startup from whatever
 * scanResults holds then. The bus subscription is kept so onDestroy can end it.
 */
package manager.lhy.com.filemanager.view.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.adapter.EventBus;
import app.adapter.ItemSummary;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.base.BaseActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ScanResultActivity extends BaseActivity {
    private PieChartView pieChartView;
    private PieChartData pieChartData;
    /**
     * Reused across rebuilds; buildSlices only appends, so the list must be cleared before each
     * rebuild.
     */
    private List<SliceValue> pieSlices = new ArrayList<>();
    private Subscription subscription;
    private List<ItemSummary> scanResults;
    private ImageButton backButton;
    private TextView titleView;

    @Override
    protected void onCreate() {
        setContentView(R.layout.fragment_scan);
    }

    @Override
    protected void initView() {
        pieChartView = (PieChartView) findViewById(R.id.piechart);
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);

    }

    @Override
    protected void initData() {
        titleView.setText("Memory Analysis");
        // Results are delivered on the main thread because the handler changes views directly.
        subscription = EventBus.getInstance().asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object scanResults) {
                        // Only a List of ItemSummary is taken from the bus; the other events
                        // (KeyValue) are not for this screen. The chart is rebuilt from it.
                        if (!(scanResults instanceof List)) {
                            return;
                        }
                        // Any List posted on the bus is taken as a list of ItemSummary.
                        ScanResultActivity.this.scanResults = (List<ItemSummary>) scanResults;
                        for (ItemSummary s : ScanResultActivity.this.scanResults) {
                            Log.i("ScanResultActivity", "call: " + s.getSize());
                        }
                        // Without clearing, slices would pile up: two posts of three items each
                        // would draw six slices.
                        pieSlices.clear();
                        buildSlices();
                        setupChart();
                    }
                });


        // Slices are built from whatever scanResults holds at this moment. Null or an empty list
        // gives a chart with no slices until results arrive.
        buildSlices();
        setupChart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends bus delivery so results no longer reach this finished screen.
        subscription.unsubscribe();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 构建出扇形图
     */
    private void buildSlices() {
        // Null or an empty list adds no slices.
        if (scanResults != null && scanResults.size() > 0) {
            for (int i = 0; i < scanResults.size(); i++) {
                // A slice's share follows its size: sizes 100 and 300 give 25% and 75% of the
                // circle. Every slice is red, so only the spacing set below separates them.
                SliceValue chartSlice = new SliceValue(scanResults.get(i).getSize(),
                        Color.RED);
                pieSlices.add(chartSlice);
            }
        }
    }

    /**
     * 设置圆饼图
     */
    private void setupChart() {
        pieChartData = new PieChartData();
        pieChartData.setHasLabels(false);
        pieChartData.setHasLabelsOutside(false);
        pieChartData.setHasCenterCircle(false);
        // A gap of 2 between slices keeps the same-coloured slices apart.
        pieChartData.setSlicesSpacing(2);
        pieChartData.setValues(pieSlices);


        pieChartData.setCenterCircleColor(Color.WHITE);
        pieChartData.setCenterCircleScale(0.7f);
        pieChartData.setCenterText1("80");
        pieChartData.setCenterText1Color(Color.BLACK);
        pieChartData.setCenterText1FontSize(14);

        pieChartView.setPieChartData(pieChartData);

        pieChartView.setValueSelectionEnabled(true);
        pieChartView.setAlpha(0.9f);
        // A fill ratio of 1 lets the pie use the whole view.
        pieChartView.setCircleFillRatio(1f);
    }

}
