/*
 * Layout names for the list; MenuItemsViewArchive saves one of these strings as the session layout
 * and LayoutManegerSession compares against them to rebuild it.
 */
package com.obvolio.liveit.utilsview;

public class Constant {
    public static String LINEARVIEWHORIZONTAL = "linearViewHorizontal";
    public static String LINEARVIEWVERTICAL = "linearViewVertical";
    public static String GRIDVIEW = "gridView";
    public static String STAGGEREDVIEWHORIZONTAL = "staggeredViewHorizontal";
    public static String STAGGEREDVIEWVERTICAL = "staggeredViewVertical";
}
