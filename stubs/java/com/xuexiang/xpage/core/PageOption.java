/*
 * Stand-in for XPage's PageOption (com.xuexiang.xpage.core): builds the opening of a page, in the
 * requesting page's activity or in a new container activity, with arguments and an optional
 * request code for a result.
 */
package com.xuexiang.xpage.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;

public class PageOption {
    private final Class<? extends XPageFragment> pageClass;
    private final Bundle bundle = new Bundle();
    private boolean newActivity;
    private int requestCode = -1;

    public PageOption(Class<? extends XPageFragment> pageClass) {
        this.pageClass = pageClass;
    }

    public PageOption(Class<? extends XPageFragment> pageClass, Bundle bundle) {
        this(pageClass);
        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
    }

    public static PageOption to(Class<? extends XPageFragment> pageClass) {
        return new PageOption(pageClass);
    }

    public PageOption putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public PageOption putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public PageOption setNewActivity(boolean newActivity) {
        this.newActivity = newActivity;
        return this;
    }

    /**
     * The requesting page's onFragmentResult gets this code back.
     */
    public PageOption setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Returns the page when it opens in the requester's activity, null when a new
     * container activity is started for it.
     */
    public Fragment open(XPageFragment requester) {
        FragmentActivity activity = requester.getActivity();
        if (newActivity || !(activity instanceof XPageActivity)) {
            Intent intent = new Intent(requester.getContext(), PageConfig.getContainActivity())
                    .putExtra("SwitchBean", new CoreSwitchBean(pageClass.getName(), bundle));
            if (requestCode >= 0) {
                requester.startActivityForResult(intent, requestCode);
            } else {
                requester.startActivity(intent);
            }
            return null;
        }
        Fragment page = ((XPageActivity) activity).openPage(pageClass, bundle);
        if (requestCode >= 0) {
            page.setTargetFragment(requester, requestCode);
        }
        return page;
    }
}
