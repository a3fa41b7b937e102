package com.sytevel.global.utils;

/**
 * 通信参数
 */
public class ComParamContact {

    /**
     * 获取基础URL
     * @return 基础URL地址
     */
    public static String getBaseUrl() {
        // Reads the base URL that NetworkMonitor stores under "ntf_base_url"; if nothing is stored
        // or the read fails, the public address is returned. Each call reads it again, so a switch
        // takes effect on the next call.
        return MMKVUtils.getString2("ntf_base_url", MMKVUtils.getString2("setting_public_url", "https://manage.portal.example"));
    }

    /**
     * 构建完整的 API URL（自动拼接 /api/）
     * @param path API 路径（如 "app/packages"）
     * @return 完整的 URL
     */
    public static String buildApiUrl(String path) {
        // The path must not start with a slash, e.g. "app/packages" gives base +
        // "/api/app/packages".
        return getBaseUrl() + "/api/" + path;
    }

    /**
     * 获取下载二维码地址
     * @return 二维码下载URL
     */
    public static String getDownloadCodeUrl() {
        // This address is fixed and does not follow the base URL switch.
        return MMKVUtils.getString2("setting_download_code_url", "http://download.portal.example:888/api/images/download-code.png");
    }

    /**
     * 获取 App API 前缀路径
     * @return App API 前缀
     */
    public static String getAppApiPath() {
        // Has both a leading and a trailing slash, so callers append a path without one.
        return "/api/app/";
    }

    /**
     * 登录
     */
    public static final class Login {}

    /**
     * 注册
     */
    public static final class Register {}

    /**
     * 用户信息
     */
    public static final class UserInfo {}

    /**
     * 轮播
     */
    public static final class BannerList {}

    /**
     * 船舶信息
     */
    public static final class ShipInfo {}

    /**
     * 充值记录
     */
    public static final class RechargeRecord {}

    /**
     * 用量记录
     */
    public static final class UsageRecord {}

    /**
     * 修改密码
     */
    public static final class ChangePassword {}

    /**
     * 机组人员用量记录
     */
    public static final class CrewUsageRecord {}

    /**
     * 流量转移
     */
    public static final class FlowTransfer {}

    /**
     * 流量转移记录
     */
    public static final class FlowTransferRecord {}

    /**
     * 新增机组人员
     */
    public static final class AddCrew {}

    /**
     * 改变机组状态
     */
    public static final class ChangeCrewState {}

    /**
     * 版本更新
     */
    public static final class UpdateVersion {}

    /**
     * 通知列表
     */
    public static final class GetNotifyList {}

    /**
     * 船舶账号管理
     */
    public static final class ShipAccountManage {}

    /**
     * 基本信息 (查询资费类型)
     */
    public static final class GetBasicInfo {}

    /**
     * 通知详情接口
     */
    public static final class GetNotifyDetail {}

    /*
     * 获取通知分页列表
     */
    public static final class GetNotifyPageList {}

    /**
     * 最新的通知更新时间接口（用于小红点）
     */
    public static final class GetNotifyLastUpdateTime {}

    /**
     * 流量包列表（国内）
     */
    public static final class FlowPackage {}

    /**
     * 支付
     */
    public static final class Payment {}

    /**
     * apstar流量包列表
     */
    public static final class ApstarPackages {}

    /**
     * apstar支付
     */
    public static final class ApstarPayment {}

    /**
     * apstar 流量包附加接口
     */
    public static final class ApstarPackageAdd {}
}
