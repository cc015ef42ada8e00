/*
 * Gates the app on one-time consent. showPrivacy checks a stored flag and either returns at once
 * or shows a dialog that cannot be cancelled, whose text carries two tappable links to
 * PrivacyActivity. Agreeing stores the flag, closes the dialog and calls onYesClick. Declining
 * closes it and calls onNoClick without storing anything, so the dialog appears again on the next
 * showPrivacy call.
 */
package com.selredex.power.nnine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selredex.power.nnine.activity.PrivacyActivity;

import jzfd.sswyqnqbhaliwx.R;

/**
 * The consent dialog shown at start until the user has agreed once; the agreement is kept in the
 * "LuckyPrivacy" preferences.
 */
public class PrivacyDialog extends Dialog {

    private static final String PREFS = "LuckyPrivacy";
    private static final String KEY_AGREED = "privacyAgreed";

    public interface OnClickBottomListener {
        void onYesClick();

        void onNoClick();
    }

    /**
     * Shows the dialog and returns true, or returns false when the user agreed before; the
     * listener hears only the user's answer in the dialog.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        // show() does not wait for an answer, so showPrivacy returns true before the user answers;
        // the caller goes on through the listener.
        new PrivacyDialog(activity, sp, listener).show();
        return true;
    }

    private PrivacyDialog(Activity activity, SharedPreferences sp, OnClickBottomListener listener) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_privacy);
        // Only the buttons close it: the user has to answer.
        setCancelable(false);

        String agreement = "《用户协议》";
        String policy = "《隐私政策》";
        String text = "欢迎使用" + activity.getString(R.string.app_name) + "！我们非常重视您的个人信息和隐私保护。"
                + "在使用前，请您仔细阅读" + agreement + "和" + policy + "，同意后即可开始使用我们的服务。";
        SpannableString content = new SpannableString(text);
        // The spans are placed by searching the finished text, so the titles or the sentence can
        // change without adjusting any offsets.
        setLink(content, text.indexOf(agreement), agreement.length(), activity, 1);
        setLink(content, text.indexOf(policy), policy.length(), activity, 0);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it the text shows,
        // but the links do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_yes).setOnClickListener(v -> {
            // apply() stores the consent before the listener runs, so a showPrivacy call made from
            // onYesClick already sees it.
            sp.edit().putBoolean(KEY_AGREED, true).apply();
            dismiss();
            // The dialog is closed before the callback, so it is already gone when the listener
            // starts another screen or finishes the activity.
            listener.onYesClick();
        });
        findViewById(R.id.btn_no).setOnClickListener(v -> {
            dismiss();
            listener.onNoClick();
        });
    }

    /** A link over the given span that opens PrivacyActivity with the type (0 policy, 1 agreement). */
    private static void setLink(SpannableString content, int start, int length, Activity activity, int type) {
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
