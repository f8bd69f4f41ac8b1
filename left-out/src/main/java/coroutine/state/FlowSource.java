package coroutine.state;

/**
 * Source that can be collected directly or exposed as a flow.
 */
public interface FlowSource {
  /**
   * Suspends through the given continuation while feeding the collector.
   */
  Object collect( za.p_2 collector, sa.d_2 continuation );

  kotlinx.coroutines.flow.c_2 asFlow();
}
