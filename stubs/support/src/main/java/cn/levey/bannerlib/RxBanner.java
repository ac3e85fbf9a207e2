// Stand-in for RxBanner (cn.levey.bannerlib), which no registry serves: called members only.
// A horizontal list of items, one per page, that turns every few seconds until paused.
package cn.levey.bannerlib;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.levey.bannerlib.impl.RxBannerClickListener;
import cn.levey.bannerlib.impl.RxBannerLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class RxBanner extends FrameLayout {
    private static final long DELAY_MS = 3000;
    private final RecyclerView list;
    private final List<Object> datas = new ArrayList<>();
    private RxBannerLoaderInterface loader;
    private RxBannerClickListener clickListener;
    private int current;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (datas.size() > 1) {
                current = (current + 1) % datas.size();
                list.smoothScrollToPosition(current);
            }
            postDelayed(this, DELAY_MS);
        }
    };

    public RxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(list);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RxBanner setLoader(RxBannerLoaderInterface bannerLoader) {
        loader = bannerLoader;
        return this;
    }

    public RxBanner setDatas(List<?> items) {
        datas.clear();
        datas.addAll(items);
        return this;
    }

    public RxBanner setOnBannerClickListener(RxBannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void start() {
        current = 0;
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = loader.create(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final Object data = datas.get(position);
                loader.show(holder.itemView.getContext(), data, holder.itemView);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(holder.getAdapterPosition(), data);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemLongClick(holder.getAdapterPosition(), data);
                        }
                        return clickListener != null;
                    }
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        });
        onResume();
    }

    public void onResume() {
        removeCallbacks(turn);
        postDelayed(turn, DELAY_MS);
    }

    public void onPause() {
        removeCallbacks(turn);
    }

    public void onDestroy() {
        removeCallbacks(turn);
        datas.clear();
    }
}
