/*
 * Shows one notification in full: title, date, an optional classify name, an optional video and an
 * HTML body. XRouter injects the NotifyInfo from the notify_info argument in injectArguments, and
 * initViews renders it at once. fetchDetail then reloads it from the server and, when a non-null
 * detail arrives, replaces the view contents through the same bindInfo. The video player gets a
 * standard controller whose prepare screen shows the cover image, and it is paused, resumed and
 * released with the fragment lifecycle.
 */
package com.sytevel.global.fragment.message;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.sytevel.global.R;
import com.sytevel.global.adapter.entity.NotifyInfo;
import com.sytevel.global.adapter.entity.NtfApiResult;
import com.sytevel.global.core.BaseFragment;
import com.sytevel.global.core.http.callback.TipCallBack;
import com.sytevel.global.utils.ComParamContact;
import com.sytevel.global.utils.TokenManager;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.CallBackProxy;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.player.VideoView;

@Page(name = "消息详情", anim = CoreAnim.none)
public class MessageDetailFragment extends BaseFragment {
    /**
     * Must be set before initViews runs, since initViews and fetchDetail dereference it without a
     * null check.
     */
    @AutoWired(name = "notify_info")
    NotifyInfo notifyInfo;

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.tv_classify_nme)
    TextView mClassifyNameView;
    @BindView(R.id.tv_date)
    TextView mDateView;
    @BindView(R.id.video_layout)
    RelativeLayout mVideoLayout;
    @BindView(R.id.video_player)
    VideoView mVideoPlayer;
    @BindView(R.id.wv_content)
    WebView mWvContent;

    /**
     * Sends the token as the Authorization header and the notification id as the id parameter; the
     * empty onError means a failed request leaves the argument data on screen.
     */
    private void fetchDetail() {
        XHttp.get("comm/notify/detail")
                .baseUrl(ComParamContact.getBaseUrl())
                .subUrl(ComParamContact.getAppApiPath())
                .headers("Authorization", TokenManager.getToken())
                .params("id", notifyInfo.getId())
                .execute(
                        new CallBackProxy<NtfApiResult<NotifyInfo>, NotifyInfo>(new TipCallBack<NotifyInfo>() {
                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onSuccess(NotifyInfo info) throws Throwable {
                                if (info != null) {
                                    bindInfo(info);
                                }
                            }
                        }) {
                        }
                );
    }

    /**
     * Each img tag keeps its attributes through $1 and gets a style appended, e.g. <img
     * src="a.png"> becomes <img src="a.png" style="width: 100%;">, so pictures scale to the
     * WebView width.
     */
    private String fitImagesToWidth(String htmlContent) {
        // 给所有 <img> 标签加上 width: 100% 的样式
        return htmlContent.replaceAll("<img([^>]*)>", "<img$1 style=\"width: 100%;\">");
    }

    /**
     * Title and date are always overwritten, and video and classify name are hidden when empty. An
     * empty content leaves whatever the WebView already shows, so a detail response without
     * content keeps the body from the argument.
     */
    private void bindInfo(NotifyInfo info) {
        mTitleView.setText(info.getTitle());
        mDateView.setText(info.getCreateTime());
        if (!TextUtils.isEmpty(info.getVideo())) {
            mVideoLayout.setVisibility(View.VISIBLE);
            mVideoPlayer.setUrl(info.getVideo());
        } else {
            mVideoLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getClassifyName())) {
            mClassifyNameView.setVisibility(View.VISIBLE);
            mClassifyNameView.setText(info.getClassifyName());
        } else {
            mClassifyNameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            String htmlContent = fitImagesToWidth(info.getContent());
            // With a null base URL, relative links and image paths in the content have no server
            // to resolve against.
            mWvContent.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        }
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @Override
    protected void injectArguments() {
        super.injectArguments();
        // Runs the AutoWired injector that fills notifyInfo from the arguments.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_detail;
    }

    @OnClick(R.id.btn_back)
    public void doBack() {
        // Finishes the whole hosting activity rather than popping only this page.
        requireActivity().finish();
    }

    @Override
    protected void initViews() {
        bindInfo(notifyInfo);

        // The first bindInfo may already have given the player its URL; the controller and its
        // prepare view, with the cover loaded into the thumbnail by Glide, are attached
        // afterwards.
        StandardVideoController controller = new StandardVideoController(requireContext());
        controller.addDefaultControlComponent(notifyInfo.getTitle(), false);
        PrepareView prepareView = new PrepareView(requireContext());//准备播放界面
        prepareView.setClickStart();

        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        Glide.with(this).load(notifyInfo.getCover()).centerCrop().into(thumb);
        controller.addControlComponent(prepareView);
        mVideoPlayer.setVideoController(controller);

        fetchDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null checks cover the case where the binding's unbind has already cleared mVideoPlayer.
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).statusBarDarkFont(true).init();
    }
}
