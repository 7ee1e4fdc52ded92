package com.rd.rdhttp.url;

public class UrlConstants {

    public static String httpPrefix = "https://";

    /**
     * Non-final so the host can be switched, but the final URLs below are built from it once, when
     * the class loads. The system property "rdhttp.baseUrl", when set, takes the host's place (runs
     * and tests point it at the local backend stand-in on this machine).
     */
    public static String baseUrl = System.getProperty("rdhttp.baseUrl", httpPrefix + "api.backend.example");

    private static final String hostUrl = httpPrefix + "api.backend.example";

    /**
     * Version
     */
    public static final String versionUrl = baseUrl + "/api/version/open/getVersion";


    /**
     * Update
     */
    public static final String updateUrl = baseUrl + "/api/version/open/update";

    /**
     * 请求表盘
     */
    public static final String dialPageUrl = baseUrl + "/api/dial/auth/page";
    public static final String dialNewUrl = baseUrl + "/api/dial/auth/new";

    /**
     * weather
     */
    public static final String weatherUrl = baseUrl + "/api/weather/auth/3d";

    /**
     * 用户
     */
    private static final String avatarUrl = baseUrl + "/api/user/auth/avatar";// 获取头像
    /**
     * The user endpoints are private and unused within this class.
     */
    private static final String bindUrl = baseUrl + "/api/user/auth/bind";// 绑定
    private static final String userInfoUrl = baseUrl + "/api/user/auth/userInfo";// 获取用户信息
    private static final String userUpdateUrl = baseUrl + "/api/user/auth/userUpdate";// 修改用户信息
    private static final String forgetUrl = baseUrl + "/api/user/open/forget";// 修改密码
    private static final String loginUrl = baseUrl + "/api/user/open/login";// 登录
    private static final String otherLoginUrl = baseUrl + "/api/user/open/otherlogin";// 第三方登录
    private static final String queryUrl = baseUrl + "/api/user/open/query";// 邮箱手机号验证
    private static final String registerUrl = baseUrl + "/api/user/open/register";// 注册
    private static final String sendCodeUrl = baseUrl + "/api/user/open/sendCode";// 发送验证码
    private static final String verificationUrl = baseUrl + "/api/user/open/verification";// 验证码验证

    /**
     * 常用连接网页对应接口
     */
    public static final String collectUrl = baseUrl + "/api/system/open/collect";
    /**
     * Backs ApiUrl.ConStateImage.
     */
    public static final String deviceInfoUrl = baseUrl + "/api/system/open/deviceInfo";

}
