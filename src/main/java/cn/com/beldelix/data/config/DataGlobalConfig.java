/*
 * Constants naming the global store: its database file, key-value table, index name and schema
 * version.
 */
package cn.com.beldelix.data.config;

/**
 * 存储全局数据的接口
 */
public interface DataGlobalConfig extends DataBaseConfig {
    String GLOBAL_DATABASE_NAME = "Global.db";
    String GLOBAL_KEY_VAL_TABLE_NAME = "global_key_val";
    String GLOBAL_KEY_VAL_INDEX = "global_index";
    int GLOBAL_DATABASE_VERSION = 2;
}
