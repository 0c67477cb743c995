package app.download.db;

import java.util.List;

/**
 * Declares writes, deletes by task key or by span, and a full read of cache spans.
 */
public interface CacheSpanDao {
    void deleteByTaskKey(String taskKey);

    void insertAll(CacheSpanEntity... spans);

    void delete(CacheSpanEntity span);

    List<CacheSpanEntity> getAll();
}
