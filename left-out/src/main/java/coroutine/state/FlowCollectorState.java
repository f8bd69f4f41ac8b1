package coroutine.state;

/**
 * Predicate that checks whether a candidate state is still the current, open state.
 */
public final class FlowCollectorState extends ua.f_2 implements za.p_2 {
  public Object candidate ;
  public final FlowState state ;

  public FlowCollectorState( FlowState state, sa.d_2 completion ) {
    super( 2, completion );
    this.state = state;
  }

  @Override
  public final Object f( Object first, Object second ) {
    return ( (FlowCollectorState)this.g( (FlowState)first, (sa.d_2)second ) ).k(qa.h_2.a);
  }

  @Override
  public final sa.d_2 g( Object value, sa.d_2 completion ) {
    // Each call gets a fresh instance holding its own candidate.
    FlowCollectorState lambda = new FlowCollectorState( this.state, completion );
    lambda.candidate = value;
    return lambda;
  }

  @Override
  public final Object k( Object result ) {
    com.bumptech.glide.d_2.F(result);
    FlowState current = (FlowState)this.candidate;
    FlowState latest = this.state;
    // True only if the candidate is the same instance as the latest state and that state is
    // neither closed nor failed.
    return !(latest instanceof ClosedState) && !(latest instanceof FailureState) && current == latest;
  }
}
