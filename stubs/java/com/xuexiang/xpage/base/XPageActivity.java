/*
 * Stand-in for XPage's XPageActivity (com.xuexiang.xpage.base): an activity that hosts pages
 * (XPageFragment) in its content view through the fragment manager. The first page is the root;
 * each later page is pushed on the back stack above the one it hides. A container activity
 * started for a page reads it from the "SwitchBean" extra.
 */
package com.xuexiang.xpage.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.core.CoreSwitchBean;
import com.xuexiang.xpage.model.PageInfo;

public class XPageActivity extends AppCompatActivity {

    /**
     * The activity's own layout, or 0 when it only hosts pages.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        CoreSwitchBean switchBean = getIntent().getParcelableExtra("SwitchBean");
        // After a re-creation the fragment manager restores the pages itself.
        if (switchBean != null && savedInstanceState == null) {
            openPage(switchBean.getPageName(), switchBean.getBundle());
        }
    }

    /**
     * Opens a registered page by its name (or class name); null if none is registered so.
     */
    public Fragment openPage(String pageName, Bundle bundle) {
        PageInfo pageInfo = PageConfig.find(pageName);
        if (pageInfo == null) {
            return null;
        }
        try {
            return openPage(Class.forName(pageInfo.getClassPath()).asSubclass(XPageFragment.class), bundle);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens a page in this activity with the bundle as its arguments, above the current page.
     */
    public Fragment openPage(Class<? extends XPageFragment> pageClass, Bundle bundle) {
        XPageFragment page;
        try {
            page = pageClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create page " + pageClass.getName(), e);
        }
        page.setArguments(bundle != null ? bundle : new Bundle());
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(android.R.id.content);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            transaction.hide(current).addToBackStack(pageClass.getName());
        }
        transaction.add(android.R.id.content, page, pageClass.getName()).commit();
        return page;
    }

    /**
     * Closes the top page and hands its result to the page that opened it for one; the
     * root page closes the activity (its result was set on the activity).
     */
    public void popPage() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment top = fragmentManager.findFragmentById(android.R.id.content);
        if (fragmentManager.getBackStackEntryCount() == 0 || !(top instanceof XPageFragment)) {
            finish();
            return;
        }
        XPageFragment page = (XPageFragment) top;
        Fragment requester = page.getTargetFragment();
        int requestCode = page.getTargetRequestCode();
        fragmentManager.popBackStackImmediate();
        if (requester instanceof XPageFragment) {
            ((XPageFragment) requester).onFragmentResult(requestCode, page.resultCode, page.resultData);
        }
    }

    @Override
    public void onBackPressed() {
        popPage();
    }

    /**
     * Runs as the activity is destroyed; nothing of its own to release here.
     */
    protected void onRelease() {
    }

    @Override
    protected void onDestroy() {
        onRelease();
        super.onDestroy();
    }
}
