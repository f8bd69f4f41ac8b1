/*
 * A suspend lambda that reads a JSON file, converts it with AppServices.parseVersionConfig and
 * stores the outcome in the static PatchManager.versionConfig. Exceptions while building or
 * converting the JSON are captured as a failure value instead of propagating, so unparsable
 * content clears the config.
 */
package app.patch;

import java.io.File;

import org.json.JSONObject;

import com.bumptech.glide.CoroutineUtils;

import app.core.AppServices;

import app.patcher2.VersionConfig;

import kotlin.Result.Failure;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import files.FileUtils;

import kotlin.jvm.functions.Function1;

public final class ParseConfigFile extends SuspendLambda implements Function1<Object, Object> {
    public final File file;

    public ParseConfigFile(File file, Continuation continuation) {
        super(1, continuation);
        this.file = file;
    }

    @Override
    public final Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        ParseConfigFile copy = new ParseConfigFile(file, continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body on a fresh instance and returns Unit, discarding whatever invokeSuspend
        // returned.
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(o);
        PatchManager patchManager = PatchManager.INSTANCE;
        String content = FileUtils.readText(file);
        // A null read becomes an empty string, which JSONObject rejects, so the config ends up
        // null.
        if (content == null) {
            content = "";
        }
        Object parsed;
        try {
            parsed = AppServices.parseVersionConfig(new JSONObject(content));
        } catch (Throwable e) {
            parsed = CoroutineUtils.createFailure(e);
        }
        // A parse failure leaves no config
        PatchManager.versionConfig = (VersionConfig) (parsed instanceof Failure ? null : parsed);
        return Unit.INSTANCE;
    }
}
