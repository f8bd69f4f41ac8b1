package coroutine.state;

/**
 * A state of the DataStore copy's flow (DataStore's State): FailureState ends it, ClosedState holds data.
 */
public abstract class FlowState {
}
