/*
 * Wraps each account and login endpoint in RxUtils.request with a fixed URL, HTTP method and
 * response bean, sending arguments as a string map of form fields. Callers subscribe to the
 * returned Observable. The three login variants clear the stored session and user as soon as they
 * are called. The forget-password flow chains getForgetInfo, sendVerifyCode, submitForgetVerify
 * and resetPassword, which share a caller-supplied sessionId.
 */
package com.evtevia.shopassistant.api;

import android.os.Build;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.account.AccountInfoBean;
import com.evtevia.shopassistant.bean.account.AgreementBean;
import com.evtevia.shopassistant.bean.account.ForgetInfoBean;
import com.evtevia.shopassistant.bean.account.LoginBean;
import com.evtevia.shopassistant.bean.account.LoginInitBean;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录与账户管理相关服务 API
 */
public class AccountServiceApi {

    /**
     * 登录模块：登录初始化
     */
    public static Observable<LoginInitBean> getLoginInit() {
        // GET with no parameters; the response is mapped onto LoginInitBean.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/account/init",
                LoginInitBean.class);
    }

    /**
     * 登录模块：请求Session Id
     *
     * @return 返回Session Id，用于传给服务器，后续是可用这个sessionId标识用户
     */
    public static Observable<SessionBean> getSessionId() {
        // The forget-password calls below take a sessionId argument, which they send as
        // session_id.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/api/site/account/login/get-sessionid",
                SessionBean.class);
    }

    /**
     * 登录模块：登录
     *
     * @param userName 用户名
     * @param password 密码
     * @return 登录成功后的用户数据
     */
    public static Observable<LoginBean> login(String userName, String password) {
        // The clearing happens when this method is called, before any response arrives, so a
        // failed login still leaves no stored session or user.
        SpManager.clearSession();
        SpManager.clearUser();
        Map<String, String> params = new HashMap<>();
        params.put("account", userName);
        params.put("password", password);
        // POST to the site-level account path rather than the manageapp path that the WeChat
        // logins use.
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/login/post", LoginBean.class,
                params);
    }

    /**
     * 登录模块：微信授权获取用户信息
     *
     * @param code 微信签名
     */
    public static Observable<LoginBean> wechatLogin(String code) {
        // Same pre-clearing as login; the WeChat authorization code is sent as code.
        SpManager.clearSession();
        SpManager.clearUser();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-login",
                LoginBean.class, params);
    }

    /**
     * 登录模块：微信授权获取用户信息(适用于APP授权登录)
     *
     * @param unionId 唯一id
     */
    public static Observable<LoginBean> wechatUnionLogin(String unionId) {
        // Variant keyed by unionid instead of an authorization code, and it also clears the
        // session and user first.
        SpManager.clearSession();
        SpManager.clearUser();
        Map<String, String> params = new HashMap<>();
        params.put("unionid", unionId);
        return RxUtils.request(HttpMethod.POST,
                "https://api.example/shop/apps/manageapp/manage/account/wechat-login-unionid", LoginBean.class, params);
    }

    /**
     * 登录模块：绑定微信
     *
     * @param code 微信签名
     * @param uid  后台UID,用来唯一确认后台当前用户
     */
    public static Observable<BaseResponse> wechatBind(String code, String uid) {
        // Unlike the login calls, binding leaves the stored session and user untouched.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("uid", uid);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/wechat-bind",
                BaseResponse.class, params);
    }

    /**
     * 登录模块：扫码登陆
     *
     * @param qrcode 扫码后返回的二维码 - key
     * @param uid    后台UID,用来唯一确认后台当前用户
     */
    public static Observable<BaseResponse> scanQrcode(String qrcode, String uid) {
        Map<String, String> params = new HashMap<>();
        // The scanned key is sent under the field name code, not qrcode.
        params.put("code", qrcode);
        params.put("uid", uid);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/account/qrcode-scan",
                BaseResponse.class, params);
    }

    /**
     * 忘记密码初始信息
     */
    public static Observable<ForgetInfoBean> getForgetInfo() {
        // GET with no parameters, the first step of the forget-password flow.
        return RxUtils.request(HttpMethod.GET, "https://api.example/api/site/account/forget", ForgetInfoBean.class);
    }

    /**
     * 忘记密码中发送验证码
     * @param account 验证账号
     * @param isByPhone 根据账号类别赋值 邮箱 - email 电话 - mobile
     */
    public static Observable<BaseResponse> sendVerifyCode(String account, boolean isByPhone, String sessionId, String captchaCode) {
        // action is fixed to forget, so the code sent here is always for password recovery.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("session_id", sessionId);
        params.put("action", "forget");
        params.put("captcha_code", captchaCode);
        // The boolean picks the channel: true sends type=mobile, false sends type=email.
        params.put("type", isByPhone ? "mobile" : "email");
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/verify-code/send",
                BaseResponse.class, params);
    }

    /**
     * 提交并验证账号相关信息
     * @param account 账号
     * @param type 验证方式
     * @param verifyCode 验证码
     * @param question 安全问题
     * @param answer 安全问题答案
     */
    public static Observable<BaseResponse> submitForgetVerify(String account, String type, String verifyCode,
                                                              String question, String answer, String sessionId) {
        // Unlike sendVerifyCode, type is passed through exactly as the caller gives it rather than
        // being derived from a boolean.
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("type", type);
        params.put("verify_code", verifyCode);
        params.put("question", question);
        params.put("answer", answer);
        params.put("session_id", sessionId);
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/forget/verify-code",
                BaseResponse.class, params);
    }

    /**
     * 获取用户基本信息
     */
    public static Observable<AccountInfoBean> getLoginUser() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/setting/operator/get-login-user",
                AccountInfoBean.class);
    }

    /**
     * 编辑用户
     *
     * @param memberId 用户id
     * @param name     用户名称
     * @param contact  联系方式
     */
    public static Observable<BaseResponse> editManager(String memberId, String name, String contact) {
        // All three fields are sent as given, so a null name or contact goes into the map as a
        // null value.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("name", name);
        params.put("contact", contact);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/setting/operator/edit-manager",
                BaseResponse.class, params);
    }

    /**
     * 修改密码
     *
     * @param originalPassword 原密码
     * @param newPassword      新密码
     */
    public static Observable<BaseResponse> changePassword(String originalPassword, String newPassword) {
        // Only the two passwords are sent; no account or session id field is included.
        Map<String, String> params = new HashMap<>();
        params.put("original_password", originalPassword);
        params.put("new_password", newPassword);
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/change-password",
                BaseResponse.class, params);
    }

    /**
     * 退出登录
     */
    public static Observable<BaseResponse> logout() {
        // POST with no form fields; unlike the login calls, this method does not clear the stored
        // session or user itself.
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/logout", BaseResponse.class);
    }

    /**
     * 重置密码
     *
     * @param sessionId   session-id
     * @param type        email -- 验证狗或者邮箱
     * @param account     账户 【邮箱/验证狗】
     * @param captchaCode 验证码
     * @param verifyCode  邮箱验证码
     * @param question    密保1 ID
     * @param answer      密保问题1
     * @param password    密码
     */
    public static Observable<BaseResponse> resetPassword(String sessionId, String type,
                                                         String account, String captchaCode,
                                                         String verifyCode, String question,
                                                         String answer, String password) {
        // Sends all eight arguments as form fields, each under its snake_case key, to finish the
        // forget-password flow.
        Map<String, String> params = new HashMap<>();
        params.put("session_id", sessionId);
        params.put("type", type);
        params.put("account", account);
        params.put("captcha_code", captchaCode);
        params.put("verify_code", verifyCode);
        params.put("question", question);
        params.put("answer", answer);
        params.put("password", password);
        return RxUtils.request(HttpMethod.POST, "https://api.example/api/site/account/forget/post", BaseResponse.class,
                params);
    }

    /**
     * 绑定APP Token
     *
     * @param token 推送 token
     */
    public static Observable<BaseResponse> bindAppToken(String token) {
        Map<String, String> params = new HashMap<>();
        // The device brand from Build.BRAND is sent alongside the push token.
        params.put("app_device", Build.BRAND); //手机类型
        params.put("app_token", token);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/manageapp/manage/token/set",
                BaseResponse.class, params);
    }

    /**
     * 获取协议内容
     */
    public static Observable<AgreementBean> getAgreement() {
        // GET with no parameters; the response is mapped onto AgreementBean.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/agreement/get",
                AgreementBean.class);
    }

}
