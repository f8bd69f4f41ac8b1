/*
 * Source that can be collected with a two-argument collector or exposed as a Flow.
 */
package coroutine.state;

public interface FlowSource {
  Object collect( kotlin.jvm.functions.Function2 collector, kotlin.coroutines.Continuation continuation );

  kotlinx.coroutines.flow.Flow asFlow();
}
