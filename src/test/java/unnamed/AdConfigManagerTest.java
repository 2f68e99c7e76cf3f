package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void startLoadsTheBundledConfigWhenTheServerCannotBeReached() throws Exception {
        TestApp.start("config.json");

        AdConfigBean config = AdConfigManager.getCachedConfig();
        assertNotNull(config);
        AdConfigBean.SlotInfo slot = config.findSlotById("native_home");
        assertEquals("home", slot.getSlotName());
        assertEquals(3, slot.getSequenceFlow().size());
        assertEquals("MOPUB_NATIVE", slot.getSequenceFlow().get(2).getDspName());
        assertEquals("nad_sdk_sync_config failed 1 null segment-a", TestApp.awaitEvent("nad_sdk_sync_config"));
    }
}
