/*
 * Drives a page through the fragment lifecycle. onAttach stores the context and activity,
 * onCreateView inflates getLayoutId() and binds ButterKnife to the new view, onViewCreated calls
 * initView, and onDestroyView unbinds. EventBus registration belongs to the fragment, not its
 * view: it survives the view being re-created and ends only in onDestroy.
 */
package com.selredex.power.nnine.base;

import android.app.Activity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every page: inflates getLayoutId(), binds the ButterKnife views, then runs initView()
 * once the view is created.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Context context;
    protected Activity activity;
    /** Whether this page is registered on the default EventBus. */
    protected boolean isRegisterEventBus;

    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = this.context = context;
        activity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can release this view's bindings; each new view
        // gets a new Unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // The flag keeps register and unregister paired: register runs at most once per
        // registration, and unregister runs only after it.
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            isRegisterEventBus = false;
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /** Sets the page up; runs each time its view is created. */
    protected void initView() {
    }

    /** Registers this page on the default EventBus until onDestroy; a view created again keeps it. */
    protected void registerEventBus() {
        if (!isRegisterEventBus) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }

    /** Drops the views a page has cached; pages that cache views override it. */
    public void clearViewCache() {
    }
}
