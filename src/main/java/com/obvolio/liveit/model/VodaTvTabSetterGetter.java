/*
 * Holds a pair of strings, tabname and tabnumber, through plain accessors; tabnumber is text, so
 * "10" sorts before "2" unless it is parsed.
 */
package com.obvolio.liveit.model;

public class VodaTvTabSetterGetter {
    String tabname;
    String tabnumber;

    public String getTabname() {
        return tabname;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }
    public String getTabnumber() {
        return tabnumber;
    }

    public void setTabnumber(String tabnumber) {
        this.tabnumber = tabnumber;
    }

}
