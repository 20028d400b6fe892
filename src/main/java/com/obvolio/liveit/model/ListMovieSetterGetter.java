/*
 * Holds one movie category as three Strings (its id, its name and a parent id) whose accessors
 * store and return values unchanged, each starting null; unlike several sibling models in this
 * package, it does not implement Serializable.
 */
package com.obvolio.liveit.model;

public class ListMovieSetterGetter {

    String movie_category_id ,movie_category_name,movie_parent_id;

    public String getMovie_category_id() {
        return movie_category_id;
    }

    public void setMovie_category_id(String movie_category_id) {
        this.movie_category_id = movie_category_id;
    }

    public String getMovie_category_name() {
        return movie_category_name;
    }

    public void setMovie_category_name(String movie_category_name) {
        this.movie_category_name = movie_category_name;
    }

    public String getMovie_parent_id() {
        return movie_parent_id;
    }

    public void setMovie_parent_id(String movie_parent_id) {
        this.movie_parent_id = movie_parent_id;
    }
}
