package com.sytevel.global.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A ProgressBar used directly as the refresh footer. It is hidden except between the b callback
 * and onFinish.
 */
public class MaterialFooter extends ProgressBar implements RefreshFooter {

    public MaterialFooter(Context context) {
        this(context, null);
    }

    public MaterialFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * 初始化布局样式
     */
    private void initLayout() {
        // 默认隐藏
        setVisibility(GONE);

        // 设置布局参数和样式
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 10 dp above and below the spinner. Full width, with the height wrapping the bar.
        int padding = DensityUtil.dp2px(10);
        setPadding(0, padding, 0, padding);
        setLayoutParams(layoutParams);
    }

    /**
     * 状态变化时调用
     *
     * @param refreshLayout 刷新组件
     * @param oldState      旧状态
     * @param newState      新状态
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // 如果需要根据状态切换显示内容，填写逻辑即可
    }

    /**
     * 显示加载动画
     *
     * @param refreshLayout 刷新组件
     * @param footerHeight  Footer 高度
     * @param maxDragHeight 最大拖动高度
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {
        // Shown here. onFinish hides it again.
        setVisibility(VISIBLE); // 显示加载动画
    }

    /**
     * 设置是否没有更多数据
     *
     * @param noMoreData 是否没有更多数据
     * @return 始终为 false
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Always false: the no-more-data flag is ignored and nothing changes on screen.
        return false;
    }

    /**
     * 水平拖动时调用
     *
     * @param percentX 水平拖动百分比
     * @param offsetX  水平拖动偏移量
     * @param offsetMax 最大偏移量
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        // 可根据拖动动画效果进行逻辑优化
    }

    /**
     * 获取视图的样式类型
     *
     * @return 样式类型
     */
    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate: the footer moves along with the content.
        return SpinnerStyle.Translate;
    }

    /**
     * 获取当前视图
     *
     * @return 视图对象
     */
    @Override
    @NonNull
    public View getView() {
        // No wrapper view: this ProgressBar itself is what the refresh layout places.
        return this;
    }

    /**
     * 完成刷新逻辑
     *
     * @param refreshLayout 刷新组件
     * @param success       是否加载成功
     * @return 停留时间以结束动画
     */
    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Hidden at once. The returned 100 is the delay in ms handed back to the refresh layout.
        setVisibility(GONE); // 隐藏加载动画
        return 100; // 停留 100ms 后结束动画
    }

    /**
     * 是否支持水平拖动
     *
     * @return false 表示不支持
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * 空实现
     *
     * @param refreshLayout 刷新组件
     * @param height        Footer 高度
     * @param maxDragHeight 最大拖动高度
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * 初始化时调用
     *
     * @param kernel        刷新内核
     * @param height        Footer 高度
     * @param maxDragHeight 最大拖动高度
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // 如果需要动态控制宽高，可以在这里实现
    }

    /**
     * 拖动或回弹过程中调用
     *
     * @param isDragging    是否正在拖动
     * @param percent       百分比 (1.0f = 100%)
     * @param offset        拖动偏移量
     * @param footerHeight  Footer 高度
     * @param maxDragHeight 最大拖动高度
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    /**
     * 设置主色调
     *
     * @param primaryColors 主色调
     */
    @Override
    public void setPrimaryColors(int... primaryColors) {
        // 如果需要根据主色调进行颜色适配，可以在这里实现
    }
}
