/*
 * Stand-in for XPage's XPageFragment (com.xuexiang.xpage.base): a page. Its view is made in this
 * order: getLayoutId() is inflated, ButterKnife binds the page's "_ViewBinding", the arguments are
 * injected (injectArguments()), then initPage() runs initViews() and initListeners(). Results travel back
 * to the page that opened it for one: within an activity through the fragment manager (XPageActivity
 * pops the page), across activities as the container activity's result.
 */
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.core.PageOption;

public abstract class XPageFragment extends Fragment {
    private View rootView;
    private Unbinder unbinder;
    int resultCode = Activity.RESULT_CANCELED;
    Intent resultData;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void injectArguments() {
    }

    protected void initListeners() {
    }

    protected void initPage() {
        initViews();
        initListeners();
    }

    View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = onCreateContentView(inflater, container);
        unbinder = ButterKnife.bind(this, rootView);
        injectArguments();
        initPage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * The @Page name, else the class's simple name (as AppPageConfig registers it).
     */
    protected String getPageName() {
        Page page = getClass().getAnnotation(Page.class);
        return page != null && !page.name().isEmpty() ? page.name() : getClass().getSimpleName();
    }

    protected String getPageTitle() {
        return getPageName();
    }

    /**
     * Opens a page in a new container activity with the bundle as its arguments.
     */
    public Fragment openPage(Class<? extends XPageFragment> pageClass, Bundle bundle) {
        return new PageOption(pageClass, bundle).setNewActivity(true).open(this);
    }

    public void popToBack() {
        FragmentActivity activity = getActivity();
        if (activity instanceof XPageActivity) {
            ((XPageActivity) activity).popPage();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The result the opener receives when this page closes. A page that no page of its activity
     * opened for a result (the root of a container activity) sets it on the activity.
     */
    public void setFragmentResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.resultData = data;
        if (getTargetFragment() == null && getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onFragmentResult(requestCode, resultCode, data);
    }
}
