// Stand-in server for the app's backend (the URL given to GeetolSDK.init, under /app/) and for the
// weather and horoscope API of WeatherDefine, which can't be had here. It answers on loopback, at
// the port of the "weather.server" property, from its own small data.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.*;

public class StubServer implements HttpHandler {
    /** The air-quality sites. */
    public static final List<Object> SITES = new ArrayList<>(Arrays.asList(map("name", "万寿西宫", "city", "北京"),
            map("name", "徐汇上师大", "city", "上海"), map("name", "广雅中学", "city", "广州")));
    private static final String[] SIGNS = ("白羊座 3-21~4-19 金牛座 4-20~5-20 双子座 5-21~6-21 巨蟹座 6-22~7-22 狮子座 7-23~8-22 "
            + "处女座 8-23~9-22 天秤座 9-23~10-23 天蝎座 10-24~11-22 射手座 11-23~12-21 摩羯座 12-22~1-19 "
            + "水瓶座 1-20~2-18 双鱼座 2-19~3-20").split(" ");
    private static final String[] FORTUNES = {"诸事顺利，宜出行。", "宜静不宜动。", "财运上升。", "易得贵人相助。", "注意休息。"};
    /** City, weather, temperature, wind direction, wind level, humidity. */
    private static final String[] WEATHER = {"北京 晴 -2 西北风 3级 32%", "上海 多云 9 东北风 2级 61%", "广州 小雨 17 南风 2级 86%"};
    /** The integral of a task type's first report on a day. */
    private static final Map<Object, Object> TASKS = map("MRTQFX", 10, "MRXYSY", 20);
    private static final String HEAD = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAMElEQVR4XpXHsQ0AMAjAMP6/rF/RPYuF5MWzb0566qmnnnrqqa"
            + "eeeuqpp5566qmnD+LnxxBCMsT4AAAAAElFTkSuQmCC";
    private static final Set<String> reported = new HashSet<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            int port = URI.create(System.getProperty("weather.server")).getPort();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new StubServer());
            server.start();
        }
    }

    private static Map<Object, Object> map(Object... keysAndValues) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // Every call takes at most one parameter: its value.
        String query = uri.getRawQuery() == null ? "" : URLDecoder.decode(uri.getRawQuery().replaceFirst("^\\w+=", ""), "UTF-8");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        LocalDate today = LocalDate.now();
        Object answer = null;
        switch (uri.getPath()) {
            case "/app/update":
                answer = map("issucc", true, "data", map("share_url", base + "/app/share/"));
                break;
            case "/app/airsites":
                answer = map("issucc", true, "data", SITES);
                break;
            case "/app/myinfo":
                answer = map("issucc", true, "data", map("withdrawable", 12.5, "headimg", base + "/app/head.png"));
                break;
            case "/app/head.png":
                answer = HEAD;
                break;
            case "/app/task":
                boolean first = TASKS.containsKey(query) && reported.add(query + today);
                answer = first ? map("issucc", true, "data", map("integral", TASKS.get(query))) : map("issucc", false, "msg", "今日已完成");
                break;
            case "/astro/all":
                List<Object> signs = new ArrayList<>();
                for (int i = 0; i < SIGNS.length; i += 2) signs.add(map("astroid", "" + (i / 2 + 1), "astroname", SIGNS[i], "date", SIGNS[i + 1]));
                answer = map("status", 0, "result", signs);
                break;
            case "/astro/fortune":
                int id = Integer.parseInt(query), day = today.getDayOfYear();
                answer = map("status", 0, "result", map("astroid", query, "astroname", SIGNS[id * 2 - 2],
                        "summary", FORTUNES[(id + day) % 5]));
                break;
            case "/weather/now":
                answer = map("status", 201, "msg", "城市不存在");
                for (String line : WEATHER) {
                    String[] w = line.split(" ");
                    if (w[0].equals(query)) answer = map("status", 0, "result", map("cityname", w[0],
                            "date", today.toString(), "weather", w[1], "temp", w[2], "WD", w[3], "WS", w[4], "SD", w[5]));
                }
        }
        byte[] body = answer == HEAD ? Base64.getDecoder().decode(HEAD) : new Gson().toJson(answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
