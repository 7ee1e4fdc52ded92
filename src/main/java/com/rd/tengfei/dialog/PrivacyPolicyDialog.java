/*
 * Full-width dialog that shows the privacy text and lets the user agree or refuse. The text is an
 * intro line with the app name, then the policy title wrapped in book-title marks as a tappable
 * link, then an outro. Tapping the link calls onPolicyClick and leaves the dialog open. Either
 * button reports to PrivacyPolicyListener and then closes the dialog. The views are found in
 * onCreate before the text is built.
 */
package com.rd.tengfei.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rd.tengfei.dialog.base.FullWidthDialog;

import org.litepal.R;

public class PrivacyPolicyDialog extends FullWidthDialog implements View.OnClickListener {

    private Context context;
    private PrivacyPolicyListener listener;

    private TextView contentText;
    private Button refuseButton;
    private Button agreeButton;

    public PrivacyPolicyDialog(Context context, PrivacyPolicyListener listener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.listener = listener;
    }

    private void setupPolicyText() {

        Resources res = context.getResources();
        // 加书名号
        String strBold = "《" + res.getString(R.string.privacy_policy) + "》";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(strBold);

        ClickableSpan clickableSpan = new PolicyLinkSpan();
        // The clickable range covers the whole bracketed title, including both marks.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only updateDrawState is overridden, so this span colours the title with the accent
        // colour and turns underlining off.
        CharacterStyle cs0 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(res.getColor(R.color.colorAccent));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(cs0, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String appName = res.getString(R.string.app_name);
        // The app name is put into the privacy_intro format string using the default locale.
        String label1 = String.format(res.getString(R.string.privacy_intro), appName);
        String label2 = res.getString(R.string.privacy_outro);

        //第一段
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(label1);
        contentText.append(spannableString);
        //第二段
        contentText.append(label2);



    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.refuseButton:
                if (listener != null) {
                    listener.onRefuse();
                }
                break;
            case R.id.agreeButton:
                if (listener != null) {
                    listener.onAgree();
                }
                break;
        }

        // The dialog closes on every click routed here, after any listener call.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LAYOUT_ID);

        contentText = findViewById(R.id.contentText);
        refuseButton = findViewById(R.id.refuseButton);
        agreeButton = findViewById(R.id.agreeButton);

        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        setupPolicyText();
    }

    /**
     * This is an inner class, so it reads the dialog's listener at the time of the tap.
     */
    private class PolicyLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onPolicyClick();
            }
        }
    }

    public interface PrivacyPolicyListener {
        void onAgree();

        void onPolicyClick();

        void onRefuse();
    }

    private static final int LAYOUT_ID = R.layout.dialog_privacy_policy;
}
