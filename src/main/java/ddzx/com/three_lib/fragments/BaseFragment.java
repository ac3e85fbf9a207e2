package ddzx.com.three_lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import ddzx.com.three_lib.R;

/**
 * Base of the library's fragments: the layout of setContent() behind a loading view until
 * showContentView, and loading on first sight (loadData runs when the fragment becomes visible;
 * in a pager only the shown page is visible).
 */
public abstract class BaseFragment extends Fragment {
    protected boolean mIsVisible;
    private View contentView;
    private View loadingView;

    /** The fragment's layout. */
    public abstract int setContent();

    /** Loads the fragment's data once it is ready and visible. */
    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mIsVisible = getUserVisibleHint();
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.three_lib_fragment_base, container, false);
        contentView = inflater.inflate(setContent(), root, false);
        contentView.setVisibility(View.GONE);
        root.addView(contentView, 0);
        loadingView = root.findViewById(R.id.pb_base_loading);
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser && contentView != null) {
            loadData();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) getView().findViewById(id);
    }

    /** Hides the loading view and shows the fragment's layout. */
    public void showContentView() {
        if (contentView != null) {
            loadingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
