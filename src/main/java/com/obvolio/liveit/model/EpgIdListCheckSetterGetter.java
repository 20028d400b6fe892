/*
 * Wraps a single String id with a plain getter and setter; the id reads null until set.
 */
package com.obvolio.liveit.model;

public class EpgIdListCheckSetterGetter {
    String id ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
