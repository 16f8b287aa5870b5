/*
 * A concrete provider built from the DataMemoryConfig constants; apart from those names it behaves
 * exactly as BaseDataProvider.
 */
package cn.com.beldelix.data.provider;

import cn.com.beldelix.data.config.DataMemoryConfig;

/**
 * 内存级数据提供者，数据存放在内存数据库里
 */
public class DataMemoryProvider extends BaseDataProvider implements DataMemoryConfig {
    public DataMemoryProvider() {
        super(MEMORY_DATABASE_NAME, MEMORY_DATABASE_VERSION, MEMORY_KEY_VAL_TABLE_NAME, MEMORY_KEY_VAL_INDEX);
    }
}
