/*
 * Shows the privacy policy from a local HTML asset in a WebView, choosing the asset by the
 * device's default locale. onCreate inflates the binding and sets it as content before initView
 * runs, because initView works on the binding's title bar and WebView.
 */
package com.rd.tengfei.ui.setting;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;
import com.rd.runlucky.bdnotification.R;

import com.rd.runlucky.bdnotification.binding.PrivacyPolicyBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Locale;

/**
 * ================================================
 * 隐私协议
 */
public class PrivacyPolicyActivity extends BaseActivity {

    private PrivacyPolicyBinding binding;

    /**
     * Turns on JavaScript for the loaded page; the annotation only silences the lint warning about
     * that setting.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        binding.titleBar.initTitleBar(this, R.string.privacy_policy, true, true, R.color.page_background);
        binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.page_background));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // The custom client overrides only the SSL error hook and passes straight to the default
        // handling, so SSL errors behave as if no override existed.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Locale choice: language "zh" with country "CN" loads the ZH asset; "zh" with any other
        // country, e.g. zh_TW or zh_HK, loads ZH_rTW; any other language, e.g. en_GB, loads the US
        // asset. The comparisons are exact and case sensitive.
        if (language.equals("zh")) {
            if (country.equals("CN"))
                //中文
                binding.webView.loadUrl("file:///android_asset/user_privacy_ZH.htm");
            else
                //繁体中文
                binding.webView.loadUrl("file:///android_asset/user_privacy_ZH_rTW.htm");
        } else
            //其它
            binding.webView.loadUrl("file:///android_asset/user_privacy_US.htm");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PrivacyPolicyBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
    }
}
