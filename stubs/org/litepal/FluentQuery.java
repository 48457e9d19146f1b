/*
 * Replacement for LitePal's query built by LitePal.where (LitePal is not served by the registry).
 */
package org.litepal;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows of modelClass's table that match the conditions, oldest first. */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.findAll(modelClass, conditions);
    }
}
