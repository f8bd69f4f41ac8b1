package coroutine.state;

import kr.co.sysavan.pinkfongid.membership.data.LogoutResult;
import kr.co.sysavan.pinkfongid.membership.data.Result;

/**
 * One-argument callback whose meaning and target type depend on kind. The part of the merged class
 * that builds: kind 6 (the logout's membership reset, reported as a LogoutResult code); the other
 * kinds stay in left-out/ until their areas need them.
 */
public final class ActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public final Object target;
  public final int kind;

  public ActionHandler(int _kind, Object _target) {
    super(1);
    target = _target;
    kind = _kind;
  }

  @Override
  public final Object invoke(Object value) {
      switch( this.kind ) {
      case 6: {
        Result result = (Result)value;
        LogoutResult logoutResult;
        if (result instanceof Result.Success) {
            logoutResult = LogoutResult.Ok;
        } else {
            // Any Result that is neither Success nor Error throws.
            if (!(result instanceof Result.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }

            logoutResult = LogoutResult.Failure;
        }

        int code = logoutResult.ordinal();
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1)this.target;
        // A null callback drops the logout code.
        if (callback != null) {
            callback.invoke(code);
        }
        break;
      }
      }
      return kotlin.Unit.INSTANCE;
  }
}
