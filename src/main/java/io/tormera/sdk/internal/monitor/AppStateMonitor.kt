/*
 * Tracks whether the app is in the foreground or background by observing a LifecycleOwner, and
 * pushes each change to the observers held by ObservableStateSource. start and stop post their
 * work to the main dispatcher, where the observer is added or removed. isPending keeps
 * registration from happening twice. The first ON_START after registering only records the
 * baseline; later ON_START and ON_STOP events notify observers.
 */
package io.tormera.sdk.internal.monitor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import io.tormera.sdk.ObservableStateSource
import io.tormera.sdk.Logger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.util.concurrent.atomic.AtomicBoolean

/**
 *  App state monitor - a small class that is responsible for tracking when we move to the
 *  background or foreground
 */
internal class AppStateMonitor(
    private val logger: Logger,
    private val mainDispatcher: CoroutineDispatcher,
    private val lifecycleOwner: LifecycleOwner,
) : ObservableStateSource<AppStateMonitor.State>(logger), LifecycleEventObserver {

    /**
     * False until the first ON_START after registration. stop resets it, so after a restart the
     * first ON_START is again treated as the baseline rather than as a transition.
     */
    private var started: Boolean = false
    /**
     * True while the observer is registered. Because getAndSet is used, repeated start or stop
     * calls do nothing.
     */
    private val isPending: AtomicBoolean = AtomicBoolean(false)
    /**
     * Reason attached to the next state. ON_START consumes it and resets it to OTHER; ON_STOP
     * reuses it without resetting.
     */
    private var pendingReason: State.StateReason = State.StateReason.OTHER

    /**
     * Assumes foreground until a lifecycle event says otherwise.
     */
    var state: State = State(State.StateType.FOREGROUND, pendingReason)
        private set

    override fun start() {
        // Lifecycle observers must be added and removed on the main thread, so the work is posted
        // to the main dispatcher instead of running on the caller's thread.
        CoroutineScope(mainDispatcher).launch {
            if (!isPending.getAndSet(true)) {
                lifecycleOwner.lifecycle.addObserver(this@AppStateMonitor)
            }
        }
    }

    override fun stop() {
        CoroutineScope(mainDispatcher).launch {
            if (isPending.getAndSet(false)) {
                logger.i("App state monitor stop")
                started = false
                lifecycleOwner.lifecycle.removeObserver(this@AppStateMonitor)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // The reason is read before it is reset, so the new state carries the reason set
            // before this event, while the next transition starts from OTHER.
            Lifecycle.Event.ON_START -> {
                val pendingReason = pendingReason
                this.pendingReason = State.StateReason.OTHER
                state = State(State.StateType.FOREGROUND, pendingReason)
                // addObserver replays events up to the owner's current state, so the first
                // ON_START right after registering only sets the state without notifying anyone.
                if (!started) {
                    logger.i("App is now in the foreground")
                    started = true
                } else if (isPending.get()) {
                    logger.i("App is now in the foreground (${pendingReason.label})")
                    observers.values.forEach { it(state) }
                }
            }

            // Not gated by started, so while registered every ON_STOP is reported, even one that
            // comes before the first ON_START was seen.
            Lifecycle.Event.ON_STOP -> {
                if (isPending.get()) {
                    logger.i("App is now in the background")
                    state = State(State.StateType.BACKGROUND, pendingReason)
                    observers.values.forEach { it(state) }
                }
            }
            else -> {} // do nothing
        }
    }

    /**
     * Value type compared by type and reason; for example, two separately built State(FOREGROUND,
     * OTHER) objects are equal and hash alike.
     */
    class State(val type: StateType, val reason: StateReason) {

        enum class StateType {
            FOREGROUND, BACKGROUND;

            val label = name.lowercase()
        }

        enum class StateReason {
            APP_SHEET, OTHER;

            val label = name.lowercase()
        }

        override fun toString() = "State(type=$type, reason=$reason)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (type != other.type) return false
            if (reason != other.reason) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + reason.hashCode()
            return result
        }
    }
}
