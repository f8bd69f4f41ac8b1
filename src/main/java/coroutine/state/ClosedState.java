package coroutine.state;

/**
 * The DataStore copy's state that holds data (DataStore's State.Data); when the state read first is one, FlowCollectorState drops nothing.
 */
public final class ClosedState extends FlowState {
}
