/*
 * Contract over WorkManager WorkSpec entries: varargs insert, an unfinished check and deletion by
 * tag.
 */
package talnolor;

import androidx.work.impl.model.WorkSpec;

public interface WorkSpecDao {

    void insert(WorkSpec... workSpecs);

    boolean hasUnfinished();

    void deleteByTag(String tag);
}
