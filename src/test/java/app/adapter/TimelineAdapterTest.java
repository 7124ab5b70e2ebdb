package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import manager.lhy.com.filemanager.R;
import manager.lhy.com.filemanager.testing.Host;

@RunWith(RobolectricTestRunner.class)
public class TimelineAdapterTest {

    @Test
    public void aBoundRowAsksGlideAppForItsThumbnail() throws Exception {
        Host.boot();
        Context context = RuntimeEnvironment.getApplication();
        LogItem item = new LogItem();
        item.setTag(1);
        item.setFileType(3);
        item.setFileName("beach.jpg");
        item.setThumbnail("/sdcard/DCIM/beach.jpg");
        TimelineAdapter adapter = new TimelineAdapter(context, Collections.singletonList(item));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        assertEquals("beach.jpg", ((TextView) holder.itemView.findViewById(R.id.program_name)).getText().toString());
        assertTrue(((ImageView) holder.itemView.findViewById(R.id.icon)).getTag() instanceof Request);
    }
}
