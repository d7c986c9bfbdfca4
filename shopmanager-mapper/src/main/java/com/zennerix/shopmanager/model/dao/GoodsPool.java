package com.zennerix.shopmanager.model.dao;

/**
 * A goods pool. otherId is not a column of the pool: it is the relation id kept in the pool-goods
 * table.
 */
public class GoodsPool {

    private Long id;
    private String name;
    private Byte type;
    private String otherId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }
}
