/*
 * Lets an expand/collapse listener see wrapped menu items. Each platform event converts its
 * MenuItem through menuWrapper.getMenuItemWrapper and forwards it, returning the wrapped
 * listener's answer.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListener implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuWrapper menuWrapper;

    public MenuItemExpandListener(MenuWrapper menuWrapper, MenuItem.OnActionExpandListener listener) {
        this.menuWrapper = menuWrapper;
        this.listener = listener;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The boolean goes back to Android, which uses it to decide whether the collapse proceeds.
        return this.listener.onMenuItemActionCollapse(this.menuWrapper.getMenuItemWrapper(menuItem));
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.menuWrapper.getMenuItemWrapper(menuItem));
    }
}
