/*
 * Holds one named entry with a priority, an order and optional extras, and sorts entries by order.
 * The create factories set the fields directly, and the getters read them back.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

public class AdSequenceItem implements Serializable, Comparable{
    private String name;
    private int priority;
    private int order;
    private Map<String, Object> extras;

    /**
     * The cast means comparing against an object of any other type throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareByOrder((AdSequenceItem)o);
    }

    /**
     * Leaves order at 0, so this item sorts after any item with a positive order and before any
     * with a negative one.
     */
    public static AdSequenceItem create(int priority, String name){
        AdSequenceItem item = new AdSequenceItem();
        item.name = name;
        item.priority = priority;
        return item;
    }

    public static AdSequenceItem create(int priority, String name, int order){
        AdSequenceItem item = new AdSequenceItem();
        item.name = name;
        item.priority = priority;
        item.order = order;
        return item;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to it show through getExtras;
     * serialising the item needs the map and its values to be serializable.
     */
    public void setExtras(Map<String, Object> extras){
        this.extras = extras;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public int getOrder() {
        return order;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * With this.order 5 and other.order 2, Integer.compare(2, 5) returns -1, so the order-5 item
     * sorts first; equal orders give 0 and keep no defined relative order.
     */
    public int compareByOrder(@NonNull AdSequenceItem other){
        // Sorts in descending order, with higher order first.
        return Integer.compare(other.order, this.order);
    }
}
