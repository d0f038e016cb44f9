/*
 * Fixes the fragment start-up order so that subclasses fill in hooks instead of overriding
 * lifecycle methods. Arguments reach initBundle once per creation, the layout is inflated and
 * bound in onCreateView, and widget and data setup wait for onViewCreated. Bindings are released
 * in onDestroyView, because the view can be destroyed and rebuilt while the fragment lives on.
 */
package com.garderio.repairclient.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments: initBundle gets the arguments in onCreate; the view comes from
 * getLayoutId and is bound; initWidget and initData run once the view exists (after the
 * subclass's onCreateView has returned).
 */
public abstract class BaseOrderFragment extends Fragment {

    protected Context mContext;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // initBundle is skipped when no arguments were set, so subclasses may assume its bundle is
        // non-null.
        if (bundle != null) {
            initBundle(bundle);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder makes a second onDestroyView do nothing until onCreateView binds
        // again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }
}
