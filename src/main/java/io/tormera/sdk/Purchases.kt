/*
 * Handles products the service grants to the user. ManifestManager passes granted products to
 * PurchaseValidator.submit, which keeps only new, well-formed ones in PurchaseStore. It then hands
 * them to the listener that InAppPurchaseManager installs, which reports them to the app's
 * PurchaseObserver. PurchaseConfirmer checks each product against Play Billing through a lazily
 * built BillingConnection and acknowledges it. On success it removes the product from the store
 * and marks its token delivered, so submit rejects it later and the manifest request lists it.
 * UserContextUpdater keeps the attributes sent with each manifest request.
 */
package io.tormera.sdk

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import unnamed.Disposable
import java.util.concurrent.CopyOnWriteArrayList

/** Products the service granted and that wait for the app's confirmation. */
internal object PurchaseStore {
    /**
     * Process-wide and copy-on-write, so readers can iterate while sync threads add and confirmers
     * remove. Entries stay until they are confirmed.
     */
    val items = CopyOnWriteArrayList<TormeraPurchasedProduct>()
}

/** Accepts a granted product once: complete, and not delivered before. */
internal class PurchaseValidator(
    private val purchaseCache: PurchaseCache,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Set by InAppPurchaseManager's init. There is a single slot, so a later assignment replaces
     * the earlier listener; volatile lets a sync thread see the latest one.
     */
    @Volatile
    var listener: ((List<TormeraPurchasedProduct>) -> Unit)? = null

    /**
     * Copies the cached tokens into a list for the manifest body.
     */
    fun delivered(): List<String> = purchaseCache.delivered().toList()

    fun submit(products: List<TormeraPurchasedProduct>) {
        val delivered = purchaseCache.delivered()
        // A product passes only with a non-blank id and token, a positive quantity, and a token
        // that is neither delivered nor already pending. For example, tokens A (delivered), B
        // (new, quantity 0) and C (new, quantity 1) leave only C.
        val valid = products.filter {
            it.id.isNotBlank() && it.purchaseToken.isNotBlank() && it.quantity > 0 && it.purchaseToken !in delivered &&
                PurchaseStore.items.none { item -> item.purchaseToken == it.purchaseToken }
        }
        if (valid.isEmpty()) return
        logger.debug("submit", "${valid.size} new products")
        // Products are stored before notifying, so the listener finds them in PurchaseStore
        // already. An empty result returned earlier without calling the listener.
        PurchaseStore.items.addAll(valid)
        listener?.invoke(valid)
    }
}

/** The connection to Play Billing, made when first needed. */
internal class BillingConnection(private val context: Context, private val logger: Logger) {
    var billingClient: BillingClient? = null
    var subscription: Disposable? = null

    /** Connects (or reuses the connection) and returns the setup result. */
    suspend fun connect(): BillingResult {
        // The client is built once and reused. Its purchases-updated listener only logs the code,
        // so purchase state is learned through queries.
        val client = billingClient ?: BillingClient.newBuilder(context)
            .setListener { result, _ -> logger.debug("purchasesUpdated", "code ${result.responseCode}") }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build().also { billingClient = it }
        // An already connected client skips setup and reports OK.
        if (client.isReady) return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val setup = CompletableDeferred<BillingResult>()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                setup.complete(result)
            }

            // complete keeps only the first result, so a disconnect after setup finished does not
            // change what connect returns.
            override fun onBillingServiceDisconnected() {
                setup.complete(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build())
            }
        })
        // With no callback within 10 seconds, SERVICE_TIMEOUT is returned; the connection attempt
        // itself is not cancelled.
        return withTimeoutOrNull(10_000) { setup.await() } ?: BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT).build()
    }
}

/**
 * Confirms a delivered product with Play: its purchase must be there, paid, and is then
 * acknowledged. Anything else leaves the product unconfirmed.
 */
internal class PurchaseConfirmer(
    private val connection: BillingConnection,
    private val purchaseCache: PurchaseCache,
    private val eventTracker: EventTracker,
    private val logger: Logger,
) {
    suspend fun confirm(product: TormeraPurchasedProduct): Boolean {
        val setup = connection.connect()
        // The query runs only when setup is OK, so purchase is null either when setup failed or
        // when Play has no purchase with this token.
        val purchase = if (setup.responseCode == BillingClient.BillingResponseCode.OK) query(product) else null
        val paid = purchase?.purchaseState == Purchase.PurchaseState.PURCHASED
        if (!paid) {
            // When nothing was found, the reason is the setup code: billing_code_0 means setup was
            // OK but the token was absent. A purchase that was found but not paid gives not_paid.
            val reason = if (purchase == null) "billing_code_${setup.responseCode}" else "not_paid"
            logger.debug("confirm", "${product.id} not confirmed: $reason")
            eventTracker.track(ShowEvent("purchase_confirm_failed", mapOf("product_id" to product.id, "reason" to reason)))
            return false
        }
        val acknowledged = CompletableDeferred<BillingResult>()
        // billingClient is non-null here because connect built and stored it.
        connection.billingClient!!.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(product.purchaseToken).build()
        ) { acknowledged.complete(it) }
        val ok = acknowledged.await().responseCode == BillingClient.BillingResponseCode.OK
        // Only a successful acknowledgement removes the product from the pending store and records
        // its token; after a failure it stays pending.
        if (ok) {
            PurchaseStore.items.removeAll { it.purchaseToken == product.purchaseToken }
            purchaseCache.markDelivered(listOf(product.purchaseToken))
        }
        eventTracker.track(ShowEvent(if (ok) "purchase_confirmed" else "purchase_confirm_failed", mapOf("product_id" to product.id)))
        return ok
    }

    private suspend fun query(product: TormeraPurchasedProduct): Purchase? {
        val found = CompletableDeferred<Purchase?>()
        // Only one-time products are queried, and the first purchase with the same token is taken.
        connection.billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { _, purchases -> found.complete(purchases.firstOrNull { it.purchaseToken == product.purchaseToken }) }
        return found.await()
    }
}

/** Hands granted products to the app's purchase observer and confirms them with Play. */
internal class InAppPurchaseManager(
    private val context: Context,
    private val breathMonitor: BreathMonitor,
    private val manifestCache: ManifestCache,
    private val purchaseObserver: PurchaseObserver,
    private val billingConfigCache: BillingConfigCache,
    private val purchaseValidator: PurchaseValidator,
    private val purchaseCache: PurchaseCache,
    private val eventTracker: EventTracker,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    val billingConnection = BillingConnection(context, logger)
    val purchaseConfirmer = PurchaseConfirmer(billingConnection, purchaseCache, eventTracker, logger)

    init {
        // Tracks the delivery event before handing the products to the app's observer.
        purchaseValidator.listener = { products ->
            eventTracker.track(ShowEvent("purchase_delivered", mapOf("products" to products.joinToString(",") { it.id })))
            purchaseObserver.onUserPurchasedProducts(products)
        }
    }
}

/** Notes the products that the ads offer, for the manifest's offers. */
internal class ProductPreloader(
    private val inAppPurchaseManager: InAppPurchaseManager,
    private val purchaseCache: PurchaseCache,
    private val logger: Logger,
    private val ioDispatcher: CoroutineDispatcher,
) {
    val offered = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    fun preload(ad: Advertising) {
        // add returns true only the first time, so each product id is logged once per preloader.
        ad.inAppPurchase?.productId?.let { if (offered.add(it)) logger.debug("preload", "offer $it") }
    }
}

/** Keeps the user attributes that the app sets; each manifest request carries them. */
internal class UserContextUpdater(private val storage: Storage) {
    /**
     * Both methods lock this instance, so update's read, merge and write cannot interleave with
     * another call.
     */
    @Synchronized
    fun update(attributes: Map<String, Any>) {
        val context = current()
        // New keys are added, existing ones are overwritten and the rest are kept. For example, a
        // stored {"a":1,"c":0} updated with {"a":2,"b":3} becomes {"a":2,"c":0,"b":3}.
        attributes.forEach { (key, value) -> context.put(key, value) }
        storage.put("user_context", context.toString())
    }

    @Synchronized
    fun current(): JSONObject = storage.value("user_context")?.let { JSONObject(it) } ?: JSONObject()
}
