/*
 * Holds the string keys that name the attributes attached to events. The private constructor means
 * the class is never instantiated, so the keys are read through its companion as compile-time
 * constants. @Keep stops the class from being removed or renamed when the app is shrunk.
 */
package ai.lorletro.common

import androidx.annotation.Keep

@Keep
class LorletroAttribute private constructor() {
    companion object {

        /**
         * Keys ending in ID use an upper-case "ID" suffix in their values, as in "achievementID"
         * or "cartID".
         */
        const val ACHIEVEMENT_ID: String = "achievementID"

        const val ACTION: String = "action"

        const val AD_COOLDOWN_SECONDS: String = "adCooldownSeconds"

        const val AD_PARTNERS: String = "adPartners"

        const val AD_PLACEMENT_ID: String = "adPlacementID"

        const val AD_PLACEMENT_POSITION: String = "adPlacementPosition"

        const val AD_PLACEMENT_TYPE: String = "adPlacementType"

        const val AD_TYPE: String = "adType"

        const val CART_ID: String = "cartID"

        const val CONTRIBUTION_MARGIN: String = "contributionMargin"

        const val CREDIT_CLASS: String = "creditClass"

        const val CREDIT_CURRENT: String = "creditCurrent"

        const val CREDIT_SPENT: String = "creditSpent"

        const val CREDIT_TYPE: String = "creditType"

        const val CURRENCY: String = "currency"

        /**
         * The value is all lower case ("datetime"), unlike the camelCase of most keys here.
         */
        const val DATE_TIME: String = "datetime"

        const val DESCRIPTION: String = "description"

        const val IN_APP_PURCHASED: String = "inAppPurchased"

        const val IS_FIRST_PER_USER: String = "isFirstPerUser"

        const val IS_RENEWAL: String = "isRenewal"

        const val IS_REVENUE: String = "isRevenue"

        const val LABEL: String = "label"

        const val LEVEL: String = "level"

        const val LIST_ID: String = "listID"

        const val MAX_RATE: String = "maxRate"

        const val PERIOD: String = "period"

        const val PLACE: String = "place"

        /**
         * No type is written here or at PURCHASE_ROUTE. Both infer String from the literal, so
         * they act like the other constants.
         */
        const val PRODUCTS = "products"

        /**
         * The product keys from here to PRODUCT_QUANTITY drop the product prefix in their values,
         * so "brandID" or "name" is the key that is actually used.
         */
        const val PRODUCT_BRAND_ID: String = "brandID"

        const val PRODUCT_BRAND_NAME: String = "brandName"

        const val PRODUCT_CATEGORY_ID: String = "categoryID"

        const val PRODUCT_CATEGORY_NAME: String = "categoryName"

        /**
         * Has the same value as CURRENCY, so both constants produce the key "currency" and cannot
         * be told apart by value.
         */
        const val PRODUCT_CURRENCY: String = "currency"

        const val PRODUCT_ID: String = "productID"

        const val PRODUCT_LIST_ID: String = "productListID"

        const val PRODUCT_NAME: String = "name"

        const val PRODUCT_POSITION: String = "position"

        const val PRODUCT_PRICE: String = "price"

        const val PRODUCT_QUANTITY: String = "quantity"

        const val PURCHASE_ROUTE = "purchaseRoute"

        const val QUERY: String = "query"

        const val RATE: String = "rate"

        const val RATE_ID: String = "rateID"

        const val RENEWAL_COUNT: String = "renewalCount"

        const val REWARD_ITEMS: String = "rewardItems"

        const val SCHEDULE_ID: String = "scheduleID"

        const val SCORE: String = "score"

        const val SHARED_CHANNEL: String = "sharedChannel"

        const val STAGE: String = "stage"

        const val STAGE_RESULT: String = "stageResult"

        const val STAGE_TYPE: String = "stageType"

        const val TOTAL_FINISHED_STAGE: String = "totalFinishedStage"

        const val TOTAL_QUANTITY: String = "totalQuantity"

        const val TRANSACTION_ID: String = "transactionID"

        const val TRANSACTION_PAIRED_EVENT_CATEGORY: String = "transactionPairedEventCategory"

        const val TRANSACTION_PAIRED_EVENT_TIMESTAMP: String = "transactionPairedEventTimestamp"

        const val TRANSACTION_TYPE: String = "transactionType"

        const val TYPE: String = "type"

        const val VALUE: String = "value"
    }
}
