package unnamed;

public final class CachedEntry {
    /**
     * Plain mutable holder; nothing here sets or checks these fields.
     */
    public String token;
    public long timestamp;
    public int retryCount;
    public String url;
}
