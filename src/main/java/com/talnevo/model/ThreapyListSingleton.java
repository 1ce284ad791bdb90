/*
 * Keeps two ArrayList<ThreapyModel> lists behind a lazily created shared instance, so screens that
 * call getInstance see the same lists. Both lists start empty, and the getters hand out the live
 * list objects rather than copies.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class ThreapyListSingleton {
    /**
     * Null until the first getInstance call creates the shared object.
     */
    private static ThreapyListSingleton instance;
    private ArrayList<ThreapyModel> threapyModelArrayList;
    private ArrayList<ThreapyModel> threapyList;


    /**
     * The constructor is public, so a new ThreapyListSingleton builds separate empty lists apart
     * from the shared one.
     */
    public ThreapyListSingleton() {
        threapyModelArrayList = new ArrayList<>();
        threapyList = new ArrayList<>();
    }

    public static ThreapyListSingleton getInstance() {
        if (instance == null) {
            instance = new ThreapyListSingleton();
        }
        return instance;
    }

    public ArrayList<ThreapyModel> getThreapyModelArrayList() {
        return threapyModelArrayList;
    }

    /**
     * Replaces the held reference, so every later getter call on this instance returns the new
     * list.
     */
    public void setThreapyModelArrayList(ArrayList<ThreapyModel> threapyModelArrayList) {
        this.threapyModelArrayList = threapyModelArrayList;
    }

    public ArrayList<ThreapyModel> getThreapyList() {
        return threapyList;
    }

    public void setThreapyList(ArrayList<ThreapyModel> threapyList) {
        this.threapyList = threapyList;
    }
}
