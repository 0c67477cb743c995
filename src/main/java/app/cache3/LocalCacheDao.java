/*
 * Operations on the LocalCache table: inserts, deletes that return row counts, a count, and ranked
 * reads.
 */
package app.cache3;

import java.util.List;

public interface LocalCacheDao {
    int deleteByDataJson(String dataJson);

    int deleteByTimeIndex(long timeIndex);

    int deleteOlderThan(long timeIndex);

    int getCount();

    List<LocalCacheEntry> getTopEntries(int limit);

    void insert(LocalCacheEntry entry);
}
