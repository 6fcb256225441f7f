package ai.lorletro.common

import androidx.annotation.Keep

/**
 * Category strings start with "lorletro."; ecommerce events use
 * "lorletro.ecommerce.<object>.<verb>", and user events use "lorletro.user.".
 */
@Keep
class LorletroCategory private constructor() {
    /**
     * Strings are matched exactly, so the case and dots must be kept.
     */
    companion object {

        /**
         * Level achieved
         */
        const val ACHIEVE_LEVEL: String = "lorletro.achieveLevel"

        /**
         * Product was added to the cart.
         */
        const val ADDED_TO_CART: String = "lorletro.ecommerce.product.addedToCart"

        /**
         * Added payment info
         */
        const val ADD_PAYMENT_INFO: String = "lorletro.addPaymentInfo"

        /**
         * Product added to wishlist
         */
        const val ADD_TO_WISHLIST: String = "lorletro.addToWishlist"

        /**
         * Ad clicked
         */
        const val AD_CLICK: String = "lorletro.adClick"

        /**
         * Ad impressed
         */
        const val AD_IMPRESSION: String = "lorletro.adImpression"

        /**
         * Tutorial stage completed
         */
        const val COMPLETE_TUTORIAL: String = "lorletro.completeTutorial"

        /**
         * Stage completed
         */
        const val FINISH_STAGE: String = "lorletro.finishStage"

        /**
         * Home screen was viewed.
         */
        const val HOME_VIEWED: String = "lorletro.ecommerce.home.viewed"

        /**
         * Checkout initiated
         */
        const val INITIATE_CHECKOUT: String = "lorletro.initiateCheckout"

        /**
         * Order was canceled.
         */
        const val ORDER_CANCELED: String = "lorletro.ecommerce.order.canceled"

        /**
         * Purchase is made and order is completed
         */
        const val ORDER_COMPLETED: String = "lorletro.ecommerce.order.completed"

        /**
         * Product list was viewed.
         */
        const val PRODUCT_LIST_VIEWED: String = "lorletro.ecommerce.productList.viewed"

        /**
         * Single product was viewed.
         */
        const val PRODUCT_VIEWED: String = "lorletro.ecommerce.product.viewed"

        /**
         * App is rated
         */
        const val RATE: String = "lorletro.rate"

        /**
         * Scheduled recurrent activity is proceeded
         */
        const val SCHEDULE: String = "lorletro.schedule"

        /**
         * Search results were viewed.
         */
        const val SEARCH_RESULTS_VIEWED: String = "lorletro.ecommerce.searchResults.viewed"

        /**
         * App is shared
         */
        const val SHARE: String = "lorletro.share"

        /**
         * Signed in
         */
        const val SIGN_IN: String = "lorletro.user.signin"

        /**
         * Signed out
         */
        const val SIGN_OUT: String = "lorletro.user.signout"

        /**
         * Signed up
         */
        const val SIGN_UP: String = "lorletro.user.signup"

        /**
         * Virtual currency used to acquire items
         */
        const val SPEND_CREDITS: String = "lorletro.spendCredits"

        /**
         * Stage starts to play
         */
        const val START_STAGE: String = "lorletro.startStage"

        /**
         * Trial period is started
         */
        const val START_TRIAL: String = "lorletro.startTrial"

        /**
         * Subscribed
         */
        const val SUBSCRIBE: String = "lorletro.subscribe"

        /**
         * Achievement unlocked
         */
        const val UNLOCK_ACHIEVEMENT: String = "lorletro.unlockAchievement"


        /**
         * Unsubscribed
         */
        const val UNSUBSCRIBE: String = "lorletro.unsubscribe"
    }
}
