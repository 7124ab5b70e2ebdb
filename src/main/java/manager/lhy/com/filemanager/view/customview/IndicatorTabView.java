/*
 * Builds one text tab per ViewPager page. Each tab's click calls setCurrentItem, and a page-change
 * listener calls select, so tapping and swiping both end in the same highlight update.
 */
package manager.lhy.com.filemanager.view.customview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import manager.lhy.com.filemanager.R;

/**
 * ViewPager上方的标签栏：标题取自页面标题，点击切换页面，选中的标签高亮
 */
public class IndicatorTabView extends LinearLayout {

    public IndicatorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindViewPager(final ViewPager viewPager) {
        // Clearing first lets a second call rebuild the tabs; the adapter must already be set,
        // since its count and titles are read here.
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected fires only on later changes, so the starting page is highlighted here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes every child is a TextView, which holds while only bindViewPager adds
            // children.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? getResources().getColor(R.color.scan_bg) : Color.GRAY);
        }
    }
}
