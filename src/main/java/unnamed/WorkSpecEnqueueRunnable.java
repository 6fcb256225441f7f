/*
 * Writes an updated work spec built from two specs, then resets its tags, and when it was not
 * enqueued runs two more updates. run merges fields of the existing spec into a copy of the
 * updated one, passes that copy through cs2.m with the wrappers, and stores the result through the
 * spec DAO. Each DAO task runs through fg6.o with that DAO's a and the flags false and true.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

import java.util.List;
import java.util.Set;

public final class WorkSpecEnqueueRunnable implements Runnable {
    public final WorkDatabase database;
    public final WorkSpec existingSpec;
    public final WorkSpec updatedSpec;
    public final List wrappers;
    public final String workSpecId;
    public final Set tags;
    public final boolean enqueued;

    public WorkSpecEnqueueRunnable(WorkDatabase workDatabase, WorkSpec workSpec, WorkSpec workSpec2, List list, String str, Set set, boolean z) {
        this.database = workDatabase;
        this.existingSpec = workSpec;
        this.updatedSpec = workSpec2;
        this.wrappers = list;
        this.workSpecId = str;
        this.tags = set;
        this.enqueued = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkDatabase workDatabase = this.database;
        v25 specDao = workDatabase.x();
        w25 tagDao = workDatabase.y();
        WorkSpec workSpec = this.existingSpec;
        WorkSpec workSpec2 = this.updatedSpec;
        // Copy of the updated spec that keeps the existing spec's run state, with the generation raised by one
        WorkSpec copy = WorkSpec.b(workSpec2, null, workSpec.b, null, null, workSpec.k, workSpec.n, workSpec.s, workSpec.t + 1, workSpec.u, workSpec.v, 29613053);
        // When the updated spec's v is 1, the copy takes the updated spec's u and its v is raised
        // by one.
        if (workSpec2.v == 1) {
            copy.u = workSpec2.u;
            copy.v++;
        }
        // The wrapped copy, not the plain copy, is what gets stored.
        WorkSpec wrapped = cs2.m(this.wrappers, copy);
        specDao.getClass();
        r updateTask = new r(specDao, wrapped);
        fg6.o(specDao.a, false, true, updateTask);
        tagDao.getClass();
        String str = this.workSpecId;
        // getClass fails with NullPointerException on a null id before any tag work starts.
        str.getClass();
        // The fw0 task built from the id and 19 runs before tagDao.a writes this.tags for the same
        // id.
        fw0 clearTask = new fw0(str, 19);
        fg6.o(tagDao.a, false, true, clearTask);
        tagDao.a(str, this.tags);
        // Only when enqueued is false: specDao.g receives -1 for this id, and an fw0 task built
        // with 7 runs on the n25 DAO.
        if (!this.enqueued) {
            specDao.g(-1L, str);
            n25 relatedDao = workDatabase.w();
            relatedDao.getClass();
            fg6.o(relatedDao.a, false, true, new fw0(str, 7));
        }
    }
}
