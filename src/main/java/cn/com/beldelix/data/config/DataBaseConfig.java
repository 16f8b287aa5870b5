/*
 * Column names shared by the key/value tables of both providers.
 */
package cn.com.beldelix.data.config;

/**
 * 全局数据与内存级数据共用的配置
 */
public interface DataBaseConfig {
    String KEY_NAME = "key";//数据库字段名-键名
    String VALUE_NAME = "value";//数据库字段名-值名
}
