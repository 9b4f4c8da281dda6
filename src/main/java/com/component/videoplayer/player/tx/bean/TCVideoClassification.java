/*
 * Serializable classification entry reached only through getters and setters: a string id, a name
 * and a list of integer definition values. The list is stored and returned by reference, so
 * changes a caller makes to it show through.
 */
package com.component.videoplayer.player.tx.bean;

import java.io.Serializable;
import java.util.List;

public class TCVideoClassification implements Serializable {
    private String id;
    private String name;
    private List<Integer> definitionList;

    public List<Integer> getDefinitionList() {
        return definitionList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDefinitionList(List<Integer> definitionList) {
        this.definitionList = definitionList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
