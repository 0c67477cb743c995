/*
 * Wraps support-library menu items and submenus, caching one wrapper per original so repeated
 * calls return the same wrapper object; items of other types pass through unchanged. Each cache is
 * a SimpleArrayMap created on first use. The context given to the second constructor is handed to
 * every wrapper.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapper {
    public Object menuItemCache;
    public Object subMenuCache;
    public Object context;

    public MenuWrapper() {
        context = null;
        menuItemCache = null;
        subMenuCache = null;
    }


    public MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            // Created lazily, so a menu that never wraps a support item never allocates the map.
            if ((SimpleArrayMap) menuItemCache == null) {
                menuItemCache = new SimpleArrayMap<>();
            }
            MenuItem wrapped = (MenuItem) ((SimpleArrayMap) menuItemCache).get(supportMenuItem);
            if (wrapped == null) {
                // Built once per original item and stored, so later lookups reuse it.
                wrapped = new MenuItemWrapper((Context) context, supportMenuItem);
                ((SimpleArrayMap) menuItemCache).put(supportMenuItem, wrapped);
            }
            return wrapped;
        }
        return menuItem;
    }

    public SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if ((SimpleArrayMap) subMenuCache == null) {
                subMenuCache = new SimpleArrayMap<>();
            }
            SubMenu wrapped = (SubMenu) ((SimpleArrayMap) subMenuCache).get(supportSubMenu);
            if (wrapped == null) {
                wrapped = new SubMenuWrapper((Context) context, supportSubMenu);
                ((SimpleArrayMap) subMenuCache).put(supportSubMenu, wrapped);
            }
            return wrapped;
        }
        return subMenu;
    }

    /**
     * The no-argument constructor leaves the context null, and wrappers made then receive null.
     */
    public MenuWrapper(Context context) {
        this.context = context;
    }
}
