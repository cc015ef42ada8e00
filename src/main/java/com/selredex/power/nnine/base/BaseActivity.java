/*
 * Sets up every screen in a fixed order in onCreate: the layout from getLayoutId() becomes the
 * content, ButterKnife binds the fields to its views, and only then does init() run, so init can
 * use the bound views. Back presses go through handleBackPress, so a subclass can intercept them.
 * The class also owns at most one loading dialog at a time and shows tip dialogs that close
 * themselves.
 */
package com.selredex.power.nnine.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets getLayoutId() as the content, binds the ButterKnife views, then runs
 * init(). Also the loading dialog, toasts and tips the screens show.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected AppCompatActivity activity;

    private QMUITipDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three names for the same object, all set before init so a subclass can use whichever it
        // references.
        mContext = mActivity = activity = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /** What the back key does; a screen overrides it and calls super to leave as usual. */
    protected void handleBackPress() {
        super.onBackPressed();
    }

    /** Shows a loading dialog with text until hideLoading(). */
    public void showLoading(String text) {
        // Closing any earlier dialog first keeps at most one loading dialog; a second showLoading
        // replaces the text instead of stacking a new dialog.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Setting the field to null makes a second hideLoading do nothing.
            loadingDialog = null;
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** A plain tip; view is any view of this screen, used to time the tip away. */
    public void showTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, text);
    }

    public void showSuccessTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, text);
    }

    public void showFailureTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, text);
    }

    /** For a wrong input, with the exclamation icon. */
    public void showErrorTip(View view, String text) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, text);
    }

    private void showTip(View view, int iconType, String text) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(text)
                .create();
        tipDialog.show();
        // Each tip closes itself 1500 ms later through the view's message queue. Tips are not
        // tracked, so several can show at once.
        view.postDelayed(tipDialog::dismiss, 1500);
    }
}
