// SSGamePush.registerServiceAtFirstTime, out of the build until the notification-permission flow it
// starts (SSPushManager.requestPermissionFlow, app/launch/ActivityCheckTask) compiles.
import app.launch.ActivityCheckTask;

    public static final void registerServiceAtFirstTime() {
        CoroutineScope scope = INSTANCE.getMainScope();

        // Without an activity the task is skipped, not deferred.
        if (scope != null) {
            e_2.n(scope, null, new ActivityCheckTask(null), 3);
        }
    }
