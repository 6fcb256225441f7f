package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * Holds one MenuItemImpl, read and replaced through this pair of accessors.
 */
public interface ItemDataHolder {
    void setItemData(MenuItemImpl itemData);

    MenuItemImpl getItemData();
}
