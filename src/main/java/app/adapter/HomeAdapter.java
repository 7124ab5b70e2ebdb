/*
 * Fills home-screen tiles from ItemSummary entries, each with a category drawable, a name, a total
 * count and an optional badge of new items. counts runs parallel to items. A null or empty counts
 * array hides every badge.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import manager.lhy.com.filemanager.R;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ItemSummary> items;
    /**
     * Indexed by the same position as items; when non-empty it must be at least as long as items,
     * or counts[position] throws.
     */
    private int[] counts;

    public HomeAdapter(Context context, List<ItemSummary> items, int[] counts) {
        this.context = context;
        this.items = items;
        this.counts = counts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_recycleview, null);
        return new HomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeViewHolder h = (HomeViewHolder) holder;
        // getCategory is used here as a drawable resource id.
        h.image.setBackgroundResource(items.get(position).getCategory());
        h.name.setText(items.get(position).getName());
        // Joining with "" hands setText a String, so the number is shown as text and not taken as
        // a resource id.
        h.num.setText(items.get(position).getNum() + "");
        if (counts == null || counts.length <=0) {
            h.newNum.setVisibility(View.GONE);
        } else {
            int count = counts[position];
            // For example, a count of 3 shows "3", while 0 or less hides the badge; each branch
            // sets the visibility because holders are reused.
            if (count > 0) {
                h.newNum.setVisibility(View.VISIBLE);
                h.newNum.setText(count + "");
            } else {
                h.newNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView num;
        private TextView newNum;

        public HomeViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            num = (TextView) itemView.findViewById(R.id.num);
            newNum = (TextView) itemView.findViewById(R.id.new_num);
        }
    }

}
