/*
 * Shows the 我的 tab. When its view is created, it asks the backend for the user's info, stores a
 * successful answer through SpDefine and writes the withdrawable amount into a text view. Clicks
 * on three text views open ShareMoneyActivity, or open BrowserUsActivity with a page's URL and
 * title in the URL and name extras.
 */
package com.selrelin.weather.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.selrelin.weather.R;
import com.selrelin.weather.base.BaseApplication;
import com.selrelin.weather.bean.MyInfoBean;
import com.selrelin.weather.https.HttpDefine;
import com.selrelin.weather.ui.activity.user.BrowserUsActivity;
import com.selrelin.weather.ui.activity.user.ShareMoneyActivity;
import com.selrelin.weather.util.SpDefine;

import okhttp3.Response;

/**
 * 我的: the user's withdrawable money, sharing for money, the privacy policy and the user agreement.
 */
public class MyFragment extends Fragment {

    @BindView(R.id.tv_withdrawable)
    TextView tvWithdrawable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before the request, because the callback writes to tvWithdrawable.
        ButterKnife.bind(this, view);
        HttpDefine.getMyInfo(new BaseCallback<DataResultBean<MyInfoBean>>() {
            @Override
            public void onSuccess(Response response, DataResultBean<MyInfoBean> result) {
                // A failed answer stores nothing and leaves the text as the layout set it.
                if (result.getIssucc()) {
                    SpDefine.setMyInfo(result.getData());
                    // The double is concatenated as is, so 12.5 shows as 可提现 12.5 元 and 3 shows as
                    // 可提现 3.0 元.
                    tvWithdrawable.setText("可提现 " + result.getData().getWithdrawable() + " 元");
                }
            }
        });
        return view;
    }

    @OnClick({R.id.tv_share_money, R.id.tv_privacy, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_money:
                startActivity(new Intent(getActivity(), ShareMoneyActivity.class));
                break;
            case R.id.tv_privacy:
                openBrowser(BaseApplication.PRIVACY_POLICY, "隐私政策");
                break;
            case R.id.tv_agreement:
                openBrowser(BaseApplication.USER_AGREEMENT, "用户协议");
                break;
        }
    }

    /**
     * Both pages use the same activity; only the extras differ.
     */
    private void openBrowser(String url, String name) {
        startActivity(new Intent(getActivity(), BrowserUsActivity.class).putExtra("URL", url).putExtra("name", name));
    }
}
