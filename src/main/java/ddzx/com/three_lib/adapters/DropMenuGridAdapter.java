/*
 * Backs a filter grid in which subclasses only decide which text a cell shows. The adapter keeps
 * the list and a single chosen index, and redraws all cells on each change. The chosen cell takes
 * the selected colour and every other cell the unselected one.
 */
package ddzx.com.three_lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ddzx.com.three_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of filter names of which one (or none) is chosen.
 */
public abstract class DropMenuGridAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> data;
    /**
     * -1 means no cell is chosen. Any index outside the list behaves the same, since no position
     * matches it.
     */
    private int selectPosition = -1;

    protected DropMenuGridAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never see null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** The name a cell shows. */
    protected abstract String getName(T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the names; the choice is cleared. */
    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selectPosition = -1;
        notifyDataSetChanged();
    }

    /** Chooses the cell at position; -1 chooses none. */
    public void setSelectPositon(int position) {
        // The position is not range-checked; it is only compared with positions while drawing.
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so the text and colour below are set on every call, not only
        // on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_name);
        name.setText(getName(data.get(position)));
        name.setTextColor(context.getResources().getColor(position == selectPosition
                ? R.color.drop_down_selected : R.color.drop_down_unselected));
        return convertView;
    }
}
