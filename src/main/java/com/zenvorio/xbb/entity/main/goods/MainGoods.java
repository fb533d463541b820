package com.zenvorio.xbb.entity.main.goods;

import java.util.List;

/**
 * Gson-mapped page of the goods list; past the last page the list is empty.
 */
public class MainGoods {

    private List<ListG> list;

    public List<ListG> getList() {
        return list;
    }
}
