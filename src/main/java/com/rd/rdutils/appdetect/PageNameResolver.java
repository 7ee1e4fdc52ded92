/*
 * Maps a package or component name to one representative package for its app group by substring
 * matching, and lists every package it can match. The phone and SMS groups are extended at run
 * time with the device's default dialer and SMS app, which are found by resolving an intent
 * through PackageManager. When nothing resolves, or the resolved app is already in a fixed group,
 * the caller's own package is used instead. Groups are tried in a fixed order and the first hit
 * wins, so phone beats SMS, and SMS beats the third-party apps.
 */
package com.rd.rdutils.appdetect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.rd.rdutils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PageNameResolver {
    /**
     * Index 0 of each group array is the value that resolveAppPackage returns for any match in
     * that group.
     */
    public static final String[] PHONE_PACKAGES = {
            "com.android.phone",
            "com.android.server.telecom",
            "com.android.contacts",
            "android.incallui",
            "android.dialer"
    };

    public static final String[] SMS_PACKAGES = {
            "com.android.mms",
            "cn.nubia.mms",
            "android.messaging"
    };

    public static final String[] QQ_PACKAGES = {"com.tencent.mobileqq",
            "com.tencent.mobileqqi",
            "com.tencent.qqlite"
    };

    public static final String[] WECHAT_PACKAGES = {"com.tencent.mm"};

    public static final String[] WHATSAPP_PACKAGES = {"com.whatsapp"};


    public static final String[] MESSENGER_PACKAGES = {"com.facebook.orca",
            "com.google.android.apps.messaging"};


    public static final String[] TWITTER_PACKAGES = {"com.twitter.android"};


    public static final String[] LINKEDIN_PACKAGES = {"com.linkedin.android"};


    public static final String[] INSTAGRAM_PACKAGES = {"com.instagram.android"};


    public static final String[] FACEBOOK_PACKAGES = {"com.facebook.katana"};


    public static final String[] WEIBO_PACKAGES = {
            "com.sina.weibo",
            "com.weico.international"
    };


    public static final String[] SKYPE_PACKAGES = {"com.skype.raider",
            "com.skype.rover"
    };


    public static final String[] LINE_PACKAGES = {"jp.naver.line.android"};


    public static final String[] TIM_PACKAGES = {"com.tencent.tim"};


    public static final String[] SNAPCHAT_PACKAGES = {"com.snapchat.android"};


    public static final String[] VIBER_PACKAGES = {"com.viber.voip"};

    /**
     * 解析AppPackage
     */
    public static String resolveAppPackage(Context context, String p) {
        // Input that NumberUtils.isEmpty reports as empty gives an empty string rather than p
        // itself.
        if (NumberUtils.isEmpty(p)) return "";

        // Matching uses contains, so p may be a longer name: "com.tencent.mm.ui.X" contains
        // "com.tencent.mm" and yields "com.tencent.mm". Each call queries PackageManager again
        // through getDialerPackages, and when a default dialer is appended, its package also maps
        // to PHONE_PACKAGES[0].
        for (String packageName : getDialerPackages(context)) {
            if (p.contains(packageName)) {
                return PHONE_PACKAGES[0];
            }
        }

        // Checked after phone, so a name that matches both groups resolves as phone.
        for (String packageName : getSmsPackages(context)) {
            if (p.contains(packageName)) {
                return SMS_PACKAGES[0];
            }
        }

        // The fixed groups are tried in declaration order. Groups from LINE_PACKAGES onward have
        // no loop here, so their packages reach the final return unchanged.
        for (String packageName : PageNameResolver.QQ_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.QQ_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.WECHAT_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.WECHAT_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.WHATSAPP_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.WHATSAPP_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.MESSENGER_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.MESSENGER_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.TWITTER_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.TWITTER_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.LINKEDIN_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.LINKEDIN_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.INSTAGRAM_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.INSTAGRAM_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.FACEBOOK_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.FACEBOOK_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.WEIBO_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.WEIBO_PACKAGES[0];
            }
        }

        for (String packageName : PageNameResolver.SKYPE_PACKAGES) {
            if (p.contains(packageName)) {
                return PageNameResolver.SKYPE_PACKAGES[0];
            }
        }
        // Anything unmatched is passed through as given.
        return p;
    }

    /**
     * 获取所有已知App
     */
    private static ArrayList<String> getAllKnownPackages() {
        // Holds only the fixed third-party groups, without phone or SMS, in declaration order. A
        // new list is built on every call, so callers may modify it.
        ArrayList<String> packages = new ArrayList<>();
        packages.addAll(Arrays.asList(QQ_PACKAGES));
        packages.addAll(Arrays.asList(WECHAT_PACKAGES));
        packages.addAll(Arrays.asList(WHATSAPP_PACKAGES));
        packages.addAll(Arrays.asList(MESSENGER_PACKAGES));
        packages.addAll(Arrays.asList(TWITTER_PACKAGES));
        packages.addAll(Arrays.asList(LINKEDIN_PACKAGES));
        packages.addAll(Arrays.asList(INSTAGRAM_PACKAGES));
        packages.addAll(Arrays.asList(FACEBOOK_PACKAGES));
        packages.addAll(Arrays.asList(WEIBO_PACKAGES));
        packages.addAll(Arrays.asList(SKYPE_PACKAGES));
        packages.addAll(Arrays.asList(LINE_PACKAGES));
        packages.addAll(Arrays.asList(TIM_PACKAGES));
        packages.addAll(Arrays.asList(SNAPCHAT_PACKAGES));
        packages.addAll(Arrays.asList(VIBER_PACKAGES));
        return packages;
    }

    /**
     * 获取所有App包名
     */
    public static ArrayList<String> getAllPackages(Context context) {
        // Order is the dialer group plus its appended default, then the SMS group plus its
        // appended default, then the fixed groups. When both defaults fell back to the caller's
        // package, it appears twice.
        ArrayList<String> packages = new ArrayList<>();
        packages.addAll(Arrays.asList(getDialerPackages(context)));
        packages.addAll(Arrays.asList(getSmsPackages(context)));
        packages.addAll(getAllKnownPackages());
        return packages;
    }

    /**
     * 获取电话相关包名, 附加默认拨号应用
     */
    private static String[] getDialerPackages(Context context) {
        String defaultDialPackage = getDefaultDialer(context);
        if (NumberUtils.isEmpty(defaultDialPackage) && defaultDialPackage.equals(context.getPackageName())) {
            return PHONE_PACKAGES;
        }
        // Copies the fixed list into an array one slot longer and puts the default dialer in the
        // last slot; the 5 phone entries give an array of 6 with the default at index 5.
        String[] packages = new String[PHONE_PACKAGES.length + 1];
        int len = PHONE_PACKAGES.length;
        for (int i = 0; i < len; i++) {
            packages[i] = PHONE_PACKAGES[i];
        }
        packages[len] = defaultDialPackage;
        return packages;
    }

    /**
     * 获取默认的拨号应用
     */
    public static String getDefaultDialer(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // resolveActivity returns null when nothing handles ACTION_DIAL, which leaves the name
        // empty.
        ResolveInfo defaultDialerInfo = context.getPackageManager().resolveActivity(intent, 0);
        String defaultDialerPackageName = "";
        if (defaultDialerInfo != null) {
            defaultDialerPackageName = defaultDialerInfo.activityInfo.packageName;
        }
        // Falling back to the caller's package keeps a known third-party app out of the phone
        // group. Otherwise resolveAppPackage, which checks phone first, would map that app to
        // PHONE_PACKAGES[0].
        if (NumberUtils.isEmpty(defaultDialerPackageName) || isKnownPackage(defaultDialerPackageName)) {
            return context.getPackageName();
        }
        return defaultDialerPackageName;
    }

    /**
     * 获取短信相关包名, 附加默认短信应用
     */
    private static String[] getSmsPackages(Context context) {
        String defaultSmsPackage = getDefaultSms(context);
        if (NumberUtils.isEmpty(defaultSmsPackage) && defaultSmsPackage.equals(context.getPackageName())) {
            return SMS_PACKAGES;
        }

        String[] packages = new String[SMS_PACKAGES.length + 1];
        int len = SMS_PACKAGES.length;
        for (int i = 0; i < len; i++) {
            packages[i] = SMS_PACKAGES[i];
        }
        packages[len] = defaultSmsPackage;
        return packages;
    }

    /**
     * 获取默认SMS的包名
     */
    public static String getDefaultSms(Context context) {
        // An ACTION_SENDTO intent with an "smsto:" URI targets messaging apps. MATCH_DEFAULT_ONLY
        // limits resolution to activities that accept the default category.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        ResolveInfo defaultSmsInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String defaultSmsPackageName = "";
        if (defaultSmsInfo != null) {
            defaultSmsPackageName = defaultSmsInfo.activityInfo.packageName;
        }
        // Same fallback as the dialer, so a known app is never appended to the SMS group.
        if (NumberUtils.isEmpty(defaultSmsPackageName) || isKnownPackage(defaultSmsPackageName)) {
            return context.getPackageName();
        }
        return defaultSmsPackageName;
    }

    /**
     * 是否是已知的应用包名
     */
    private static boolean isKnownPackage(String packageName) {
        // An empty name is never treated as known.
        if (NumberUtils.isEmpty(packageName)) {
            return false;
        }
        ArrayList<String> knownPackages = getAllKnownPackages();
        if (knownPackages.isEmpty()) {
            return false;
        }
        // 轮询包名
        for (String knownPackage : knownPackages) {
            if (packageName.equals(knownPackage)) {
                return true;
            }
        }
        return false;
    }

}
