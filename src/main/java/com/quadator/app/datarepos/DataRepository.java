/*
 * Base for repositories that hold at most one DataSource per DataSourceType. Construction logs a
 * message, then calls the subclass's initSources, which registers sources through addSource.
 * getLocalSource and getRemoteSource later look those sources up by type.
 */
package com.quadator.app.datarepos;

import java.util.HashMap;

public abstract class DataRepository {

    private String tag = getClass().getSimpleName();

    private HashMap<DataSourceType, DataSource> sources = new HashMap<>();


    public DataRepository() {
        log("Initialized");
        // This runs before subclass field initializers, so initSources must not depend on subclass
        // fields. This class's own map already exists at this point.
        initSources();
    }

    /**
     * adds the different sources of data required by this repository
     * DataSources are like helper classes for the repository
     *
     * @see DataSource
     */
    public abstract void initSources();


    public <T> void addSource(DataSourceType sourceType, DataSource source) {
        // The map is keyed by the type passed here, not by the source's own getSourceType. A
        // second source for the same type replaces the first.
        sources.put(sourceType, source);
    }


    public <T extends DataSource> T getLocalSource() {
        // Returns null when no source of that type was added. Because the cast is unchecked, a
        // wrong T fails only where the caller uses the result.
        return (findSource(DataSourceType.LOCAL) == null) ? null : (T) findSource(DataSourceType.LOCAL);
    }

    public <T extends DataSource> T getRemoteSource() {
        return (findSource(DataSourceType.REMOTE) == null) ? null : (T) findSource(DataSourceType.REMOTE);
    }


    public synchronized String getTag() {
        return tag;
    }

    private synchronized DataSource findSource(DataSourceType sourceType) {
        if (sources.containsKey(sourceType)) {
            return sources.get(sourceType);
        } else
            return null;
    }

    public void log(String msg) {
        // Each message is prefixed with the subclass's simple name, e.g. "AdvertRepository:
        // Initialized".
        com.quadator.app.util.Logger.logInfo(getTag() + ": " + msg);
    }
}
