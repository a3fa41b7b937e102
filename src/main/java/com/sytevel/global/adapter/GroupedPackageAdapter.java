package com.sytevel.global.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.ApstarPackage;
import com.sytevel.global.adapter.entity.GroupedPackage;
import com.sytevel.global.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组套餐列表适配器
 */
public class GroupedPackageAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Never reassigned after construction, so the null check in getGroupCount() cannot trigger; an
     * empty list gives 0 groups.
     */
    private List<GroupedPackage> groupedPackages = new ArrayList<>();

    public GroupedPackageAdapter(Context context) {
        super(context);
    }


    @Override
    public int getGroupCount() {
        // Number of groups, with 0 for a null list.
        return groupedPackages == null ? 0 : groupedPackages.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose package list is null counts as having no children rather than failing.
        List<ApstarPackage> list = groupedPackages.get(groupPosition).getPackages();
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.adapter_flow_card_view_list_item;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.adapter_title_item;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // groupPosition must be below getGroupCount(), or get() throws.
        GroupedPackage groupedPackage = groupedPackages.get(groupPosition);
        holder.setText(R.id.tv_title, groupedPackage.getTitle());
        holder.setText(R.id.tv_action, groupedPackage.getSubtitle());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Unlike getChildrenCount(), there is no null check here, so this assumes the group's package
        // list is non-null and childPosition is below its size.
        ApstarPackage aPackage = groupedPackages.get(groupPosition).getPackages().get(childPosition);
        // ofrRatable is shown with an "M" suffix, e.g. 1 becomes "1M".
        holder.setText(R.id.tv_name, aPackage.getOfrRatable() + "M");
        holder.setText(R.id.tv_price, "售价：" + NumberFormatUtil.formatTwoDecimals(aPackage.getTariffValue()) + "元");
    }


    /**
     * 数据更新
     */
    public void replaceData(List<GroupedPackage> packageList) {
        // A null or empty list is ignored and the previous groups stay on screen. Nothing here
        // clears the adapter to empty.
        if (packageList != null && packageList.size() > 0) {
            this.groupedPackages.clear();
            this.groupedPackages.addAll(packageList);
            notifyDataChanged(); //刷新数据
        }
    }

    public List<GroupedPackage> getGroupedPackages() {
        // Returns the live backing list, so changes made through it skip the notifyDataChanged() call
        // made in replaceData.
        return groupedPackages;
    }
}
