/*
 * Tab entry whose equality depends only on id, name and total.
 */
package com.tellatec.studybusiness.home.data.model;

import java.util.Objects;

/**
 * A category tab of classify_tab's content list; isSelected is set locally for tab display.
 */
public class StudyHomeTabBean {
    public int id;

    /**
     * Boxed Boolean starting at false. It is left out of equals and hashCode, so toggling
     * selection does not change equality.
     */
    public Boolean isSelected = false;

    public String name;

    public String total;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        } else {
            StudyHomeTabBean bean = (StudyHomeTabBean) obj;
            //属性相同，但地址不同
            return this.id == bean.id && !(!Objects.equals(this.name, bean.name) || !Objects.equals(this.total, bean.total));
        }
    }
    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so selection state never alters the hash.
        return Objects.hash(id, name, total);
    }

}
