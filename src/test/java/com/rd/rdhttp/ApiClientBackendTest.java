/*
 * Runs ApiClient end to end against a LocalBackend that serves JSON files written once per class
 * into a temporary directory. Each test sends one request with a listener that stores the success
 * or failure bean and releases a latch, and await pumps the main looper until the latch opens. The
 * assertions then check the parsed bean, WeatherFormatter's output for both watch platforms, or
 * the failure path of a download.
 */
package com.rd.rdhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.SuccessBean;
import com.rd.rdhttp.bean.ResponseBean.WatchDialPage_Bean;
import com.rd.rdhttp.bean.ResponseBean.WeatherNow_Bean;
import com.rd.rdhttp.bean.postBean.WatchDialPageBean;
import com.rd.rdhttp.bean.postBean.WeatherNowBean;
import com.rd.rdhttp.convert.WeatherFormatter;
import com.rd.rdhttp.main.ApiClient;
import com.rd.rdhttp.url.ApiUrl;
import com.rd.rdnordic.bean.other.NordicWeatherBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.backend.LocalBackend;

/**
 * ApiClient (HttpRequestHandler, HttpClient, SetResponse) against the local backend stand-in,
 * which rdhttp.baseUrl points UrlConstants at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientBackendTest {

    /**
     * Shared by all tests: the file directory and the running backend, created in startBackend and
     * stopped in stopBackend.
     */
    private static Path dir;
    private static LocalBackend backend;

    /**
     * Set by the listener; JUnit builds a new instance per test, so both start null and each test
     * sees only its own answer.
     */
    private SuccessBean success;
    private FailBean failure;

    @BeforeClass
    public static void startBackend() throws Exception {
        dir = Files.createTempDirectory("backend");
        // Three days for one city; the third has a below-zero minimum, which the formatted output
        // keeps signed.
        write("weather.json", "{\"cities\": [{\"name\": \"\u5317\u4eac\", \"lon\": 116.40, \"lat\": 39.90, \"days\": ["
                + "{\"date\": \"2024-05-06\", \"condCode\": \"100\", \"tmp\": \"25\", \"tmpMax\": \"28\", \"tmpMin\": \"18\"},"
                + "{\"date\": \"2024-05-07\", \"condCode\": \"305\", \"tmp\": \"21\", \"tmpMax\": \"24\", \"tmpMin\": \"17\"},"
                + "{\"date\": \"2024-05-08\", \"condCode\": \"400\", \"tmp\": \"1\", \"tmpMax\": \"3\", \"tmpMin\": \"-2\"}]}]}");
        // A page size of 2 over four dials; d2's screen size and type differ from the request
        // below, so only d1, d3 and d4 match.
        write("dials/catalogue.json", "{\"pageSize\": 2, \"dials\": ["
                + "{\"dialId\": \"d1\", \"dialName\": \"One\", \"dialType\": \"0\", \"screenSize\": \"240*280\", \"screenType\": \"1\", \"file\": \"d1.zip\", \"image\": \"d1.png\"},"
                + "{\"dialId\": \"d2\", \"dialName\": \"Round\", \"dialType\": \"0\", \"screenSize\": \"360*360\", \"screenType\": \"0\", \"file\": \"d2.zip\"},"
                + "{\"dialId\": \"d3\", \"dialName\": \"Three\", \"dialType\": \"0\", \"screenSize\": \"240*280\", \"screenType\": \"1\", \"file\": \"d3.zip\", \"timePosition\": 2},"
                + "{\"dialId\": \"d4\", \"dialName\": \"Four\", \"dialType\": \"0\", \"screenSize\": \"240*280\", \"screenType\": \"1\", \"file\": \"d4.zip\"}]}");
        backend = LocalBackend.start(dir.toFile());
        // Must be set before any request is sent; stopBackend clears it again.
        System.setProperty("rdhttp.baseUrl", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("rdhttp.baseUrl");
    }

    @Test
    public void threeDayWeatherIsFormattedForEachWatchPlatform() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WeatherNowBean request = new WeatherNowBean();
        request.setLocation("116.39,39.91");
        request.setLang("zh");
        // One count, so whichever of onSuccess or onFailure runs first releases the wait.
        CountDownLatch answered = new CountDownLatch(1);
        new ApiClient(context, listener(answered)).postRequest(request);
        await(answered);

        assertNull(failure);
        assertEquals(ApiUrl.WeatherNow, success.getPathsEnum());
        WeatherNow_Bean weather = (WeatherNow_Bean) success.getDataBean();
        assertEquals(3, weather.getData().size());

        // MTK: "city;weekday,date,min,max,icon|..." with the city in pinyin
        assertEquals("beijing;1,2024-05-06,18,28,32|2,2024-05-07,17,24,9|3,2024-05-08,-2,3,16",
                WeatherFormatter.formatForDevice(context, weather));

        // Nordic: one bean per day with the weather type and the temperatures
        List<NordicWeatherBean> nordic = WeatherFormatter.toNordicWeatherList(weather);
        assertEquals(3, nordic.size());
        // Each row is status, current, maximum and minimum temperature for one day, in the order
        // the days were written.
        int[][] expected = {{0, 25, 28, 18}, {2, 21, 24, 17}, {3, 1, 3, -2}};
        for (int i = 0; i < 3; i++) {
            NordicWeatherBean day = nordic.get(i);
            assertEquals(expected[i][0], day.getWeatherStatus());
            assertEquals(expected[i][1], day.getTmp());
            assertEquals(expected[i][2], day.getTmpMax());
            assertEquals(expected[i][3], day.getTmpMin());
        }
    }

    @Test
    public void dialPageIsReadThroughSetResponse() throws Exception {
        WatchDialPageBean request = new WatchDialPageBean();
        request.setScreenSize("240*280");
        request.setScreenType("1");
        request.setDialType("0");
        request.setPage(1);
        CountDownLatch answered = new CountDownLatch(1);
        new ApiClient(RuntimeEnvironment.getApplication(), listener(answered)).getRequest(request);
        await(answered);

        assertNull(failure);
        assertEquals(ApiUrl.WatchDialPage, success.getPathsEnum());
        WatchDialPage_Bean page = (WatchDialPage_Bean) success.getDataBean();
        assertEquals(200, page.getCode());
        // Three dials match and a page holds two, so page 1 holds d1 and d3 and reports 2 as the
        // next page.
        assertEquals(2, page.getNextPage());
        assertEquals(2, page.getData().size());
        assertEquals("One", page.getData().get(0).getDialName());
        // File and image names come back as full URLs under the backend's /files/dials/ path.
        assertEquals(backend.baseUrl() + "/files/dials/d1.png", page.getData().get(0).getImagePath());
        assertEquals("d3", page.getData().get(1).getDialId());
        assertEquals(backend.baseUrl() + "/files/dials/d3.zip", page.getData().get(1).getFilePath());
        assertEquals(2, page.getData().get(1).getTimePosition());
        // d3 has no format field in the catalogue, yet its dial format reads "0".
        assertEquals("0", page.getData().get(1).getDialFormat());
    }

    @Test
    public void requestToStoppedBackendReachesOnFailure() throws Exception {
        // A backend is started only to obtain a real URL and is stopped at once, so the download
        // meets a closed port.
        LocalBackend stopped = LocalBackend.start(dir.toFile());
        String url = stopped.baseUrl() + "/files/dials/d1.zip";
        stopped.stop();
        File target = new File(dir.toFile(), "d1.zip");
        CountDownLatch answered = new CountDownLatch(1);
        new ApiClient(RuntimeEnvironment.getApplication(), listener(answered)).downloadFile(url, target.getPath());
        await(answered);

        assertNull(success);
        assertNotNull(failure);
        assertEquals(ApiUrl.DownZip, failure.getPathsEnum());
        // The failure carries the download path enum and error code "2", and the target file is
        // never created.
        assertEquals("2", failure.getErrorCode().getCode());
        assertFalse(target.exists());
    }

    @Test
    public void downloadOfMissingFileReachesOnFailureAndWritesNothing() throws Exception {
        // The running backend has no such file, so the request is answered but the download still
        // fails.
        String url = backend.baseUrl() + "/files/dials/missing.zip";
        File target = new File(dir.toFile(), "missing.zip");
        CountDownLatch answered = new CountDownLatch(1);
        new ApiClient(RuntimeEnvironment.getApplication(), listener(answered)).downloadFile(url, target.getPath());
        await(answered);

        assertNull(success);
        assertNotNull(failure);
        assertEquals(ApiUrl.DownZip, failure.getPathsEnum());
        assertFalse(target.exists());
    }

    /**
     * Both callbacks write their instance field and count down, so a test waits for whichever
     * answer comes.
     */
    private ApiClient.ResultListener listener(CountDownLatch answered) {
        return new ApiClient.ResultListener() {
            @Override
            public void onSuccess(SuccessBean successDefaultBean) {
                success = successDefaultBean;
                answered.countDown();
            }

            @Override
            public void onFailure(FailBean failDefaultBean) {
                failure = failDefaultBean;
                answered.countDown();
            }
        };
    }

    /** OkHttp answers on its own thread and HttpClient posts the result to the main looper. */
    private static void await(CountDownLatch answered) throws InterruptedException {
        // A one-minute limit keeps a lost answer from hanging the test; the assertion fails once
        // the limit passes.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!answered.await(20, TimeUnit.MILLISECONDS)) {
            assertTrue("no answer within a minute", System.currentTimeMillis() < deadline);
            // Without idling, the posted callback would never run on Robolectric's main looper and
            // the latch would not open.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void write(String name, String json) throws Exception {
        Path file = dir.resolve(name);
        // Creates the dials subdirectory for the catalogue before writing.
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }
}
