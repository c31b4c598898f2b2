/*
 * Runs the app's main screen: a bottom bar that switches between three fragment tabs, plus two
 * background data loads started from initData. One load fetches the air-quality site list and
 * caches it, but only when no cached list exists. The other is a two-step horoscope chain.
 * GetStarListTask fetches the sign list and posts message 4 to myHandler. The handler picks
 * today's sign, stores astroid and date in fields, and starts GetStarDetailTask. That task posts
 * message 5, whose result is cached with the stored date and announced through EventBus. The back
 * key exits only on a second press within two seconds.
 */
package com.selrelin.weather;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.nlf.calendar.Solar;
import com.selrelin.weather.base.BaseActivity;
import com.selrelin.weather.bean.AllCityAqiBean;
import com.selrelin.weather.bean.ListDataBean;
import com.selrelin.weather.bean.util.StarBean;
import com.selrelin.weather.bean.util.StarDetailBean;
import com.selrelin.weather.https.HttpDefine;
import com.selrelin.weather.https.MessageEvent;
import com.selrelin.weather.https.WeatherDefine;
import com.selrelin.weather.ui.fragment.MyFragment;
import com.selrelin.weather.ui.fragment.UtilFragment;
import com.selrelin.weather.ui.fragment.WeatherPagerNewFragment;
import com.selrelin.weather.util.SpDefine;
import com.selrelin.weather.view.BottomBar;

import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 天气
 */

public class MainActivity extends BaseActivity {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast instead of exiting.
     */
    private long firstTime = 0;//退出

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    @Override
    public void setRootView() {
        setShowStatusBar(false);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void initTitle() {
    }

    @Override
    protected void initView() {
        // Tabs are added in the order weather, tools, mine, each with an unselected and a selected
        // icon; build() must come after every addItem call.
        bottomBar.setContainer(R.id.fl_container).setTitleBeforeAndAfterColor("#909090", "#000000")
                .addItem(WeatherPagerNewFragment.class, "天气", R.mipmap.index_tianqi, R.mipmap.index_tianqi_select);
        bottomBar.addItem(UtilFragment.class, "工具", R.mipmap.index_util_unselect, R.mipmap.index_util_select);
        bottomBar.addItem(MyFragment.class, "我的", R.mipmap.index_my, R.mipmap.index_my_select);
        bottomBar.build();
    }

    @Override
    public void initData() {
        // The air-site fetch and the horoscope chain start independently and do not wait on each
        // other.
        getAllAirSites();
        new GetStarListTask().execute();
    }

    private void getAllAirSites() {
        // The request is made only when the cached list is null or empty; errors are ignored and
        // an empty reply stores nothing, so a later call will try again.
        if (SpDefine.getAllAIR() == null || SpDefine.getAllAIR().size() == 0) {
            HttpDefine.getAllAirSites(new BaseCallback<ListDataBean<AllCityAqiBean>>() {

                @Override
                public void onSuccess(Response response, ListDataBean<AllCityAqiBean> result) {
                    if (result != null) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            SpDefine.setAllAIR(result.getData());
                            Log.e("~~~~", "setAllCityNumber" + result.getData().size());
                        }
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                }

                @Override
                public void onRequestBefore() {
                }

            });
        }
    }


    private void initLocationClient() {
    }

    /**
     * 检测更新
     */
    protected void checkUpdate() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1113 are forwarded, to every non-null fragment the support
        // manager currently holds, so the fragment that asked can react.
        if (requestCode == 1113) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments == null) return;
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 10000 ms stores firstTime and shows the toast; a press at 11500 ms
        // gives 1500 < 2000 and ends the process; a press at 12500 ms gives 2500 and shows the
        // toast again.
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {//按两次
                System.exit(0);
            } else {
                ToastUtils.showShortToast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Created without a Looper while the activity is constructed, so it runs on the main thread;
     * both background tasks send to it, which moves their results onto the UI thread.
     */
    Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    StarBean starBean = (StarBean) msg.obj;
                    if (starBean != null) {
                        if (starBean.getResult() != null && starBean.getResult().size() > 0) {
                            String xingZuo = Solar.fromDate(new Date()).getXingZuo();
                            StarBean.ResultBean resultBean = null;
                            // The loop has no break, so when several entries' names contain
                            // today's sign name, the last match is the one kept.
                            for (int i = 0; i < starBean.getResult().size(); i++) {
                                if (starBean.getResult().get(i).getAstroname().contains(xingZuo)) {
                                    resultBean = starBean.getResult().get(i);
                                }
                            }
                            if (resultBean != null) {
                                // Both fields must be set before GetStarDetailTask runs, because
                                // it reads astroid on its worker thread and case 5 copies date
                                // into the detail result.
                                astroid = resultBean.getAstroid();
                                date = resultBean.getDate();
                                new GetStarDetailTask().execute();
                            }
                        }
                    }
                    break;
                case 5:
                    StarDetailBean detailBean = (StarDetailBean) msg.obj;
                    if (detailBean != null) {
                        if (detailBean.getResult() != null) {
                            StarDetailBean.ResultBean result = detailBean.getResult();
                            // The detail result gets the date from the list entry, and is then
                            // cached and announced with the "get_star" event for listeners.
                            result.setDate(date);
                            SpDefine.setStarList(result);
                            EventBus.getDefault().post(new MessageEvent("get_star"));
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private String astroid;
    private String date;

    /**
     * 内部类继承AsyncTask
     * 功能：发送請求
     *
     */
    public class GetStarListTask extends AsyncTask<Void, Void, Object> {


        @Override
        protected Object doInBackground(Void... params) {
            StarBean starBean = null;
            try {
                // A null result is still sent and is ignored by the handler; if the call throws,
                // no message is sent and the chain stops for this launch.
                starBean = WeatherDefine.getInstance().getStar();
                Message msg = new Message();
                msg.what = 4;// 设置消息标志，区分是哪一个异步线程
                msg.obj = starBean;// 传递数据对象
                myHandler.sendMessage(msg);// 发送消息

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * 内部类继承AsyncTask
     * 功能：发送請求
     *
     */
    public class GetStarDetailTask extends AsyncTask<Void, Void, Object> {


        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Uses the astroid chosen in case 4 of myHandler; an exception here means message
                // 5 is never sent and nothing is cached.
                StarDetailBean detailBean = WeatherDefine.getInstance().getStarDetail(astroid);

                Message msg = new Message();
                msg.what = 5;// 设置消息标志，区分是哪一个异步线程
                msg.obj = detailBean;// 传递数据对象
                myHandler.sendMessage(msg);// 发送消息

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
