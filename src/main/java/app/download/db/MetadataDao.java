/*
 * Declares lookup, delete and insert of MetadataInfo rows by task key.
 */
package app.download.db;

/**
 * 下载资源数据表
 *
 */
public interface MetadataDao {

    MetadataInfo getByTaskKey(String taskKey);

    void deleteByTaskKey(String taskKey);

    void insert(MetadataInfo metadataInfo);
}
