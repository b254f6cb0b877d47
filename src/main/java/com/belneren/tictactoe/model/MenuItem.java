/*
 * Serializable value for a menu card: an id, a title, a drawable resource id and the list of row
 * labels shown under it.
 */
package com.belneren.tictactoe.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private int drawable;
    private int id;
    private ArrayList<String> itemList;
    private String title;

    public MenuItem() {
        // Defaults give an empty title and a fresh empty list, so toString works on a new
        // instance.
        this(0, "", 0, new ArrayList<String>());
    }

    public MenuItem(int id, String title, int drawable, ArrayList<String> itemList) {
        this.setId(id);
        this.setTitle(title);
        this.setDrawable(drawable);
        this.setItemList(itemList);
    }

    /**
     * Copies the fields but shares the same itemList object, so edits to the list show in both
     * items.
     */
    public MenuItem(MenuItem menuItem) {
        this(menuItem.id, menuItem.title, menuItem.drawable, menuItem.itemList);
    }

    public int getDrawable() {
        return drawable;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getItemList() {
        return itemList;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemList(ArrayList<String> itemList) {
        this.itemList = itemList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        // Joins id, title, drawable and list, e.g. 1, Settings, 0, [Share App].
        return "" + id + ", " + title + ", " + drawable + ", " + itemList.toString();
    }
}
