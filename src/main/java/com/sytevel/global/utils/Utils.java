/*
 * Gathers app helpers: dp-to-pixel conversion, version lookup, text masking, phone checks and the
 * privacy consent flow. showPrivacyDialog puts the text from buildPrivacyText into a dialog that
 * cannot be cancelled. buildPrivacyText gets its clickable spans from createPrivacyLink, and a tap
 * on one calls openWebPage, which starts AgentWebActivity.
 */
package com.sytevel.global.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sytevel.global.R;
import com.sytevel.global.core.webview.AgentWebActivity;
import com.sytevel.global.core.webview.XPageWebViewFragment;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public final class Utils {

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel, so 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px( Context context,float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the same formula as dp2px, so both give the same pixel count for the same input.
     */
    public static int dipToPx(Context context, float dip){
        return (int)(dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Looks up this app's own package. If the lookup fails, a warning is logged and null
            // is returned, so callers must handle null.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("Unable to get application version name: " + e.getMessage());
        }
        return null;
    }


    /**
     * Built from the base URL each time they are used, so a switch by NetworkMonitor takes effect.
     */
    public static String privacyUrl() {
        // Both pages share the /api/app/comm/html path and differ only in the key parameter.
        return ComParamContact.getBaseUrl()+"/api/app/comm/html?key=privacy";
    }

    public static String agreementUrl() {
        return ComParamContact.getBaseUrl()+"/api/app/comm/html?key=agreement";
    }



    /**
     * 构造隐私说明的内容
     *
     * @param context 上下文
     * @return 构造后的隐私说明
     */
    private static SpannableStringBuilder buildPrivacyText(Context context) {
        // The privacy link appears twice, and both copies open privacyUrl().
        return new SpannableStringBuilder()
                .append("    欢迎来到")
                .append(ResUtils.getString(R.string.app_name))
                .append("!\n")
                .append("    我们深知个人信息对你的重要性，也感谢你对我们的信任。\n")
                .append("    为了更好地保护你的权益，同时遵守相关监管的要求，我们将通过")
                .append(createPrivacyLink(context, privacyUrl()))
                .append("向你说明我们会如何收集、存储、保护、使用及对外提供你的信息，并说明你享有的权利。\n")
                .append("    更多详情，敬请查阅").append(createPrivacyLink(context, privacyUrl()))
                .append("全文。");
    }

    /**
     * 创建隐私文字的链接
     * <p>
     * {@link String#format(String, Object...)}
     *
     * @param context    上下文
     * @param privacyUrl 隐私政策地址
     * @return 可点击的隐私文字
     */
    private static SpannableString createPrivacyLink(Context context, String privacyUrl) {
        // The resource string is used as a format pattern with the app name as its argument, and
        // the whole formatted text becomes the link.
        String name = String.format(ResUtils.getString(R.string.lab_privacy_name), ResUtils.getString(R.string.app_name));
        SpannableString privacySpannableString = new SpannableString(name);
        // The url is captured when the span is built, so an open dialog keeps the address from
        // that moment. Taps reach onClick only because showPrivacyDialog sets LinkMovementMethod
        // on the content view.
        privacySpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 打开协议页
                openWebPage(context, privacyUrl);
            }
        }, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return privacySpannableString;
    }

    /**
     * 打开网页页面
     *
     * @param context  上下文
     * @param url      网页地址
     */
    public static void openWebPage(Context context, String url) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass a context that can start activities
        // directly, such as an Activity. The URL travels in the XPageWebViewFragment.KEY_URL
        // extra.
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(XPageWebViewFragment.KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * 对字符串中间部分打码显示
     *
     * @param str 原字符串
     * @return 对字符串中间部分打码显示之后的字符串.
     */
    public static String maskMiddle(String str) {

        // Null and empty input both return an empty string instead of throwing.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int length = str.length();   // 字符串长度
        //替换掉多余位数
        StringBuilder stringBuilder = new StringBuilder(str);
        // Keeps two characters at each end (one for two or three characters, none for one) and puts
        // seven asterisks between them whatever the length, e.g. "13812345678" → "13*******78".
        int keep = Math.min(2, length / 2);
        // The output is always 2 × keep + 7 characters long, which hides the original length:
        // "abc" becomes "a*******c" and "a" becomes "*******".
        stringBuilder.replace(keep, length - keep, "*******");
        return stringBuilder.toString();

    }

    /**
     * 验证是否是 手机号码
     *
     * @param mobile 电话号码
     * @return True 代表 是
     */
    public static boolean isPhoneNumber(String mobile) {//验证手机号是否规范
        // Anchored at both ends, so find() matches only the whole string: 11 digits starting with
        // 1 then 3 to 9, e.g. "13812345678".
        String regex = "^1[3-9]\\d{9}$";
        // The pattern is compiled on each call, and a null mobile makes matcher() throw a
        // NullPointerException.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(mobile);
        return matcher.find();
    }

    /**
     * Because the dialog uses autoDismiss(false), a supplied callback must close the dialog
     * itself; without one, the agree button just dismisses it.
     */
    private static void handleButtonCallback(MaterialDialog.SingleButtonCallback callback, MaterialDialog dialog, DialogAction which) {
        if (callback != null) {
            callback.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * 显示隐私政策弹框
     *
     * @param context  上下文
     * @param callback 同意按钮的回调
     * @return 弹框
     */
    public static Dialog showPrivacyDialog(Context context, final MaterialDialog.SingleButtonCallback callback) {
        // Declining never ends the flow directly. It shows an explanation whose look-again button
        // reopens this dialog with the same callback. Its still-disagree button shows a last
        // prompt whose exit button calls XUtil.exitApp().
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.title_reminder)   //标题
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.lab_agree) //确定按钮
                .onPositive((dialog1, which) -> handleButtonCallback(callback, dialog1, which)) //设置确定事件
                .negativeText(R.string.lab_disagree) //取消按钮
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The privacy dialog is closed before the explanation opens, so the two
                        // are never on screen together.
                        dialog.dismiss();

                        // The explanation text is a format resource filled with the app name, and
                        // its first button is the look-again action.
                        DialogLoader.getInstance().showConfirmDialog(context, ResUtils.getString(R.string.title_reminder),
                                String.format(ResUtils.getString(R.string.content_privacy_explain_again), ResUtils.getString(R.string.app_name)),
                                ResUtils.getString(R.string.lab_look_again), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // A new dialog is built rather than reusing the closed
                                        // one, so the text and links are recreated from the
                                        // current privacyUrl().
                                        showPrivacyDialog(context, callback);
                                    }
                                },
                                ResUtils.getString(R.string.lab_still_disagree), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // This final prompt uses the overload without a title, and
                                        // its buttons again offer look-again or exit.
                                        DialogLoader.getInstance().showConfirmDialog(context, ResUtils.getString(R.string.content_think_about_it_again), ResUtils.getString(R.string.lab_look_again),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        showPrivacyDialog(context, callback);
                                                    }
                                                }, ResUtils.getString(R.string.lab_exit_app), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // Exit is reached only after declining, confirming
                                                        // the disagreement, and then choosing exit in the
                                                        // last prompt.
                                                        XUtil.exitApp();
                                                    }
                                                });
                                    }
                                });
                    }
                })
                .build();
        //设置超链接可以点击
        dialog.setContent(buildPrivacyText(context));
        // Without LinkMovementMethod, the ClickableSpans would show as text but ignore taps.
        dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
        // cancelable(false) together with autoDismiss(false) means back presses and outside taps
        // do not close the dialog; only the button handlers do.
        dialog.show();
        // The returned dialog is already showing, and a callback can also reach it through its
        // dialog parameter.
        return dialog;
    }


}
