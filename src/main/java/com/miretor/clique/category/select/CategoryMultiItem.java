/*
 * Grid item whose type tells the multi-type adapter which layout to inflate: the LEFT, CENTER or
 * RIGHT cell of a three-column row. It carries the CategoryEntity that supplies the text and
 * colors.
 */
package com.miretor.clique.category.select;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CategoryMultiItem implements MultiItemEntity {

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    private int type;
    private CategoryEntity categoryEntity;

    public CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public void setCategoryEntity(CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    public CategoryMultiItem(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

}
