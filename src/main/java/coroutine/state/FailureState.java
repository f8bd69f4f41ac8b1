/*
 * Flow state recording a failure's throwable, which FlowCollectorState never accepts as current.
 */
package coroutine.state;

public final class FailureState extends FlowState {
  public final Throwable exception;

  public FailureState(Throwable finalException) {
    super();
    this.exception = finalException;
  }
}
