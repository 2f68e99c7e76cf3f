package unnamed;

/**
 * The slot that an ad is loaded for: its id, and its name from the slot config.
 */
public class AdSlot {
    private final String slotId;
    private final String slotName;

    public AdSlot(String slotId, String slotName) {
        this.slotId = slotId;
        this.slotName = slotName;
    }

    @Override
    public String toString() {
        // This text is what AdError2.toString shows for the slot.
        return "AdSlot{slotId=" + slotId + ", slotName=" + slotName + "}";
    }
}
