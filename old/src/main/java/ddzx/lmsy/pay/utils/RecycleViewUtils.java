/*
 * Builds list decorations from two divider drawables and inflates the shared empty view.
 * getItemDecoration and getItemDecorationLine both build a vertical DividerItemDecoration through
 * divider. getNoBottomLineDecoration uses the line decoration only for spacing and draws the lines
 * itself, so it can skip the last row. getEmptyView inflates without attaching, so the caller
 * decides where the view goes.
 */
package ddzx.lmsy.pay.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ddzx.lmsy.pay.R;

/**
 * Row dividers and the empty view of the pay module's lists.
 */
public class RecycleViewUtils {
    public static RecyclerView.ItemDecoration getItemDecoration(Context context) {
        // The same as the line version, but with the spacing drawable.
        return divider(context, R.drawable.divider_space);
    }

    public static RecyclerView.ItemDecoration getItemDecorationLine(Context context) {
        return divider(context, R.drawable.divider_line);
    }

    /** A line between rows but none under the last one. */
    public static RecyclerView.ItemDecoration getNoBottomLineDecoration(Context context) {
        // Used only for its offsets; the drawing below uses lineDrawable.
        final RecyclerView.ItemDecoration line = getItemDecorationLine(context);
        final android.graphics.drawable.Drawable lineDrawable = context.getResources().getDrawable(R.drawable.divider_line);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(android.graphics.Canvas c, RecyclerView parent, RecyclerView.State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Only the children currently laid out are walked, not the whole adapter.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    // Example with 5 items: rows 0 to 3 get a line and row 4 gets none.
                    if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // Starts at the child's bottom edge plus its margin and adds translationY,
                        // so the line moves with an animating row.
                        int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                        lineDrawable.setBounds(left, top, right, top + lineDrawable.getIntrinsicHeight());
                        lineDrawable.draw(c);
                    }
                }
            }

            @Override
            public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the same test as onDraw, so space and line match and the last row gets no
                // bottom gap.
                if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                    line.getItemOffsets(outRect, view, parent, state);
                }
            }
        };
    }

    private static RecyclerView.ItemDecoration divider(Context context, int drawable) {
        // VERTICAL puts the drawable below each row and reserves a bottom offset of its intrinsic
        // height.
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(drawable));
        return decoration;
    }

    public static View getEmptyView(Context context, RecyclerView recyclerView) {
        // false takes the layout params from the RecyclerView but does not add the view to it.
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_view, recyclerView, false);
    }

    public static View getEmptyView(Context context, RecyclerView recyclerView, String text) {
        View view = getEmptyView(context, recyclerView);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        return view;
    }
}
