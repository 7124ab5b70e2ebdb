/*
 * Backs an ExpandableListView with storage groups and their child items. Each group row shows a
 * name, a size in MB, an icon picked by its index and a checkbox, and each child row shows a name,
 * a size and an icon picked by its index. groups and children are parallel lists, so
 * children.get(i) must hold the items of group i. Checkbox choices live in checked, keyed by group
 * index, and each change is also posted on the EventBus. Observer registration stores nothing, and
 * every id is 0.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import manager.lhy.com.filemanager.R;

public class CleanExpandableAdapter implements ExpandableListAdapter {
    Context context;
    int groupLayout;
    int childLayout;
    List<StorageItem> groups;
    /**
     * One list per group, in the same order as groups; getChildView casts its elements to
     * StorageItem, so each raw List may hold only StorageItem objects.
     */
    List<List> children;
    /**
     * The state the user left each group's checkbox in, kept while its view is redrawn.
     */
    private final SparseBooleanArray checked = new SparseBooleanArray();

    public CleanExpandableAdapter(Context context, int groupLayout, int childLayout, List<StorageItem> groups, List<List> children) {
        this.context = context;
        this.groupLayout = groupLayout;
        this.childLayout = childLayout;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException when children has fewer entries than groups.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, and hasStableIds is false, so ids never tell rows apart.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // A view is inflated only when there is none to reuse, so the code below must set every
        // shown value again.
        if(view == null){
            view = LayoutInflater.from(context).inflate(groupLayout, viewGroup, false);
        }
        StorageItem item1 = (StorageItem) getGroup(groupPosition);
        ImageView img = (ImageView) view.findViewById(R.id.iv);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView size = (TextView) view.findViewById(R.id.size);
        CheckBox check = (CheckBox) view.findViewById(R.id.check);
        ImageView exIv = (ImageView) view.findViewById(R.id.ex_iv);
        name.setText(item1.getName());
        // The value is joined to the text as it stands: 12.5 gives "12.5MB" and 0.0 gives "0.0MB".
        size.setText(item1.getPercent() + "MB");
        // Groups 1 and 2 hide the expand indicator; the others show it, also on a reused view.
        if (groupPosition == 1 || groupPosition == 2) {
            exIv.setVisibility(View.GONE);
        } else {
            exIv.setVisibility(View.VISIBLE);
        }
        // A group starts checked only when its value is above zero, then keeps the user's choice.
        // The listener a reused view still holds is removed first, so redrawing posts nothing.
        check.setOnCheckedChangeListener(null);
        // checked.get returns the stored choice for this index if one exists, else the default
        // passed in. For example, group 0 with value 0.0 and no stored choice shows unchecked.
        check.setChecked(checked.get(groupPosition, item1.getPercent() > 0.f));
        if (groupPosition == 0) {
            img.setBackgroundResource(R.drawable.icon_junk_files);
        }
        if (groupPosition == 1) {
            img.setBackgroundResource(R.drawable.icon_program_cache);
        }
        if (groupPosition == 2) {
            img.setBackgroundResource(R.drawable.icon_unloading_residue);
        }
        // Each change posts a KeyValue tagged "MyExadapter" with this group's index and the new
        // state on the EventBus.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Stored before posting so that the next getGroupView for this index restores the
                // user's choice instead of the value-based default.
                checked.put(groupPosition, state);

                KeyValue key = new KeyValue("MyExadapter", groupPosition, state);
                EventBus.getInstance().post(key);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        if(view == null){
            view = LayoutInflater.from(context).inflate(childLayout, viewGroup, false);
        }
        // Children are cast to StorageItem, just as groups are.
        StorageItem item2 = (StorageItem) getChild(groupPosition, childPosition);
        TextView name = (TextView) view.findViewById(R.id.childname);
        ImageView img = (ImageView) view.findViewById(R.id.iv);
        name.setText(item2.getName());
        TextView size = (TextView) view.findViewById(R.id.childsize);
        size.setText(item2.getPercent() + "MB");

        // Icons follow the child index alone, so child 0 of every group gets the same icon.
        if (childPosition == 0) {
            img.setBackgroundResource(R.drawable.icon_temp);
        }
        if (childPosition == 1) {
            img.setBackgroundResource(R.drawable.icon_cache);
        }
        if (childPosition == 2) {
            img.setBackgroundResource(R.drawable.icon_log);
        }
        if (childPosition == 3) {
            img.setBackgroundResource(R.drawable.icon_thumb);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports not empty even when groups has no elements.
        return false;
    }

    @Override
    public void onGroupExpanded(int i) {

    }

    @Override
    public void onGroupCollapsed(int i) {

    }

    @Override
    public long getCombinedChildId(long l, long l1) {
        // Combined ids are 0 for every input, matching the plain ids.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long l) {
        return 0;
    }


}
