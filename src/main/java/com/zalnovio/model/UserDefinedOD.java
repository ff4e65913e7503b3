/*
 * Realm-stored record pairing a name with a user-entered diameter. Because name is the primary
 * key, Realm keeps at most one record per name.
 */
package com.zalnovio.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserDefinedOD extends RealmObject{

    @PrimaryKey
    private String name;
    private double oD;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads stored
     * records.
     */
    public UserDefinedOD()
    {

    }

    public String getName() {
        return this.name;
    }

    public double getoD() {
        return this.oD;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setoD(double diameter) {
        this.oD = diameter;
    }
}
