/*
 * Defers a call on an ad controller. When run, it passes the captured controller and ad info to a
 * static method of p2: b for action 0, a for any other action.
 */
package unnamed;

import com.inmobi.ads.AdMetaInfo;

public final class AdRunnable implements Runnable {
   public final int action;
   public final com.inmobi.media.p2 adController;
   public final AdMetaInfo adInfo;

   public AdRunnable(com.inmobi.media.p2 adController, AdMetaInfo adInfo, int action) {
      super();
      this.action = action;
      this.adController = adController;
      this.adInfo = adInfo;
   }

   @Override
   public final void run() {
      switch(this.action) {
         case 0:
            com.inmobi.media.p2.b(this.adController, this.adInfo);
            return;
         default:
            com.inmobi.media.p2.a(this.adController, this.adInfo);
            return;
      }
   }
}
