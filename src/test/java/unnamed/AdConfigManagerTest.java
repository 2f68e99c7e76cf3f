/*
 * Checks how AdConfigManager starts and syncs its config under Robolectric. The tests cover
 * falling back to the bundled asset when the URL fails, replacement and saving by a sync that
 * succeeds, decryption of encrypted assets, rejection of configs that break a validity rule,
 * handling of the server's answer codes, adoption of a new update interval, and the sort order of
 * sequence items. Each test starts through TestApp and reads its results from getCachedConfig,
 * from the sync events that TestApp awaits and from the saved local copy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    /**
     * Parses the bundled test asset afresh on each call, so a test can change the returned object
     * without affecting another.
     */
    private static JSONObject bundledConfig() throws Exception {
        return new JSONObject(new String(AssetUtils.readAsset(TestApp.context(), "config.json"), StandardCharsets.UTF_8));
    }

    /** The local copy that a sync saves and a start reads. */
    private static File localCopy() {
        // ConfigCenter keeps each entry's local copy in the files directory under the entry's
        // name, and the config is registered as ndmgs.
        return new File(TestApp.context().getFilesDir(), "ndmgs");
    }

    /** Writes what the config URL answers, and gives that URL. */
    private static String serve(Object config) throws Exception {
        File file = new File(TestApp.context().getCacheDir(), "served.json");
        // Overwrites the same served.json on every call, so a later serve changes what an already
        // registered URL returns; the interval test depends on this.
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    @Test
    public void startLoadsTheBundledConfigWhenTheServerCannotBeReached() throws Exception {
        TestApp.start("config.json");

        AdConfigBean config = AdConfigManager.getCachedConfig();
        assertNotNull(config);
        AdConfigBean.SlotInfo slot = config.findSlotById("native_home");
        assertEquals("home", slot.getSlotName());
        assertEquals(3, slot.getSequenceFlow().size());
        assertEquals("MOPUB_NATIVE", slot.getSequenceFlow().get(2).getDspName());
        // In the event, failed 1 is the code ConfigCenter.sync reports when fetching throws
        // IOException; the config read at start stays cached.
        assertEquals("nad_sdk_sync_config failed 1 null segment-a", TestApp.awaitEvent("nad_sdk_sync_config"));
        assertEquals("segment-a", AdConfigManager.getCachedConfig().getSegmentId());
    }

    @Test
    public void syncReplacesTheConfigAndTheNextStartBeginsFromTheSavedCopy() throws Exception {
        // The served body differs from the bundled config only in segment_id, so seeing segment-b
        // proves that the sync replaced the config.
        byte[] body = bundledConfig().put("segment_id", "segment-b").toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which the URL below reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ndmgs", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            TestApp.start("http://127.0.0.1:" + server.getAddress().getPort() + "/ndmgs",
                    new StringTriple("", "", "config.json"));
            // Waiting for the sync event keeps the server running until the sync on ConfigCenter's
            // thread has finished.
            assertEquals("nad_sdk_sync_config success null null segment-b", TestApp.awaitEvent("nad_sdk_sync_config"));
        } finally {
            server.stop(0);
        }
        assertEquals("segment-b", AdConfigManager.getCachedConfig().getSegmentId());
        // The sync also wrote the value it parsed to the local copy, so the JSON read back carries
        // the new segment.
        assertEquals("segment-b", new JSONObject(new String(Files.readAllBytes(localCopy().toPath()),
                StandardCharsets.UTF_8)).getString("segment_id"));

        // The restart still gives segment-b because register reads an existing local copy instead
        // of calling loader.load().
        TestApp.start("config.json");
        assertEquals("segment-b", AdConfigManager.getCachedConfig().getSegmentId());
    }

    @Test
    public void startDecryptsAnEncryptedConfigWithKeyAAndKeyBOrTheDefaultIv() {
        // config_ab.enc: config.json under AES/CBC with key A and IV B; config_a.enc: IV DEFAULT_KEY.
        String keyA = "AAECAwQFBgcICQoLDA0ODw==";
        TestApp.start(TestApp.unreachableUrl(), new StringTriple(keyA, "8OHSw7Sllod4aVpLPC0eDw==", "config_ab.enc"));
        assertEquals("segment-a", AdConfigManager.getCachedConfig().getSegmentId());

        TestApp.start(TestApp.unreachableUrl(), new StringTriple(keyA, "", "config_a.enc"));
        assertEquals("segment-a", AdConfigManager.getCachedConfig().getSegmentId());

        TestApp.start(TestApp.unreachableUrl(), new StringTriple(keyA, "", "config_ab.enc"));
        // With the wrong IV no usable config results, and the cached config is null rather than an
        // earlier one.
        assertNull(AdConfigManager.getCachedConfig());
    }

    @Test
    public void startDropsAConfigThatBreaksARuleOfIsValid() throws Exception {
        // Each broken copy breaks one rule: an empty slot list, an interval of 59 seconds (below
        // 60), an interval of 86401 (above 86400), a slot with no sequence_flow, a DSP with no
        // name, and a flow whose dsp_name is empty.
        List<JSONObject> broken = new ArrayList<>();
        broken.add(bundledConfig().put("slot_list", new JSONArray()));
        broken.add(bundledConfig().put("update_interval", 59));
        broken.add(bundledConfig().put("update_interval", 86401));
        JSONObject noFlow = bundledConfig();
        noFlow.getJSONArray("slot_list").getJSONObject(3).remove("sequence_flow");
        broken.add(noFlow);
        JSONObject noDspName = bundledConfig();
        noDspName.getJSONArray("dsp_info").getJSONObject(1).remove("name");
        broken.add(noDspName);
        JSONObject emptyFlowDspName = bundledConfig();
        emptyFlowDspName.getJSONArray("slot_list").getJSONObject(0).getJSONArray("sequence_flow")
                .getJSONObject(1).put("dsp_name", "");
        broken.add(emptyFlowDspName);
        // A null cached config shows that the whole config is dropped, not repaired.
        for (JSONObject config : broken) {
            // Read as the local copy of an earlier sync, which a start prefers to the bundled asset.
            Files.write(localCopy().toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
            TestApp.start("config.json");
            assertNull(config.toString(), AdConfigManager.getCachedConfig());
        }

        // Both bounds are accepted, and seconds become milliseconds: 60 gives 60000 and 86400
        // gives 86400000.
        for (int interval : new int[] {60, 86400}) {
            Files.write(localCopy().toPath(), bundledConfig().put("update_interval", interval).toString()
                    .getBytes(StandardCharsets.UTF_8));
            TestApp.start("config.json");
            assertEquals(interval * 1000L, AdConfigManager.getCachedConfig().getUpdateIntervalMillis());
        }
    }

    @Test
    public void syncKeepsTheConfigWhenTheServerAnswersNotChangedOrAnotherCode() throws Exception {
        // A body holding only code 102 is reported as success and leaves the config unchanged, so
        // the segment stays segment-a.
        TestApp.start(serve(new JSONObject().put("code", 102)), new StringTriple("", "", "config.json"));
        assertEquals("nad_sdk_sync_config success null null segment-a", TestApp.awaitEvent("nad_sdk_sync_config"));
        assertEquals("segment-a", AdConfigManager.getCachedConfig().getSegmentId());

        // A full config sent under code 500 is refused with code 2, the code ConfigCenter reports
        // when parse returns null, even though it carries segment-b.
        TestApp.start(serve(bundledConfig().put("code", 500).put("segment_id", "segment-b")),
                new StringTriple("", "", "config.json"));
        assertEquals("nad_sdk_sync_config failed 2 null segment-a", TestApp.awaitEvent("nad_sdk_sync_config"));
        assertEquals("segment-a", AdConfigManager.getCachedConfig().getSegmentId());
    }

    @Test
    public void syncAdoptsTheNewUpdateIntervalForTheNextSync() throws Exception {
        // After the first sync, the 120-second update_interval becomes the entry's policy of
        // 120000 ms.
        String url = serve(bundledConfig().put("update_interval", 120).put("segment_id", "segment-b"));
        TestApp.start(url, new StringTriple("", "", "config.json"));
        TestApp.awaitEvent("nad_sdk_sync_config");
        assertEquals(120000L, ConfigCenter.getInstance().getEntry("ndmgs").getPolicy().getIntervalMillis());

        // Changes what the same URL serves, so the segment shows whether the next scheduled sync
        // has run.
        serve(bundledConfig().put("update_interval", 120).put("segment_id", "segment-c"));
        // Syncs run on ConfigCenter's own HandlerThread, found here by its name, so only that
        // looper's clock is advanced.
        ShadowLooper syncLooper = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("ConfigCenter")) {
                syncLooper = shadowOf(looper);
            }
        }
        // At 119 seconds the next sync has not run; one second later it has, which proves the
        // delay equals the new 120-second interval.
        syncLooper.idleFor(Duration.ofSeconds(119));
        assertEquals("segment-b", AdConfigManager.getCachedConfig().getSegmentId());
        syncLooper.idleFor(Duration.ofSeconds(1));
        assertEquals("segment-c", AdConfigManager.getCachedConfig().getSegmentId());
    }

    @Test
    public void sequenceItemsSortHighestOrderFirstEvenAtTheIntLimits() {
        // Integer.MAX_VALUE and Integer.MIN_VALUE test that the order holds at the int limits,
        // where the difference of two orders overflows an int. The item made without an order
        // lands between 1 and MIN_VALUE.
        List<AdSequenceItem> items = new ArrayList<>(Arrays.asList(AdSequenceItem.create(0, "low", Integer.MIN_VALUE),
                AdSequenceItem.create(0, "one", 1), AdSequenceItem.create(0, "high", Integer.MAX_VALUE),
                AdSequenceItem.create(0, "none")));
        Collections.sort(items);
        List<String> names = new ArrayList<>();
        for (AdSequenceItem item : items) {
            names.add(item.getName());
        }
        assertEquals(Arrays.asList("high", "one", "none", "low"), names);
    }
}
