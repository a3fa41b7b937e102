/*
 * Hosts three record lists, for orders, flows and flow transfers, as pages of a view pager that a
 * radio-button tab group switches between. The page indices 0, 1 and 2 follow the order of the
 * fragments array and of the radio ids in the listener. The status bar and navigation bar are
 * white with dark status icons.
 */
package com.sytevel.global.fragment.record;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.widget.NoScrollViewPager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * @desc 记录
 */
@Page(anim = CoreAnim.none)
public class RecordsFragment extends BaseFragment {
  @BindView(R.id.rgp_tab)
  RadioGroup mRgpTab;
  @BindView(R.id.view_pager)
  NoScrollViewPager mViewPager;
  @BindView(R.id.rb_transfer)
  RadioButton mRbTransfer;

  @Override
  public void initImmersionBar() {
    ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.white)
        .navigationBarColor(R.color.white)
        .statusBarDarkFont(true)
        .init();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_records;
  }

  @Override
  protected void initViews() {
    // The order here fixes the page indices that the tab listener below uses.
    BaseFragment[] fragments = new BaseFragment[]{
        new OrderListFragment(),
        new FlowListFragment(),
        new FlowTransferListFragment()
    };
    FragmentAdapter<BaseFragment> adapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
    mViewPager.setAdapter(adapter);
    // The pager is given setNoScroll(true), and the radio group listener below selects pages by
    // index.
    mViewPager.setNoScroll(true);
    // With three pages, a limit of 2 keeps every page alive, so each list keeps its loaded data
    // across tab switches.
    mViewPager.setOffscreenPageLimit(2);

    mRgpTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to the page at the same position as its fragment. Any other id leaves
        // the current page as it is.
        switch (checkedId) {
          case R.id.rb_order:
            mViewPager.setCurrentItem(0);
            break;
          case R.id.rb_flow:
            mViewPager.setCurrentItem(1);
            break;
          case R.id.rb_transfer:
            mViewPager.setCurrentItem(2);
            break;
          default:
        }
      }
    });
  }

  @Override
  protected TitleBar createTitleBar() {
    return null;
  }
}
