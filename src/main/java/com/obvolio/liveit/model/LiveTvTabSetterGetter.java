/*
 * Holds one tab's name and number, both as Strings with plain accessors; because the number is
 * text, ordering tabs by it requires the caller to parse it first.
 */
package com.obvolio.liveit.model;

public class LiveTvTabSetterGetter {
    String tabname,tabnumber;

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
