/*
 * Message for one pending update, holding the collector, the deferred, the state the caller saw
 * and the caller's context. ContextCombiner type 0 passes a cancellation cause to the deferred
 * through D.
 */
package coroutine.state;

public final class CallerState extends ScopeMessage {
  public final FlowState stateRef;
  public final kotlin.coroutines.CoroutineContext callerContext ;
  public final kotlin.jvm.functions.Function2 collectorRef;
  public final kotlinx.coroutines.CompletableDeferred scope ;

  public CallerState( kotlin.jvm.functions.Function2 _collector, kotlinx.coroutines.CompletableDeferred _scope, FlowState _state, kotlin.coroutines.CoroutineContext callerContext ) {
    super();
    this.collectorRef = _collector;
    this.scope = _scope;
    this.stateRef = _state;
    this.callerContext = callerContext;
  }
}
