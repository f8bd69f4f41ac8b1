/*
 * Saved state for resuming PatchManager.processPatch, carrying the manager, a key, a continuation,
 * a host and a VersionConfig between suspension points. invokeSuspend records the result, sets the
 * sign bit of label and re-enters processPatch with null arguments and this continuation.
 */
package app.patch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import app.patcher2.VersionConfig;

public final class ConfigContinuation2 extends ContinuationImpl {
    public PatchManager savedManager;
    public Object savedKey;
    public Object savedContinuation;
    public Object savedHost;
    public VersionConfig config;
    public Object result;
    public final PatchManager manager;
    public int label;

    public ConfigContinuation2(PatchManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return PatchManager.processPatch(manager, null, null, null, this);
    }
}
