package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.xy.group.XYGameSDK;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ApiUrl;
import com.xy.sdk.qdsdk.XYSDK;
import com.xy.yybsdk.YYBSDKHelper;
import com.zalbetix.sdk.ui.XYBaseImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

/**
 * The start command: starts the stand-in SDK server, launches AppActivity under Robolectric and plays
 * a script, one step a line (see README). After each step it prints what reached JavaScript, the new
 * toasts and the screen on top.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    /** Thrown in place of System.exit, so the app ending is reported instead of ending the JVM. */
    public static class AppEnded extends SecurityException {
        AppEnded(int status) {
            super("the app ended (System.exit(" + status + "))");
        }
    }

    public SdkServer server;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> startIntents = new ArrayList<>();
    public final StringBuilder out = new StringBuilder();
    public boolean ended;
    private int jsSeen;
    private int toastsSeen;

    @Test
    public void play() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("give the script: -Dscript=FILE");
        }
        start();
        System.out.print(out);
        out.setLength(0);
        try {
            playLines(Files.readAllLines(Paths.get(script)));
        } finally {
            stop();
        }
    }

    private void playLines(List<String> lines) {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.append("> ").append(line).append('\n');
            step(line);
            System.out.print(out);
            out.setLength(0);
            if (ended) {
                break;
            }
        }
    }

    /** Stops the server and lets System.exit end the JVM again. */
    public void stop() {
        server.stop();
        System.setSecurityManager(null);
    }

    /** Starts the server, points the SDK at it and launches the game. */
    public void start() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new AppEnded(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        // a new device: the cache opens this device's preference files, not an earlier run's
        ReflectionHelpers.setField(BaseCache.CACHE, "spLogin", null);
        ReflectionHelpers.setField(BaseCache.CACHE, "spSetting", null);
        server = new SdkServer("YOUR_APP_KEY");
        String base = server.start();
        ApiUrl.XYSDK_DEVICEINIT_URL = base + "/device_init";
        ApiUrl.XYSDK_INIT_URL = base + "/init";
        launch(new Intent().setComponent(new ComponentName("com.cocos.game", AppActivity.class.getName())));
        settle();
        report();
    }

    /** Runs one step of a script, lets the app settle and adds what changed to {@link #out}. */
    public void step(String line) {
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? line.substring(w[0].length()).trim() : "";
        try {
            switch (w[0]) {
                case "login": AppActivity.login(arg); break;
                case "startGame": AppActivity.startGame(); break;
                case "pay": AppActivity.pay(arg); break;
                case "reportRoleInfo": AppActivity.reportRoleInfo(arg); break;
                case "loadAd": AppActivity.loadAd(arg); break;
                case "requestAd": AppActivity.requestAd(arg); break;
                case "exit": AppActivity.exit(arg); break;
                case "tap": find(arg).performClick(); break;
                case "type": ((EditText) find(w[1])).setText(typed(w.length > 2 ? w[2] : "")); break;
                case "link": clickLink(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0); break;
                case "back": back(); break;
                case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000))); break;
                case "restart": restart(); break;
                case "sim": sim(arg); break;
                case "emulator": ShadowBuild.setFingerprint(Boolean.parseBoolean(arg) ? "generic/sdk_gphone/emulator" : "robolectric"); break;
                case "oaid": MdidSdkHelper.deviceOaid = "none".equals(arg) ? null : arg; break;
                case "account": server.addAccount(w[1], w[2]); break;
                case "ban": server.ban(arg); break;
                case "realname": server.realNameSwitch = String.valueOf("on".equals(arg)); break;
                case "update": server.setUpdate(Integer.parseInt(arg), "1." + arg, apk()); break;
                case "anti": antiAddiction(arg.split("\\s+", 3)); break;
                default: out.append("  ? unknown step\n");
            }
            settle();
        } catch (AppEnded e) {
            ended = true;
        } catch (RuntimeException e) {
            if (e.getCause() instanceof AppEnded || e instanceof AppEnded) {
                ended = true;
            } else {
                out.append("  ! ").append(e).append('\n');
            }
        }
        report();
    }

    /** Lets posted work and answers from the server (on other threads) run, and launches started activities. */
    public void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                if (e instanceof AppEnded || e.getCause() instanceof AppEnded) {
                    ended = true;
                    return;
                }
                throw e;
            }
            followActivities();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void followActivities() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                return;
            }
            if (next != null) {
                out.append("  intent: ").append(next.getAction()).append(' ').append(next.getData()).append('\n');
            }
        }
        Activity top = top();
        if (top != null && top.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            Intent started = startIntents.remove(startIntents.size() - 1);
            done.pause().stop().destroy();
            ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
            shadowOf(parent.get()).receiveResult(started, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            parent.resume();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i > 0; i--) {
                    if (stack.get(i).get().getClass() == cls) {
                        while (stack.size() > i) {
                            stack.remove(stack.size() - 1).pause().stop().destroy();
                            startIntents.remove(startIntents.size() - 1);
                        }
                        break;
                    }
                }
            }
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            startIntents.add(intent);
        } catch (ClassNotFoundException e) {
            out.append("  ! no activity ").append(intent.getComponent()).append('\n');
        }
    }

    /** A new start of the app in the same device state (saved data stays). */
    private void restart() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        startIntents.clear();
        // a new process: the SDK's application-level setup (OAID, ads, channel) runs again
        ReflectionHelpers.setStaticField(XYGameSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(XYBaseImpl.class, "instance", null);
        ReflectionHelpers.setStaticField(XYSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(YYBSDKHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(YYBSDKHelper.class, "loginDialog", null);
        launch(new Intent().setComponent(new ComponentName("com.cocos.game", AppActivity.class.getName())));
    }

    /** A stand-in APK of 300 KB for the server to offer as an update. */
    private static File apk() {
        try {
            File apk = Files.write(Files.createTempFile("game", ".apk"), new byte[300 * 1024]).toFile();
            apk.deleteOnExit();
            return apk;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text to type: {sms:MOBILE} stands for the code the server last sent to that number. */
    private String typed(String text) {
        return text.startsWith("{sms:") ? server.smsCode(text.substring(5, text.length() - 1)) : text;
    }

    /** An instruction of the YSDK host's anti-addiction: TYPE MODAL TEXT (the text is the page's URL for type 3). */
    private void antiAddiction(String[] a) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = Integer.parseInt(a[0]);
        ret.modal = Integer.parseInt(a[1]);
        ret.title = "健康游戏提示";
        ret.content = ret.url = a.length > 2 ? a[2] : "";
        YSDKApi.deliverAntiAddict(ret, false);
    }

    private void sim(String operator) {
        TelephonyManager tm = (TelephonyManager) top().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        boolean none = "none".equals(operator);
        shadowOf(tm).setSimState(none ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator(none ? "" : operator);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The shown window roots, the topmost last: each activity with its dialogs above it, then their popups. */
    public List<View> roots() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        Map<View, Integer> rank = new HashMap<>();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                WindowManager.LayoutParams lp = params.get(i);
                if (v.getVisibility() != View.VISIBLE || v.getWindowToken() == null || rank.containsKey(v)) {
                    continue;
                }
                for (int a = 0; a < stack.size() && pass == 0; a++) {
                    if (lp.token != null && lp.token == stack.get(a).get().getWindow().getAttributes().token) {
                        rank.put(v, a * 3 + (lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1));
                    }
                }
                for (View anchor : views) {
                    if (pass == 1 && rank.containsKey(anchor) && anchor.getWindowToken() == lp.token) {
                        rank.put(v, rank.get(anchor) + 2);
                    }
                }
            }
        }
        List<View> shown = new ArrayList<>(rank.keySet());
        shown.sort((x, y) -> rank.get(x) != rank.get(y).intValue() ? rank.get(x) - rank.get(y) : views.indexOf(x) - views.indexOf(y));
        return shown;
    }

    /** The shown view with this id name (topmost window first), or with this text. */
    public View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", "com.cocos.game");
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = id != 0 ? roots.get(i).findViewById(id) : withText(roots.get(i), name);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalStateException("no view " + name + " on the screen");
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void clickLink(String name, int index) {
        TextView tv = (TextView) find(name);
        ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.getText().length(), ClickableSpan.class);
        spans[index].onClick(tv);
    }

    private void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Adds what reached JavaScript, the new toasts and the screen on top to {@link #out}. */
    private void report() {
        List<String> js = CocosJavascriptJavaBridge.evaluated;
        for (; jsSeen < js.size(); jsSeen++) {
            out.append("  js: ").append(js.get(jsSeen)).append('\n');
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            CharSequence text = ReflectionHelpers.getField(shadowOf(t), "text");
            out.append("  toast: ").append(text != null ? text : texts(t.getView())).append('\n');
        }
        if (ended) {
            out.append("  the app ended (System.exit)\n");
            return;
        }
        List<View> roots = roots();
        if (roots.isEmpty()) {
            return;
        }
        View top = roots.get(roots.size() - 1);
        out.append("  screen: ").append(owner(top)).append(" [").append(texts(top)).append("]\n");
    }

    public String owner(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                return d.getClass().getName();
            }
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getWindow().peekDecorView() == root) {
                return c.get().getClass().getName();
            }
        }
        return "window";
    }

    /** The texts shown in a view tree, joined by " | ". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String text = ((TextView) v).getText().toString().replace('\n', ' ');
            sb.append(sb.length() > 0 ? " | " : "").append(text.length() > 60 ? text.substring(0, 60) + "…" : text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
