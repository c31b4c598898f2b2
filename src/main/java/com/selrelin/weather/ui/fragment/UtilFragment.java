/*
 * Shows the stored horoscope on the 工具 tab. The text is read from SpDefine when the view is
 * created, and again on the main thread whenever a MessageEvent with the message get_star arrives.
 * The fragment is registered with EventBus between onStart and onStop, so it is not notified while
 * stopped.
 */
package com.selrelin.weather.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelin.weather.R;
import com.selrelin.weather.bean.util.StarDetailBean;
import com.selrelin.weather.https.MessageEvent;
import com.selrelin.weather.util.SpDefine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工具: today's horoscope as stored, shown again when "get_star" tells of a new one.
 */
public class UtilFragment extends Fragment {

    @BindView(R.id.tv_star)
    TextView tvStar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_util, container, false);
        ButterKnife.bind(this, view);
        showStar();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering needs the @Subscribe method below. Unregistering in onStop keeps the bus
        // from holding on to a stopped fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("get_star".equals(event.getMessage())) {
            showStar();
        }
    }

    private void showStar() {
        StarDetailBean.ResultBean star = SpDefine.getStarList();
        // Before the first fetch nothing is stored, so the text stays as the layout set it.
        if (star != null) {
            tvStar.setText("今日运势  " + star.getAstroname() + " (" + star.getDate() + ")\n" + star.getSummary());
        }
    }
}
