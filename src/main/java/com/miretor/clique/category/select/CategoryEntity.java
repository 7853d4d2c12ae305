/*
 * Wraps a clique category with the state the selection grid draws: whether it is selected and
 * which of five color styles it uses.
 */
package com.miretor.clique.category.select;

import module.common.data.entiry.CliqueCategory;

public class CategoryEntity {

    private boolean isSelected;
    private CliqueCategory cliqueCategory;
    /**
     * Holds a ColorType ordinal, 0 to 4, rather than the enum itself; the adapter compares it
     * against ordinal() values.
     */
    private int itemColorType;

    public CategoryEntity(CliqueCategory cliqueCategory) {
        this.cliqueCategory = cliqueCategory;
    }

    public CliqueCategory getCliqueCategory() {
        return cliqueCategory;
    }

    public void setCliqueCategory(CliqueCategory cliqueCategory) {
        this.cliqueCategory = cliqueCategory;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getItemColorType() {
        return itemColorType;
    }

    public void setItemColorType(int itemColorType) {
        this.itemColorType = itemColorType;
    }

    public enum ColorType {
        COLOR1, COLOR2, COLOR3, COLOR4, COLOR5
    }
}
