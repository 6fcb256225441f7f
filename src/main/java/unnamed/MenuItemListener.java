/*
 * Callbacks a menu host receives when an item is selected or an item's data changes.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemListener {
    void onMenuItemSelected(MenuHost menuHost, MenuItem menuItem);

    void onItemChanged(MenuHost menuHost, MenuItemData menuItemData);
}
