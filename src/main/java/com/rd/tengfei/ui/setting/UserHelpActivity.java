/*
 * Shows the user help in a WebView, loading one of several remote help pages chosen by the default
 * locale's language. As in PrivacyPolicyActivity, JavaScript is on and SSL errors go to the
 * default handling.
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

import com.rd.runlucky.bdnotification.binding.WebViewBinding;
import com.rd.tengfei.ui.base.BaseActivity;

import java.util.Locale;

/**
 * ================================================
 * 用户帮助
 * <p>
 */

public class UserHelpActivity extends BaseActivity {

    private WebViewBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        binding.titleBar.initTitleBar(this, R.string.user_help, true, true, R.color.page_background);
        binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.page_background));
        // JavaScript is enabled for the remote help pages; the annotation only silences the lint
        // warning.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Only the language code is checked, so "zh" loads the zh page whatever the country. Other
        // languages, such as "en" or "fr", fall through to the en page. Every page is remote and
        // needs network access.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            //中文
            binding.webView.loadUrl("https://www.help-docs.example/static/help/help_app_zh.html");
        } else if (language.contains("zh-")) {
            binding.webView.loadUrl("https://www.help-docs.example/static/help/help_app_zhs.html");
        } else {
            //其它
            binding.webView.loadUrl("https://www.help-docs.example/static/help/help_app_en.html");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        initView();
    }
}
