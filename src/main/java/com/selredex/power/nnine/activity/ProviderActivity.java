/*
 * Looks up registration details for a name and shows them in a text view. init takes the starting
 * name from the "provider" extra and queries at once; the search button trims the box text into
 * keyword and queries again. queryIcpRecord posts the URL-encoded keyword to an external lookup
 * service and parses the first record of the returned list. It prints five fields of that record
 * in blue, or prints a not-registered message in red when the code is not 200, the list is missing
 * or parsing fails. Network errors retry through retryCount.
 */
package com.selredex.power.nnine.activity;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selredex.power.nnine.ad.AdActivity;
import com.selredex.power.nnine.entity.ProviderModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.Map;

import jzfd.sswyqnqbhaliwx.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.result)
    TextView result;

    @BindView(R.id.search)
    EditText search;

    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;

    /**
     * Holds the term for the next query; written by init from the intent extra and by
     * onSearchClick from the search box.
     */
    private String keyword = "";
    /**
     * Never reset between searches: the first failing search retries twice (1 to 2, then 2 to 3).
     * After that, every failing query stops at its first error and shows the toast.
     */
    private int retryCount = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider;
    }

    private void queryIcpRecord() {
        showLoading("正在查询");
        // Uri.encode escapes the keyword for the query string, e.g. a space becomes %20.
        RxHttpFormParam request = RxHttp.postForm("https://api.leafone.cn/api/icp?type=6&&name=" + Uri.encode(keyword));
        request.asClass(ProviderModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<ProviderModel>() {

                    @Override
                    public void onNext(ProviderModel response) {
                        hideLoading();
                        if (response.getCode() == 200) {
                            Map<String, String> obj = response.getData();
                            if (obj != null && obj.get("list") != null) {
                                try {
                                    String list = obj.get("list");
                                    // Stripping the brackets leaves the records one after another;
                                    // the first one is parsed. Text that is no record shows the
                                    // failure notice.
                                    list = list.replace("[", "").replace("]", "");
                                    JSONObject jsonObject = new JSONObject(list);
                                    // Each field is read with getString, so one missing field
                                    // throws JSONException and the catch shows the not-registered
                                    // message instead of a partial result.
                                    result.setText("App名称: " + jsonObject.getString("serviceName")
                                            + "\n\n网站备案/许可证号:" + jsonObject.getString("serviceLicence")
                                            + "\n\n主办单位名称:" + jsonObject.getString("unitName")
                                            + "\n\n审核日期:" + jsonObject.getString("updateRecordTime")
                                            + "\n\n主办单位性质:" + jsonObject.getString("natureName"));
                                    result.setTextColor(Color.parseColor("#2E00E5"));
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                    showToast("查询失败，请稍候再试");
                                    result.setText("App未备案/备案号填写错误");
                                    result.setTextColor(Color.parseColor("#FF0606"));
                                }
                            } else {
                                showToast("查询失败，请稍候再试");
                                result.setText("App未备案/备案号填写错误");
                                result.setTextColor(Color.parseColor("#FF0606"));
                            }
                        } else {
                            showToast("查询失败，请稍候再试");
                            result.setText("App未备案/备案号填写错误");
                            result.setTextColor(Color.parseColor("#FF0606"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // Loading is hidden before retrying; the retry shows its own loading
                        // dialog again.
                        if (retryCount > 2) {
                            showToast("查询失败，请稍候再试");
                        } else {
                            retryCount++;
                            queryIcpRecord();
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }


    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        keyword = search.getText().toString().trim();
        // The click already runs on the main thread, so runOnUiThread runs the query at once. The
        // catch only handles exceptions thrown while the request is being built and subscribed; it
        // hides loading and shows a tip on the top bar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    queryIcpRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    showTip(topBar, "查询失败，请重试！");
                }
            }
        });
    }

    @Override
    protected void init() {
        // The search box is pre-filled with the same value, so it shows what the first query
        // looked up.
        keyword = getIntent().getStringExtra("provider");
        search.setText(keyword);
        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);
        queryIcpRecord();
    }
}
