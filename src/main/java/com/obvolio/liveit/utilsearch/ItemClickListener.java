/*
 * Callback for a tapped list item, given its view and adapter position.
 */
package com.obvolio.liveit.utilsearch;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
