/*
 * Fetches weather and horoscope data with blocking OkHttp calls and maps the JSON with Gson. Every
 * public call goes through get, which joins HOST and a path, checks the answer's status field and
 * returns the whole JSON object. Callers then map either that whole object or its result member to
 * a bean. One lazily created instance shares one OkHttpClient and one Gson. CurWeatherBean also
 * picks background images from its weather text.
 */
package com.selrelin.weather.https;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrelin.weather.R;
import com.selrelin.weather.bean.util.StarBean;
import com.selrelin.weather.bean.util.StarDetailBean;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The weather and horoscope API. Its calls block, so they run off the main thread.
 */
public class WeatherDefine {

    /**
     * The "weather.server" property points the API at another server.
     */
    private static final String HOST = System.getProperty("weather.server", "http://api.weather-data.example");
    private static WeatherDefine instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * Synchronized, so two threads calling it first at the same time still get one instance.
     */
    public static synchronized WeatherDefine getInstance() {
        if (instance == null) {
            instance = new WeatherDefine();
        }
        return instance;
    }

    /**
     * The answer's JSON; a status other than 0 throws with the answer's msg.
     */
    private JsonObject get(String path) throws IOException {
        Request request = new Request.Builder().url(HOST + path).build();
        // Try-with-resources closes the response and its body after the string is read, also when
        // the status check throws.
        try (Response response = client.newCall(request).execute()) {
            JsonObject answer = gson.fromJson(response.body().string(), JsonObject.class);
            if (answer.get("status").getAsInt() != 0) {
                throw new IOException(answer.get("msg").getAsString());
            }
            return answer;
        }
    }

    public StarBean getStar() throws IOException {
        return gson.fromJson(get("/astro/all"), StarBean.class);
    }

    public StarDetailBean getStarDetail(String astroid) throws IOException {
        return gson.fromJson(get("/astro/fortune?astroid=" + astroid), StarDetailBean.class);
    }

    public CurWeatherBean getCurWeather(String city) throws IOException {
        // The city is URL-encoded as UTF-8, so 北京 becomes %E5%8C%97%E4%BA%AC. Unlike getStar, this
        // maps only the result member.
        return gson.fromJson(get("/weather/now?city=" + URLEncoder.encode(city, "UTF-8")).get("result"), CurWeatherBean.class);
    }

    /**
     * A city's weather now.
     */
    public static class CurWeatherBean implements Serializable {
        /**
         * Both arrays are indexed by kind(): 0 clear, 1 cloudy, 2 rain or snow. The image order
         * must match those numbers.
         */
        private static final int[] BIG_BG = {R.mipmap.bg_big_qing, R.mipmap.bg_big_yin, R.mipmap.bg_big_yu};
        private static final int[] SMALL_BG = {R.mipmap.bg_small_qing, R.mipmap.bg_small_yin, R.mipmap.bg_small_yu};
        public String cityname;
        public String date;
        public String temp;
        public String weather;
        /** Wind direction, wind level and humidity. */
        public String WD;
        public String WS;
        public String SD;

        /**
         * 0 clear, 1 cloudy, 2 rain or snow.
         */
        private int kind() {
            // Rain or snow is checked before clouds, so 阵雨转多云 gives 2. Text with none of these
            // characters, such as 晴, gives 0.
            if (weather.contains("雨") || weather.contains("雪")) return 2;
            return weather.contains("云") || weather.contains("阴") ? 1 : 0;
        }

        public int getBigBg() {
            return BIG_BG[kind()];
        }

        public int getSmallBg() {
            return SMALL_BG[kind()];
        }
    }
}
