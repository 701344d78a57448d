package com.quadator.app.datarepos;

/**
 * Used to identify data sources
 *
 */
public enum DataSourceType {

    /**
     * Used as the key in DataRepository's source map, giving one source per type.
     */
    LOCAL,

    REMOTE

}
