/*
 * The start (the host's part, not the app's): Android is stood in for by Robolectric. It starts the
 * app from src/main/AndroidManifest.xml the way Android does (the manifest's providers, among them
 * androidx.startup's InitializationProvider, then the Application, then the launcher activity) on a
 * device with Play services and a browser, its clock at the time of day, with the stand-in server
 * running, and then plays the native game's part: it reads lines from the file in -Dstart.script
 * (or the first argument; else standard input) and makes each call
 *     SSGameMsgBox.showMsgBox "Title" "Body" 3 2
 * to a public static of the bridge (`$` passes the last call's result), lets the main looper run,
 * and prints what came back: the natives called (NativeLog), dialogs with their texts and
 * [buttons], toasts, notifications, activities started, requests that reached the stand-in server,
 * the engine's sound log.
 * The player's side on Android: `press <button text>` (an image button: its view id's name; `@ <text>`
 * picks the one beside that text, as in a list's row), `type <text>`, `back`, `allow`/`deny` (the
 * permission request in front), `form name=value ...` (the browser submits the form of the page it
 * shows, e.g. the login page), `wait <ms>` (passes time; alarms go off), `link <uri>` (a deep link
 * from outside, resolved through the manifest's filters), `app <package> key=value ...` (another of
 * the maker's apps, sharing those values; the script's leading `app` lines come before the launch).
 * `#` starts a comment. The app's own activities that get started are opened in front (launch flags
 * CLEAR_TOP/SINGLE_TOP and modes singleTop/singleTask reach the one already open); a finished one
 * goes away and hands its result back. `update <file> ...` plays the game's answer to the patcher:
 * the list entries it wants updated (SSGamePatcher.onCheckToBeUpdatedFile).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(Start.Runner.class)
public class Start {
    private static final String[] PACKAGES = {"kr.co.sysavan.", "kr.co.sysavan.cocos2dx.common.", "org.cocos2dx.lib.", ""};
    private static final Pattern TOKEN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(\\S+)");

    /** Runs the start in Robolectric outside JUnit's usual runners; the script is the first argument. */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.script", args[0]);
        org.junit.runner.Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric as Android: manifest providers before Application.onCreate, every stand-in shadow. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            List<Class<?>> shadows = new ArrayList<>();
            File dir = new File(Start.class.getResource("Start.class").getPath()).getParentFile();
            for (String name : dir.list()) {
                if (name.startsWith("Shadow") && name.endsWith(".class") && !name.contains("$")) {
                    try {
                        shadows.add(Class.forName("standin." + name.substring(0, name.length() - 6)));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return shadows.toArray(new Class<?>[0]);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
            Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
            env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
            sandbox.bootstrappedClass(Start.class).getMethod("serve").invoke(null);
            super.beforeTest(sandbox, method, bootstrapped);
        }
    }

    /** The stand-in server with the routes of the servers the app talks to. */
    public static void serve() throws Exception {
        // The JDK's TLS classes are set up before Robolectric puts Conscrypt first among the providers.
        javax.net.ssl.SSLContext.getDefault().createSSLEngine();
        server = StandInServer.start();
        server.serveFiles("fs.patch-cdn.example", "/app/", StandInServer.stubsDir().resolve("data/patch/app"));
        PushServer.install(server);
        WebLogServer.install(server);
        LoginServer.install(server).addAccount("kid@family.example", 4242L);
        MembershipServer.install(server);
        byte[] moreApps = java.nio.file.Files.readAllBytes(StandInServer.stubsDir().resolve("data/moreapps/index.html"));
        server.route("GET", "www.publisher.example", "/moreapps/", req -> StandInServer.Response.bytes(200, "text/html", moreApps));
    }

    private static StandInServer server;
    private static final String BROWSER = "com.example.browser";
    private Uri browsed;
    private Intent permissionAsked;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Set<Object> seen = new HashSet<>();
    private Application app;
    private int natives;
    private int requests;
    private String last = "";
    private int toasts;
    private int soundLogs;
    private Boolean keptOn;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device's clock shows the time of day (Robolectric's starts near 1970); alarms go off.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true);
        installBrowser();
        say("app: " + app.getClass().getName());
        boolean launched = false;
        String script = System.getProperty("start.script");
        try (BufferedReader in = new BufferedReader(script == null || script.isEmpty() || script.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(script))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                // The script's leading `app` lines install other apps before the launch.
                if (!launched && !line.startsWith("app ")) launched = launch();
                System.out.println("> " + line);
                try {
                    step(line);
                } catch (Throwable e) {
                    Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                    say("! " + cause);
                }
                settle(300);
            }
        }
        if (!launched) launch();
    }

    /** Opens the launcher activity as Android does. */
    private boolean launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        open(first, launch);
        Object env = first.getMethod("getEnvJson").invoke(front());
        say("screen: " + first.getName() + " orientation=" + front().getRequestedOrientation()
                + " flags=0x" + Integer.toHexString(front().getWindow().getAttributes().flags) + " env=" + env);
        settle(300);
        return true;
    }

    private void step(String line) throws Exception {
        List<String> t = new ArrayList<>();
        Matcher m = TOKEN.matcher(line);
        while (m.find()) t.add(m.group(1) != null ? m.group(1).replaceAll("\\\\(.)", "$1") : m.group(2));
        String word = t.get(0);
        String rest = t.size() > 1 ? String.join(" ", t.subList(1, t.size())) : "";
        switch (word) {
            case "press":
                // `press <button> @ <text beside it>`: the button in the part of the screen (a list's row) that shows that text.
                int at = t.indexOf("@");
                String label = at > 0 ? String.join(" ", t.subList(1, at)) : rest;
                View scope = at > 0 ? shown(top(), String.join(" ", t.subList(at + 1, t.size()))) : top();
                while (scope != null && find(scope, label, false) == null) scope = scope.getParent() instanceof View ? (View) scope.getParent() : null;
                View button = scope == null ? null : find(scope, label, false);
                if (button == null) throw new IllegalStateException("no button " + rest);
                button.performClick();
                return;
            case "type":
                View field = find(top(), null, true);
                if (field == null) throw new IllegalStateException("no text field");
                ((EditText) field).setText(rest);
                return;
            case "back":
                Dialog d = dialog();
                if (d != null) d.onBackPressed(); else front().onBackPressed();
                return;
            case "wait":
                long ms = Long.parseLong(rest);
                long step = Math.max(50, ms / 100);
                for (long done = 0; done < ms; done += step) {
                    ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(step));
                    Thread.sleep(Math.min(50, ms));
                    report();
                }
                return;
            case "update":
                ShadowSSGamePatcher.filesToUpdate.addAll(t.subList(1, t.size()));
                return;
            case "allow":
            case "deny":
                // The system's permission screen answers as Android routes it: the result of its REQUEST_PERMISSIONS activity.
                String[] names = permissionAsked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                if (word.equals("allow")) shadowOf(app).grantPermissions(names);
                int[] answers = new int[names.length];
                java.util.Arrays.fill(answers, word.equals("allow") ? 0 : -1);
                shadowOf(front()).receiveResult(permissionAsked, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers));
                return;
            case "form":
                // The browser submits the page's form (its fields are the page's query) with the player's fields.
                java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(browsed.buildUpon().clearQuery().build().toString()).openConnection();
                post.setInstanceFollowRedirects(false);
                post.setRequestMethod("POST");
                post.setDoOutput(true);
                Uri.Builder form = new Uri.Builder();
                for (String name : browsed.getQueryParameterNames()) form.appendQueryParameter(name, browsed.getQueryParameter(name));
                for (String f : t.subList(1, t.size())) form.appendQueryParameter(f.substring(0, f.indexOf('=')), f.substring(f.indexOf('=') + 1));
                post.getOutputStream().write(form.build().getEncodedQuery().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                say("browser: " + post.getResponseCode());
                String location = post.getHeaderField("Location");
                if (location != null) app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(location)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            case "app":
                MakerApp.install(app, t.get(1), t.subList(2, t.size()));
                return;
            case "link":
                // Opened from outside the app, as a browser does: the manifest's filters pick the activity.
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (app.getPackageManager().resolveActivity(link, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    throw new android.content.ActivityNotFoundException("No Activity found to handle " + link);
                }
                app.startActivity(link);
                return;
            default:
                call(word, t.subList(1, t.size()));
        }
    }

    /** Makes a call like the game's: Class.method with its arguments converted to the parameter types. */
    private void call(String target, List<String> args) throws Exception {
        int dot = target.lastIndexOf('.');
        Class<?> cls = null;
        for (String p : PACKAGES) {
            try {
                cls = Class.forName(p + target.substring(0, dot));
                break;
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (cls == null) throw new ClassNotFoundException(target.substring(0, dot));
        for (Method method : cls.getDeclaredMethods()) {
            if (!method.getName().equals(target.substring(dot + 1)) || method.getParameterCount() != args.size()) continue;
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) values[i] = value(method.getParameterTypes()[i], args.get(i).equals("$") ? last : args.get(i));
            method.setAccessible(true);
            Object owner = Modifier.isStatic(method.getModifiers()) ? null : cls.getField("INSTANCE").get(null);
            Object result = method.invoke(owner, values);
            if (method.getReturnType() != void.class) say("= " + (last = String.valueOf(result)));
            return;
        }
        throw new NoSuchMethodException(target + " with " + args.size() + " arguments");
    }

    private static Object value(Class<?> type, String s) {
        if (type == int.class) return Integer.parseInt(s);
        if (type == long.class) return Long.parseLong(s);
        if (type == double.class) return Double.parseDouble(s);
        if (type == float.class) return Float.parseFloat(s);
        if (type == boolean.class) return Boolean.parseBoolean(s);
        return s;
    }

    private void open(Class<? extends Activity> cls, Intent intent) {
        if (!screens.isEmpty()) screens.get(screens.size() - 1).pause();
        screens.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity front() {
        return screens.get(screens.size() - 1).get();
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    private View top() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : front().getWindow().getDecorView();
    }

    /** A clickable view with that text or, a button without text, that view id's name (`item_purchase`); or the text field. */
    private static View find(View v, String text, boolean field) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (field ? v instanceof EditText : v.isClickable() && (v instanceof TextView
                ? ((TextView) v).getText().toString().equalsIgnoreCase(text) : idName(v).equals(text))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, field);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible view that shows the text. */
    private static View shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    /** Lets the main looper and the app's threads run for at least ms, longer while things happen. */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (report()) end = Math.max(end, System.currentTimeMillis() + ms);
            Thread.sleep(20);
        }
    }

    /** Prints what came back since the last time; true if anything did. */
    private boolean report() {
        boolean any = false;
        List<String> calls = NativeLog.calls();
        for (; natives < calls.size(); natives++, any = true) say("native: " + calls.get(natives));
        List<StandInServer.Request> got = server.requests();
        for (; requests < got.size(); requests++, any = true) {
            say("server: " + got.get(requests).method + " " + got.get(requests).host + got.get(requests).path);
        }
        List<org.robolectric.shadows.ShadowLog.LogItem> sound = org.robolectric.shadows.ShadowLog.getLogsForTag("Cocos2dxSound");
        for (; soundLogs < sound.size(); soundLogs++, any = true) say("log: " + sound.get(soundLogs).msg);
        Dialog d = dialog();
        if (d != null && seen.add(d)) {
            StringBuilder text = new StringBuilder();
            texts(d.getWindow().getDecorView(), text);
            say("dialog:" + text);
            any = true;
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
            any = true;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (seen.add(n)) {
                say("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " / " + n.extras.get(Notification.EXTRA_TEXT));
                any = true;
            }
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; any = true) {
            say("activity started: " + started + (started.getExtras() != null ? " " + started.getExtras() : ""));
            ResolveInfo to = app.getPackageManager().resolveActivity(started, 0);
            if (to != null && to.activityInfo.packageName.equals(BROWSER)) browsed = started.getData();
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) permissionAsked = started;
            if (to != null && to.activityInfo.packageName.equals(app.getPackageName())) {
                try {
                    Class<? extends Activity> cls = Class.forName(to.activityInfo.name).asSubclass(Activity.class);
                    int at = screens.size() - 1;
                    while (at >= 0 && screens.get(at).get().getClass() != cls) at--;
                    int mode = to.activityInfo.launchMode;
                    if (at >= 0 && ((started.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0
                            || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP && at == screens.size() - 1)) {
                        // Android's launch flags and modes: the activity already open gets the intent, those above it close.
                        while (screens.size() > at + 1) screens.remove(screens.size() - 1).pause().stop().destroy();
                        screens.get(at).newIntent(started).resume();
                    } else {
                        open(cls, started);
                    }
                } catch (RuntimeException | ClassNotFoundException e) {
                    say("! " + e);
                }
            }
        }
        while (screens.size() > 1 && front().isFinishing()) {
            ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
            Intent data = shadowOf(done.get()).getResultIntent();
            int code = shadowOf(done.get()).getResultCode();
            say("activity finished: " + done.get().getClass().getName() + " result=" + code
                    + (data != null && data.getExtras() != null ? " " + data.getExtras() : ""));
            done.pause();
            shadowOf(front()).receiveResult(done.getIntent(), code, data);
            screens.get(screens.size() - 1).resume();
            done.stop().destroy();
            any = true;
        }
        if (screens.isEmpty()) return any; // before the launch (the script's leading `app` lines)
        // The game's screen (the launcher, at the bottom) keeps the screen on or not.
        boolean on = (screens.get(0).get().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        if (keptOn != null && on != keptOn) {
            say("screen: keep-screen-on " + on);
            any = true;
        }
        keptOn = on;
        return any;
    }

    /** A device's Play services and browser (VIEW + BROWSABLE for http and https; the `form` word plays it). */
    private void installBrowser() {
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = BROWSER;
        pkg.versionName = "120.0";
        pkg.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(pkg);
        android.content.ComponentName main = new android.content.ComponentName(BROWSER, BROWSER + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // An installed app is signed (AppAuth lists the app's own browser, PIDLocalWebBrowser, too).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {4, 5, 6})};
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) out.append(" {").append(((EditText) v).getText()).append('}');
        else if (v instanceof Button) out.append(" [").append(((Button) v).getText()).append(']');
        else if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static void say(String line) {
        System.out.println("  " + line);
    }
}
