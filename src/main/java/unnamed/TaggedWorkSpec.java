/*
 * Concrete WorkRequest that passes its id, work spec and tag set unchanged to the WorkRequest
 * constructor.
 */
package unnamed;

import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;

public final class TaggedWorkSpec extends WorkRequest {
	public TaggedWorkSpec(UUID id, WorkSpec workSpec, Set tags) {
		super(id, workSpec, tags);
	}
}
