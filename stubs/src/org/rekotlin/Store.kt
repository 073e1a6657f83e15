/*
 * Stands in for ReKotlin (a Redux store for Kotlin), which no registry here serves: the state type,
 * actions, reducers, the store and its subscriptions with select and skipRepeats.
 */
package org.rekotlin

interface StateType

interface Action

typealias Reducer<State> = (action: Action, state: State?) -> State

interface StoreSubscriber<State> {
    fun newState(state: State)
}

class BlockSubscriber<State>(private val block: (State) -> Unit) : StoreSubscriber<State> {
    override fun newState(state: State) = block(state)
}

/**
 * A step of a subscriber's pipeline: it receives the previous and new values and hands them on.
 */
class Subscription<State> internal constructor() {
    private var observer: ((Any?, State) -> Unit)? = null

    internal fun newValues(old: Any?, new: State) {
        observer?.invoke(old, new)
    }

    internal fun observe(block: (Any?, State) -> Unit) {
        observer = block
    }

    fun <Selected> select(selector: (State) -> Selected): Subscription<Selected> {
        val next = Subscription<Selected>()
        @Suppress("UNCHECKED_CAST")
        observe { old, new -> next.newValues(if (old === NoValue) NoValue else selector(old as State), selector(new)) }
        return next
    }

    /**
     * Hands on a value only when it differs from the previous one (the first value always passes).
     */
    fun skipRepeats(isRepeat: (State, State) -> Boolean = { a, b -> a == b }): Subscription<State> {
        val next = Subscription<State>()
        @Suppress("UNCHECKED_CAST")
        observe { old, new -> if (old === NoValue || !isRepeat(old as State, new)) next.newValues(old, new) }
        return next
    }

    internal object NoValue
}

class Store<State : StateType>(
    private val reducer: Reducer<State>,
    state: State?
) {
    var state: State = state ?: reducer(Init, null)
        private set

    private val subscriptions = mutableListOf<Pair<StoreSubscriber<*>, Subscription<State>>>()

    fun dispatch(action: Action) {
        val old = state
        state = reducer(action, old)
        subscriptions.toList().forEach { it.second.newValues(old, state) }
    }

    /**
     * Subscribes through the given pipeline; the subscriber gets the current state at once.
     */
    fun <Selected> subscribe(
        subscriber: StoreSubscriber<Selected>,
        transform: ((Subscription<State>) -> Subscription<Selected>)? = null
    ) {
        unsubscribe(subscriber)
        val root = Subscription<State>()
        @Suppress("UNCHECKED_CAST")
        val last = transform?.invoke(root) ?: root as Subscription<Selected>
        last.observe { _, new -> subscriber.newState(new) }
        subscriptions.add(subscriber to root)
        root.newValues(Subscription.NoValue, state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<*>) {
        subscriptions.removeAll { it.first === subscriber }
    }

    /**
     * The action that builds the first state when the store is given none.
     */
    object Init : Action
}
