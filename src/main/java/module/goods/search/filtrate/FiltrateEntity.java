/*
 * Holds one filter attribute with its full value list, a separate list of its first three values
 * and a fold flag that starts false. FiltrateAdapter shows threeValues while folded and values
 * while unfolded. FiltratePresenter reads selected ids only from values.
 */
package module.goods.search.filtrate;

import java.util.List;

import module.common.data.entiry.SkuAttribute;
import module.common.data.entiry.SkuAttributeValue;

/**
 * 筛选属性
 */
public class FiltrateEntity {
    private boolean isUnfold = false;//是否展开 默认折叠
    private SkuAttribute attribute;//属性
    private List<SkuAttributeValue> values;//所有值
    private List<SkuAttributeValue> threeValues;//前三值

    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean unfold) {
        isUnfold = unfold;
    }

    public SkuAttribute getAttribute() {
        return attribute;
    }

    public void setAttribute(SkuAttribute attribute) {
        this.attribute = attribute;
    }

    public List<SkuAttributeValue> getValues() {
        return values;
    }

    public void setValues(List<SkuAttributeValue> values) {
        this.values = values;
    }

    public List<SkuAttributeValue> getThreeValues() {
        return threeValues;
    }

    public void setThreeValues(List<SkuAttributeValue> threeValues) {
        this.threeValues = threeValues;
    }
}
