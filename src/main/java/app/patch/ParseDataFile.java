/*
 * A suspend lambda that reads a JSON file, wraps its "data" object in a ListData and stores it in
 * the static PatchManager.listData. A null file, a null read or any exception while parsing leaves
 * listData null. Every normal return overwrites the previous value.
 */
package app.patch;

import java.io.File;

import org.json.JSONObject;

import com.bumptech.glide.CoroutineUtils;

import app.patcher2.ListData;

import kotlin.Result.Failure;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import files.FileUtils;

import kotlin.jvm.functions.Function1;

public final class ParseDataFile extends SuspendLambda implements Function1<Object, Object> {
    public final File file;

    public ParseDataFile(File file, Continuation continuation) {
        super(1, continuation);
        this.file = file;
    }

    @Override
    public final Object invoke(Object o) {
        Continuation continuation = (Continuation) o;
        ParseDataFile copy = new ParseDataFile(file, continuation);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(o);
        PatchManager patchManager = PatchManager.INSTANCE;
        ListData listData = null;
        Object parsed = null;
        File target = file;
        if (target != null) {
            String content = FileUtils.readText(target);
            if (content != null) {
                Object parsedData;
                try {
                    JSONObject dataObject = new JSONObject(content).optJSONObject("data");
                    // A file without a "data" object still yields a ListData built from an empty
                    // JSONObject; for example {"other":1} gives an empty ListData, while text that
                    // is not a JSON object gives null.
                    JSONObject data = dataObject == null ? new JSONObject() : dataObject;
                    parsedData = new ListData(data);
                } catch (Throwable e) {
                    parsedData = CoroutineUtils.createFailure(e);
                }
                // Only a successful parse is kept; a captured failure leaves parsed null.
                if (!(parsedData instanceof Failure)) {
                    parsed = parsedData;
                }
                listData = (ListData) parsed;
                parsed = listData;
            }
        }
        PatchManager.listData = listData;
        return Unit.INSTANCE;
    }
}
