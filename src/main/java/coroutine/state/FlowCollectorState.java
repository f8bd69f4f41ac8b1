/*
 * Suspend predicate that checks whether a candidate state is still current. create copies the
 * lambda with the candidate attached, and invoke runs the copy at once. invokeSuspend returns true
 * only when the held state is the candidate itself and is neither a ClosedState nor a
 * FailureState.
 */
package coroutine.state;

public final class FlowCollectorState extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  public Object candidate ;
  public final FlowState state ;

  public FlowCollectorState( FlowState state, kotlin.coroutines.Continuation completion ) {
    super( 2, completion );
    this.state = state;
  }

  @Override
  public final Object invoke( Object first, Object second ) {
    return ( (FlowCollectorState)this.create( (FlowState)first, (kotlin.coroutines.Continuation)second ) ).invokeSuspend(kotlin.Unit.INSTANCE);
  }

  @Override
  public final kotlin.coroutines.Continuation create( Object value, kotlin.coroutines.Continuation completion ) {
    FlowCollectorState lambda = new FlowCollectorState( this.state, completion );
    lambda.candidate = value;
    return lambda;
  }

  @Override
  public final Object invokeSuspend( Object result ) {
    com.bumptech.glide.d_2.F(result);
    FlowState current = (FlowState)this.candidate;
    FlowState latest = this.state;
    // Identity is compared, not equals, so a different but equal state object counts as changed.
    return !(latest instanceof ClosedState) && !(latest instanceof FailureState) && current == latest;
  }
}
