package com.miretor.clique.dynamic;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import module.common.data.entiry.Dynamic;

/**
 * One post row: 1/2/3 = one, two, three or more pictures in one column, 4 = two columns,
 * 5/6 = a video in one / two columns.
 */
public class DynamicMultiEntity implements MultiItemEntity {
    private final int itemType;
    private Dynamic dynamic;
    private List<String> pictures;

    public DynamicMultiEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
