/*
 * Runnable bound to one toolbar that carries out one of two toolbar actions, picked by the action
 * code, whenever it is run.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarRunnable implements Runnable {
   public final int action;
   public final Toolbar toolbar;

   public ToolbarRunnable(Toolbar toolbar, int action) {
      super();
      this.action = action;
      this.toolbar = toolbar;
   }

   // Action 0 collapses the expanded action view; any other action calls Toolbar.m().
   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            ToolbarMenuPresenter presenter = this.toolbar.L;
            ItemData item;
            // With no presenter in L, or no expanded item, there is nothing to collapse and the
            // run does nothing.
            if(presenter == null) {
               item = null;
            } else {
               item = presenter.expandedItem;
            }

            if(item != null) {
               item.collapseActionView();
            }
            break;
         default:
            this.toolbar.m();
      }

   }
}
