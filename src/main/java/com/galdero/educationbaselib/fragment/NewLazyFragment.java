package com.galdero.educationbaselib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdero.educationbaselib.R;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Base of the library's fragments: the view comes from getContentViewId and is set up in
 * initView, then initListener; the data is asked for (initData) only when the fragment is first
 * shown, and again after its view was destroyed and made anew.
 */
public abstract class NewLazyFragment extends Fragment {
    private boolean loaded;
    private KProgressHUD hud;

    public abstract int getContentViewId();

    public void initView(View view) {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hud = new KProgressHUD(requireContext()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getString(R.string.loading));
        initView(view);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        dismissLoading();
    }

    public void showLoading() {
        if (hud != null && !hud.isShowing()) {
            hud.show();
        }
    }

    public void dismissLoading() {
        if (hud != null) {
            hud.dismiss();
        }
    }
}
