/*
 * Value object describing a process by name, pid, importance and a default-process flag, with
 * field-by-field equality, a combined hash and a string form.
 */
package unnamed;

public final class ProcessDetails extends ProcessDetailsBase {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean defaultProcess;

    public ProcessDetails(String processName, int pid, int importance, boolean defaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.defaultProcess = defaultProcess;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProcessDetailsBase) {
            // The argument is cast to ProcessDetails before its fields are compared. processName
            // must be non-null, since both equals and hashCode call methods on it.
            ProcessDetails processDetails = (ProcessDetails) ((ProcessDetailsBase) obj);
            if (this.processName.equals(processDetails.processName) && this.pid == processDetails.pid && this.importance == processDetails.importance && this.defaultProcess == processDetails.defaultProcess) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields by XOR with a multiply by 1000003 between them. The boolean adds
        // 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        return ((((((this.processName.hashCode() ^ 1000003) * 1000003) ^ this.pid) * 1000003) ^ this.importance) * 1000003) ^ (this.defaultProcess ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return StringHelper.appendAndClose(new StringBuilder("ProcessDetails{processName=").append(this.processName).append(", pid=").append(this.pid)
                .append(", importance=").append(this.importance).append(", defaultProcess="), this.defaultProcess, "}");
    }
}
