package unnamed;

/**
 * Three strings. For AdConfigManager: the Base64 AES key, the Base64 IV (empty: the default one),
 * and the name of the bundled config asset.
 */
public class StringTriple {
    /**
     * Public, settable fields; the class checks none of the three values.
     */
    public String valueA;
    public String valueB;
    public String valueC;

    public StringTriple(String valueA, String valueB, String valueC) {
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
    }
}
