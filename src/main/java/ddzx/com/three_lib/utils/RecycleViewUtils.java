package ddzx.com.three_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.com.three_lib.R;

/**
 * Row dividers and the empty view of the library's lists.
 */
public class RecycleViewUtils {

    /** A line between rows. */
    public static RecyclerView.ItemDecoration getItemDecorationLine(Context context) {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    /** A 10 dp gap under each row. */
    public static RecyclerView.ItemDecoration getItemDecoration(Context context) {
        final int space = ConvertUtils.dp2px(10);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space;
            }
        };
    }

    /** The empty view (not attached), laid out for the list's parent. */
    public static View getEmptyView(Context context, RecyclerView recyclerView) {
        return LayoutInflater.from(context).inflate(R.layout.three_lib_layout_empty_view,
                (android.view.ViewGroup) recyclerView.getParent(), false);
    }

    public static View getEmptyView(Context context, RecyclerView recyclerView, String tips) {
        View view = getEmptyView(context, recyclerView);
        ((TextView) view.findViewById(R.id.tv_error_tips)).setText(tips);
        return view;
    }

    /**
     * After a page that brought nothing: a list with rows ends its paging, an empty one shows the
     * empty view while its screen is still there.
     */
    public static void hasShowRecycleData(RecyclerView recyclerView, Activity activity, BaseQuickAdapter<?, ?> adapter) {
        adapter.getLoadMoreModule().loadMoreComplete();
        if (adapter.getData().size() > 0) {
            adapter.getLoadMoreModule().loadMoreEnd(false);
        } else if (activity != null) {
            adapter.setEmptyView(getEmptyView(activity, recyclerView));
        }
    }
}
