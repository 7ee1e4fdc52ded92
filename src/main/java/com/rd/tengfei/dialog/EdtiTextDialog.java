/*
 * Centred text-entry dialog. The layout is inflated and the buttons are wired in the constructor,
 * so setters can be used before the first show. Confirm hands the typed text to TextInputListener
 * and closes the dialog; cancel only closes it. Every dismiss hides the soft keyboard first.
 */
package com.rd.tengfei.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.rd.runlucky.bdnotification.R;

import com.rd.runlucky.bdnotification.binding.EditFormBinding;

public class EdtiTextDialog extends Dialog {

    private EditFormBinding binding;
    private TextInputListener listener;

    public EdtiTextDialog(Context context) {

        // Without a hint, an empty string is shown in the hint view.
        this(context, "");
    }

    public EdtiTextDialog(Context context, String hint) {

        super(context, R.style.DialogStyle);

        binding = EditFormBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.CENTER);

        binding.textView1.setText(hint);

        binding.textView2.setOnClickListener(this::onCancelClick);
        binding.textView3.setOnClickListener(this::onConfirmClick);
    }

    public void setTextInputListener(TextInputListener listener) {
        this.listener = listener;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // The text is passed even when empty. With no listener, the dialog just closes.
            listener.onTextConfirmed(binding.editText.getText().toString());
        }
        dismiss();
    }

    @Override
    public void dismiss() {

        // The keyboard is hidden only when the focused view is a TextView (EditText is one). This
        // happens before super.dismiss, while that view's window token is still valid.
        View focusView = getCurrentFocus();
        if (focusView instanceof TextView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
