/*
 * Shows the 天气 tab. When its view is created, an AsyncTask fetches the current weather for a fixed
 * city off the main thread. On the main thread it then keeps the bean and writes the city, date,
 * temperature, weather, wind and humidity into one text view. The share click passes the kept
 * bean, which is Serializable, to ShareWeatherActivity as the data extra.
 */
package com.selrelin.weather.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrelin.weather.R;
import com.selrelin.weather.https.WeatherDefine;
import com.selrelin.weather.ui.activity.user.ShareWeatherActivity;

/**
 * 天气: the weather now in the app's city, which can be shared.
 */
public class WeatherPagerNewFragment extends Fragment {

    /**
     * The app has no location service, so it shows this city.
     */
    private static final String CITY = "北京";

    @BindView(R.id.tv_weather)
    TextView tvWeather;
    private WeatherDefine.CurWeatherBean weatherBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        ButterKnife.bind(this, view);
        // The fetch blocks, so it runs in doInBackground. A new task starts each time the view is
        // created.
        new GetWeatherTask().execute();
        return view;
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ShareWeatherActivity.class).putExtra("data", weatherBean));
    }

    private class GetWeatherTask extends AsyncTask<Void, Void, WeatherDefine.CurWeatherBean> {

        @Override
        protected WeatherDefine.CurWeatherBean doInBackground(Void... params) {
            try {
                return WeatherDefine.getInstance().getCurWeather(CITY);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(WeatherDefine.CurWeatherBean bean) {
            if (bean != null) {
                // Kept for the share click, and replaced only on a successful load.
                weatherBean = bean;
                // For example: 北京  2026-12-12, then 17°  小雨, then 南风 2级  湿度 86%, on three lines.
                tvWeather.setText(bean.cityname + "  " + bean.date + "\n" + bean.temp + "°  " + bean.weather
                        + "\n" + bean.WD + " " + bean.WS + "  湿度 " + bean.SD);
            }
        }
    }
}
