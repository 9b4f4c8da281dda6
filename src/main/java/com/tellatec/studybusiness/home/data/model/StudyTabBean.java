package com.tellatec.studybusiness.home.data.model;

import java.util.Objects;

/**
 * Not JSON-mapped; built locally for tab display.
 */
public class StudyTabBean {
    public Boolean isSelected = false;

    public String name;

    public String count;

    /**
     * isSelected is excluded, so changing the selection alone does not make two tabs unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        } else {
            StudyTabBean bean = (StudyTabBean) obj;
            //属性相同，但地址不同
            return !(!Objects.equals(this.name, bean.name) || !Objects.equals(this.count, bean.count));
        }
    }
    @Override
    public int hashCode() {
        return Objects.hash(name, count);
    }

}
