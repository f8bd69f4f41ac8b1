package coroutine.state;

/**
 * A message to the DataStore copy's actor (DataStore's Message); CallerState is the update request.
 */
public abstract class ScopeMessage {
}
