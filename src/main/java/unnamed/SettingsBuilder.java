/*
 * A protobuf-lite builder whose methods all forward to SettingsMessage, the message instance it
 * wraps. Each method that changes a field calls copyOnWrite first and then calls the matching
 * method on that instance. The get and has methods read the instance directly. Callers set fields
 * through these methods and produce the message through the inherited Builder API.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class SettingsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public SettingsBuilder(GeneratedMessageLite message) {
        super(message);
    }

    public final void addAllValues(List list) {
        // copyOnWrite has to come before every change. Without it, a message that build() has
        // already handed out could be changed through this builder.
        copyOnWrite();
        ((SettingsMessage) this.instance).addAllValues(list);
    }

    public final void clearValues() {
        copyOnWrite();
        ((SettingsMessage) this.instance).clearValues();
    }

    public final long getTimeout() {
        // Reads skip copyOnWrite because they leave the instance unchanged.
        return ((SettingsMessage) this.instance).getTimeout();
    }

    public final boolean hasTimeout() {
        return ((SettingsMessage) this.instance).hasTimeout();
    }

    public final boolean hasUrl() {
        return ((SettingsMessage) this.instance).hasUrl();
    }

    public final boolean hasTimeoutPolicy() {
        return ((SettingsMessage) this.instance).hasTimeoutPolicy();
    }

    public final void setTimeout(long timeout) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setTimeout(timeout);
    }

    /**
     * The policy is passed on exactly as given, with no check in the builder. The same applies to
     * the strings given to setName and setUrl.
     */
    public final void setTimeoutPolicy(TimeoutPolicy timeoutPolicy) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setTimeoutPolicy(timeoutPolicy);
    }

    /**
     * Every setter passes its argument straight through, so any range rule for retry count, times
     * or limits is the message's own.
     */
    public final void setRetryCount(int retryCount) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setRetryCount(retryCount);
    }

    public final void clearUrl() {
        copyOnWrite();
        ((SettingsMessage) this.instance).clearUrl();
    }

    public final void setInterval(long interval) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setInterval(interval);
    }

    public final void setName(String name) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setName(name);
    }

    public final void setStartTime(long startTime) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setStartTime(startTime);
    }

    public final void setEndTime(long endTime) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setEndTime(endTime);
    }

    public final void setDelay(long delay) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setDelay(delay);
    }

    public final void setLimit(long limit) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setLimit(limit);
    }

    public final void setUrl(String url) {
        copyOnWrite();
        ((SettingsMessage) this.instance).setUrl(url);
    }
}
