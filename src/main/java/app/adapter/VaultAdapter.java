/*
 * Lists VaultEntity items as rows showing a fixed thumbnail, a name and a count. Taps on each
 * row's menu button are reported to an OnItemClickListener. type picks the thumbnail drawable for
 * every row: 0 uses the image drawable and any other value the video drawable. The listener is
 * optional and may be set at any time, since the click handler reads the field only when clicked.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import manager.lhy.com.filemanager.R;

public class VaultAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    // data
    private List<VaultEntity> items;

    // context
    private Context context;

    // type*
    private int type;

    // listener
    private OnItemClickListener listener;

    /**
     * The items list is kept by reference, and getItemCount reads its size on every call.
     */
    public VaultAdapter(List<VaultEntity> items, Context context, int type){
        this.items = items;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // inflate layout
        View view = LayoutInflater.from(context).inflate(R.layout.item_vault_sub, null);
        // Every row uses the same holder; viewType is ignored.
        return new VaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position) {
        VaultViewHolder viewHolder = (VaultViewHolder)holder;
        // The choice depends only on the adapter-wide type, not on the item, so all rows share one
        // thumbnail.
        if(type == 0){
            GlideApp.with(context).load(R.drawable.vault_img).into(viewHolder.thumbnail);
        }
        else{
            GlideApp.with(context).load(R.drawable.vault_video).into(viewHolder.thumbnail);
        }
        viewHolder.nameView.setText(items.get(position).getName());
        // The concatenation passes setText a String, so the count is shown as text.
        viewHolder.countView.setText(items.get(position).getCount() + "");
        // set listener
        viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("onClick", "onClick: ----");
                // Clicks before setOnItemClickListener is called are only logged.
                if(listener!= null){
                    // Reports the position the row had when it was last bound, captured through
                    // the final parameter.
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount () {
        return items.size();
    }

    /**
     * Looks up the thumbnail, the name, the count and the menu button once for each inflated row.
     */
    class VaultViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumbnail;
        private TextView nameView, countView;
        private Button menuButton;

        public VaultViewHolder(View view) {
            super(view);
            thumbnail =  view.findViewById(R.id.iv);
            nameView = view.findViewById(R.id.name);
            countView = view.findViewById(R.id.count);
            menuButton = view.findViewById(R.id.menu);
        }
    }

    // click listener
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    // set listener
    public void setOnItemClickListener(OnItemClickListener l){
        // Replaces any earlier listener; passing null turns click reporting off.
        listener = l;
    }
}
