/*
 * Feeds an ExpandableListView with major categories as groups and their classes as children, and
 * draws both as one text row. Each class keeps its open state in its own isOpen flag. openChild
 * flips that flag and closeChildAll clears it for a whole group. Both call notifyDataSetChanged,
 * so getChildView redraws the class with or without its majors listed under its name.
 */
package ddzx.com.three_lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.MajorInfo;
import ddzx.com.three_lib.beas.MajorLevelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Major categories (groups) with their classes (children); an open class lists its majors under
 * its name.
 */
public class SpecialtyExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Starts empty so the counts are zero before setData; setData stores the caller's list itself.
     */
    private List<MajorLevelInfo> data = new ArrayList<>();

    public SpecialtyExpandAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MajorLevelInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Opens or closes the class at childPosition of the group. */
    public void openChild(int groupPosition, int childPosition) {
        // Because the flag lives on the MajorClass object, it survives view recycling and stays
        // set when the group is collapsed and opened again.
        MajorLevelInfo.MajorClass majorClass = getChild(groupPosition, childPosition);
        majorClass.isOpen = !majorClass.isOpen;
        notifyDataSetChanged();
    }

    /** Closes every class of the group. */
    public void closeChildAll(int groupPosition) {
        for (MajorLevelInfo.MajorClass majorClass : children(groupPosition)) {
            majorClass.isOpen = false;
        }
        notifyDataSetChanged();
    }

    /**
     * A null class list counts as empty, so a category without classes reports zero children
     * instead of failing in the count or in the loops.
     */
    private List<MajorLevelInfo.MajorClass> children(int groupPosition) {
        List<MajorLevelInfo.MajorClass> children = data.get(groupPosition).child;
        return children == null ? new ArrayList<>() : children;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public MajorLevelInfo getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public MajorLevelInfo.MajorClass getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not track rows
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return nameView(convertView, parent, getGroup(groupPosition).majorTypeName);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MajorLevelInfo.MajorClass majorClass = getChild(groupPosition, childPosition);
        // Example: an open class X with majors Y and Z renders as "  X\n    Y\n    Z"; a closed
        // class, or one whose child is null, shows only the indented name.
        StringBuilder text = new StringBuilder("  ").append(majorClass.majorTypeName);
        if (majorClass.isOpen && majorClass.child != null) {
            for (MajorInfo major : majorClass.child) {
                text.append("\n    ").append(major.majorName);
            }
        }
        return nameView(convertView, parent, text.toString());
    }

    /**
     * Groups and children share the adapter_text_item layout, so any convertView fits either kind
     * of row; only tv_name is rewritten.
     */
    private View nameView(View convertView, ViewGroup parent, String name) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on child rows.
        return true;
    }
}
