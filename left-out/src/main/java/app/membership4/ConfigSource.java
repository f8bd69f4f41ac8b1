package app.membership4;

import coroutine.context.d_2;

/**
 * Returns Object rather than a typed config, so callers cast the result.
 */
public interface ConfigSource {
    Object fetchConfig(d_2 continuation);
}
