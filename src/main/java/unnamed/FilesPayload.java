/*
 * Value object pairing a file list with an organisation id, compared and hashed by both fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends AbstractFilesPayload {
  /**
   * Must not be null, because equals and hashCode call methods on it directly. The orgId field, by
   * contrast, may be null.
   */
  public final List files;
  public final String orgId;

  /**
   * The id comes first in the parameter list, although files is assigned first.
   */
  public FilesPayload(String str, List list) {
    this.files = list;
    this.orgId = str;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof AbstractFilesPayload)) {
      return false;
    }
    FilesPayload other = (FilesPayload) obj;
    if (this.files.equals(other.files)) {
      String str = this.orgId;
      if (str == null) {
        if (other.orgId == null) {
          return true;
        }
      } else if (str.equals(other.orgId)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example: with files hashing to 0, this gives (0 ^ 1000003) * 1000003, and a null orgId then
    // contributes 0 to the final xor.
    int hashCode = (this.files.hashCode() ^ 1000003) * 1000003;
    String str = this.orgId;
    return hashCode ^ (str == null ? 0 : str.hashCode());
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("FilesPayload{files=");
    builder.append(this.files);
    builder.append(", orgId=");
    return TextJoiner.appendAndBuild(this.orgId, "}", builder);
  }
}
