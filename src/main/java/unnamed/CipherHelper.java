package unnamed;

/**
 * Stand-in for the string decoder BaseApplication uses for its session key. It decodes nothing:
 * {@link #decrypt(String)} hands back its input unchanged, so the key stays hidden and no plain
 * text takes its place. Nothing in the app reads the result.
 */
public class CipherHelper {

    public final byte[] key;
    public final String iv;

    public CipherHelper(byte[] key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    /**
     * An empty (all-zero) key; it holds no secret.
     */
    public static byte[] defaultKey() {
        return new byte[16];
    }

    /**
     * Returns the value as given (still encoded); never throws.
     */
    public String decrypt(String value) {
        return value;
    }
}
