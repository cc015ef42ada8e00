/*
 * Settings screen that inflates its layout and routes taps on five entries through one handler.
 * The handler opens the feedback, about, personalized-ad-settings or privacy screens, or a system
 * share chooser. The taps reach viewClick through the debounced listeners attached in
 * SetFragment_ViewBinding. shareApp is static and works with any Context, not just this fragment's
 * activity.
 */
package com.selredex.power.nnine.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selredex.power.nnine.activity.AboutActivity;
import com.selredex.power.nnine.activity.FeedbackActivity;
import com.selredex.power.nnine.activity.PrivacyActivity;
import com.selredex.power.nnine.activity.SetPersonalizedActivity;
import com.selredex.power.nnine.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.sswyqnqbhaliwx.R;

public class SetFragment extends AdFragment {


    /**
     * Nothing is set up here, because the top bar and the click wiring are handled by the view
     * binding class.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK allows the chooser to start even when the context is not an Activity.
     * Without it, Android refuses to start an activity from a non-activity context.
     */
    public static void shareApp(Context context, String shareMsg) {
        Intent intent = new Intent(Intent.ACTION_SEND);//启动分享发送的属性
        intent.setType("text/plain");//分享发送的数据类型
        intent.putExtra(Intent.EXTRA_TEXT, shareMsg);//分享的内容
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//跳转到新的任务栈
        // Wrapping the send intent in a chooser makes the user pick the target app each time, with
        // the app name as the dialog title.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));//目标应用选择对话框的标题
    }

    /**
     * One handler serves all five ids listed here. Any id added to this list also needs a matching
     * case in the switch, otherwise it falls through to default and does nothing.
     */
    @OnClick({R.id.qib_feedback, R.id.qib_about, R.id.qib_share, R.id.qib_ad_set, R.id.qib_private})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_feedback:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.qib_about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.qib_share:
                // The share text embeds the app name taken from resources, so it follows whatever
                // R.string.app_name holds for the current locale.
                shareApp(activity, "这么有趣的APP,赶快搜索" + activity.getString(R.string.app_name) + "来下载体验下吧!");
                break;
            case R.id.qib_ad_set:
                startActivity(new Intent(activity, SetPersonalizedActivity.class));
                break;
            case R.id.qib_private:
                PrivacyActivity.start(activity,0);
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so SetFragment_ViewBinding, in the same package, can assign it directly.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
}
