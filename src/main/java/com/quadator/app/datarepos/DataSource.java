/*
 * Base for repository helpers. Each one records the DataSourceType it was built with and a name
 * that defaults to its runtime class's simple name, e.g. RemoteAdvertSource.
 */
package com.quadator.app.datarepos;

public abstract class DataSource {

    private DataSourceType sourceType;

    private String name;

    public DataSource(DataSourceType type) {
        setSourceType(type);
        setName(getClass().getSimpleName());
    }


    public void setSourceType(DataSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public DataSourceType getSourceType() {
        return this.sourceType;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
