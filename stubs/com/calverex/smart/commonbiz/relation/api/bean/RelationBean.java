// Stand-in for the smart-home cloud SDK (com.calverex): a home as seen by the relation service
package com.calverex.smart.commonbiz.relation.api.bean;

public class RelationBean {
    private final long gid;
    private final String name;

    public RelationBean(long gid, String name) {
        this.gid = gid;
        this.name = name;
    }

    public long getGid() { return gid; }
    public String getName() { return name; }
}
