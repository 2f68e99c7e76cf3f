/*
 * Holds the ad configuration that Gson decodes from the synced JSON. It carries a version, a
 * segment id, a refresh interval in seconds, a list of demand sources with ad lifetimes, and a
 * list of ad slots, each with an ordered sequence of source and ad unit pairs. isValid walks the
 * whole tree through each nested validate method, rejects the bean at the first bad entry and logs
 * which path failed. Lookups by slot id or source name return the first match, and toBytes
 * serialises the bean back to JSON.
 */
package unnamed;

import android.paz.log.LocalLogTag;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ad config
 */
@LocalLogTag("AdConfigBean")
public class AdConfigBean implements Serializable, Cacheable {

    public class DspInfo implements Serializable {
        public String getName() {
            return name;
        }

        /**
         * Lifetime is in seconds; it is multiplied as a long, so long lifetimes do not wrap.
         */
        public long getLifetimeMillis() {
            return lifetime * 1000L;
        }

        @SerializedName("name")
        private String name;
        @SerializedName("lifetime")
        private int lifetime;

        /**
         * index is used only in the warning text. A lifetime of zero passes; only negative values
         * fail.
         */
        protected boolean validate(int index) {
            boolean valid = false;
            if (TextUtils.isEmpty(name)) {
                AdLog.w("dsp_info[%d].name is empty", index);
            } else if (lifetime < 0) {
                AdLog.w("dsp_info[%d].exp_time is invalid", index);
            } else {
                valid = true;
            }
            return valid;
        }
    }

    @SerializedName("version")
    private String version = "0";

    public String getVersion() {
        return version;
    }

    @SerializedName("segment_id")
    private String segmentId = "";

    public String getSegmentId() {
        return segmentId;
    }

    /**
     * Seconds. The default 3 * 60 * 60 gives 10800, which applies when the JSON has no such key.
     * Through a fresh bean, the same default is also the first polling interval in
     * AdConfigManager.init.
     */
    @SerializedName("update_interval")
    private int updateInterval = 3 * 60 * 60;

    /**
     * isValid keeps the value between 60 and 86400 seconds, so the result stays between 60,000 and
     * 86,400,000 ms; the default 10800 gives 10,800,000.
     */
    protected long getUpdateIntervalMillis() {
        return updateInterval * 1000;
    }

    /**
     * Defaults to an empty list, so JSON without dsp_info still validates; an explicit null fails
     * isValid.
     */
    @SerializedName("dsp_info")
    private ArrayList<DspInfo> dspInfoList = new ArrayList<>();

    /**
     * A null name never matches, because equals is called on the stored name. Returns null when no
     * source has that name.
     */
    public DspInfo findDspByName(String name) {
        for ( DspInfo item : dspInfoList ) {
            if ( item != null && item.getName() != null && item.getName().equals(name) ) {
                return item;
            }
        }
        return null;
    }

    public class SequenceFlow implements Serializable {
        public String getDspName() {
            return dspName;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        @SerializedName("dsp_name")
        private String dspName;
        @SerializedName("ad_unit_id")
        private String adUnitId;

        /**
         * Both indexes only feed the warning text; for example, slot 2 entry 0 logs
         * slot_list[2].sequence_flow[0].
         */
        protected boolean validate(int index, int subIndex) {
            boolean valid = false;
            if (TextUtils.isEmpty(dspName)) {
                AdLog.w("slot_list[%d].sequence_flow[%d].dsp_name is empty", index, subIndex);
            } else if (TextUtils.isEmpty(adUnitId)) {
                AdLog.w("slot_list[%d].sequence_flow[%d].key is empty", index, subIndex);
            } else {
                valid = true;
            }
            return valid;
        }
    }

    public class SlotInfo implements Serializable {
        @SerializedName("slot_id")
        private String slotId;

        public String getSlotId() {
            return slotId;
        }

        public String getSlotName() {
            return slotName;
        }

        @SerializedName("slot_name")
        private String slotName;

        @SerializedName("open_status")
        private boolean openStatus;

        @SerializedName("sequence_flow")
        private ArrayList<SequenceFlow> sequenceFlowList;

        public List<SequenceFlow> getSequenceFlow() {
            return sequenceFlowList;
        }

        public boolean isOpen() {
            return openStatus;
        }

        /**
         * An empty but non-null sequence list passes. A null entry, or the first entry that fails
         * its own check, rejects the whole slot.
         */
        protected boolean validate(int index) {
            boolean valid = false;
            if (TextUtils.isEmpty(slotId)) {
                AdLog.w("slot_list[%d].slot_id is empty", index);
            } else if (TextUtils.isEmpty(slotName)) {
                AdLog.w("slot_list[%d].slot_name is empty", index);
            } else if (sequenceFlowList == null) {
                AdLog.w("slot_list[%d].sequence_flow is null", index);
            } else {
                for (int i = 0; i < sequenceFlowList.size(); i++) {
                    SequenceFlow item = sequenceFlowList.get(i);
                    if (item == null) {
                        AdLog.w("slot_list[%d].sequence_flow[%d] is invalid", index, i);
                        return valid;
                    }
                    if (!item.validate(index, i)) {
                        return valid;
                    }
                }
                valid = true;
            }
            return valid;
        }
    }

    @SerializedName("slot_list")
    private ArrayList<SlotInfo> slotList = new ArrayList<>();

    /**
     * Returns the first slot whose id equals slotId, or null; entries with null ids are skipped.
     */
    public SlotInfo findSlotById(String slotId) {
        for ( SlotInfo adSlot : slotList ) {
            if ( adSlot != null && adSlot.getSlotId() != null && adSlot.getSlotId().equals(slotId) ) {
                return adSlot;
            }
        }
        return null;
    }

    /**
     * Checks run in order and stop at the first failure: version, interval bounds, list presence,
     * then every source, then every slot. dsp_info may be empty, but slot_list must hold at least
     * one slot. For example, update_interval 30 fails as too small before any list is examined.
     */
    protected boolean isValid() {
        boolean valid = false;
        if (TextUtils.isEmpty(version)) {
            AdLog.w("cfg_tag is empty");
        } else if (updateInterval < 60) {
            AdLog.w("update_interval is too small");
        } else if (updateInterval > 24*60*60) {
            AdLog.w("update_interval is too large");
        } else if (dspInfoList == null) {
            AdLog.w("dsp_info is invalid");
        } else if (slotList == null || slotList.isEmpty()) {
            AdLog.w("slot_list is invalid");
        } else {
            for (int i = 0; i < dspInfoList.size(); i++) {
                DspInfo item = dspInfoList.get(i);
                if (item == null) {
                    AdLog.w("dsp_info[%d] is null", i);
                    return valid;
                }
                if (!item.validate(i)) {
                    return valid;
                }
            }
            for (int i = 0; i < slotList.size(); i++) {
                SlotInfo item = slotList.get(i);
                if (item == null) {
                    AdLog.w("slot_list[%d] is null", i);
                    return valid;
                }
                if (!item.validate(i)) {
                    return valid;
                }
            }
            valid = true;
        }
        return valid;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public byte[] toBytes() {
        // Bytes of the Gson JSON of this bean, encoded in the platform default charset.
        return toString().getBytes();
    }

}
