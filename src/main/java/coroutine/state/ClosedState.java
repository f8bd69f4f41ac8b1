package coroutine.state;

/**
 * The DataStore copy's state that holds data (DataStore's State.Data); FlowCollectorState never drops past it.
 */
public final class ClosedState extends FlowState {
}
