/*
 * A concrete provider that passes the global names from DataGlobalConfig to BaseDataProvider; all
 * storage behaviour is inherited.
 */
package cn.com.beldelix.data.provider;

import cn.com.beldelix.data.config.DataGlobalConfig;

/**
 * 全局数据提供者，数据存放在数据库文件里
 */
public class DataGlobalProvider extends BaseDataProvider implements DataGlobalConfig {
    public DataGlobalProvider() {
        super(GLOBAL_DATABASE_NAME, GLOBAL_DATABASE_VERSION, GLOBAL_KEY_VAL_TABLE_NAME, GLOBAL_KEY_VAL_INDEX);
    }
}
