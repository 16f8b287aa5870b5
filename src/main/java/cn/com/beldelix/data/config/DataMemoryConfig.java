/*
 * Constants naming the memory-level store: a null database name, its key-value table, index name
 * and schema version.
 */
package cn.com.beldelix.data.config;

/**
 * 存储内存级数据的接口
 */
public interface DataMemoryConfig extends DataBaseConfig {
    String MEMORY_DATABASE_NAME = null;
    String MEMORY_KEY_VAL_TABLE_NAME = "memory_key_val";
    String MEMORY_KEY_VAL_INDEX = "memory_index";
    int MEMORY_DATABASE_VERSION = 1;
}
