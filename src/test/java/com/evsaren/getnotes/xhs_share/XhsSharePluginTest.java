/*
 * Drives XhsSharePlugin through a PluginHost on one channel under Robolectric, calling its methods
 * by name and checking the values, error codes and started intents that come back. Each test gets
 * a fresh host bound to a Robolectric activity and an empty cached note.png, both made in attach
 * before the test body runs. The tests expect shareNote to answer registerNotCalled before
 * register and notInstalled before the share package exists, so ready installs the package and
 * then registers. share unwraps the reply map of shareNote. One test reaches the private
 * mapErrorCode by reflection.
 */
package com.evsaren.getnotes.xhs_share;

import static com.evsaren.getnotes.example.PluginHost.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.evsaren.getnotes.example.PluginHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XhsSharePluginTest {
    private static final String CHANNEL = "com.evsaren.getNotes/xhs_share";
    /**
     * The package the plugin targets: installing it turns isInstalled true, and started share
     * intents carry it as their package.
     */
    private static final String XHS = "com.xingin.xhs";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setup() creates, starts and resumes the activity, and its shadow records every intent the
     * plugin starts, which the share tests read back.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final XhsSharePlugin plugin = new XhsSharePlugin();
    private PluginHost host;
    private File image;

    @Before
    public void attach() throws Exception {
        // JUnit builds a new test instance per test, so the plugin, the host and any registration
        // start empty each time.
        host = new PluginHost(app, activity);
        host.attach(plugin);
        // An existing but empty file. Other tests use /missing.png as the case of a local path
        // that does not exist.
        image = new File(app.getCacheDir(), "note.png");
        image.createNewFile();
    }

    @Test
    public void register_needsAnAppKey() {
        // All four options give true. With appKey absent or empty, the reply carries the code
        // invalid_argument instead of a value.
        assertEquals(true, host.call(CHANNEL, "register", args("appKey", "key", "fileProviderAuthority",
                "com.example.files", "enableLog", true, "clearCacheWhenShareComplete", false)).value);
        assertEquals("invalid_argument", host.call(CHANNEL, "register", args()).code);
        assertEquals("invalid_argument", host.call(CHANNEL, "register", args("appKey", "")).code);
    }

    @Test
    public void isInstalled_followsThePackageManager() throws Exception {
        // The first call runs before com.xingin.xhs is installed, and the same call after
        // installShareApp answers true, so the answer is not cached.
        assertEquals(false, host.call(CHANNEL, "isInstalled", null).value);
        PluginHost.installShareApp(app, XHS);
        assertEquals(true, host.call(CHANNEL, "isInstalled", null).value);
    }

    @Test
    public void sdkVersion_answersTheSdkVersion() {
        assertEquals("xhs-share-stand-in-1.0", host.call(CHANNEL, "sdkVersion", null).value);
    }

    @Test
    public void shareNote_withImages_handsTheNoteToTheApp() throws Exception {
        ready();
        Map<?, ?> shared = share(args("title", "Title", "content", "Body", "images", List.of(
                args("localPath", image.getAbsolutePath()), args("networkUrl", "https://localhost/a.png"))));
        assertEquals(true, shared.get("success"));
        assertEquals("success", shared.get("code"));
        // 36 is the length of a canonical UUID string: 32 hex digits and four dashes.
        assertEquals(36, ((String) shared.get("sessionId")).length());
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // intent is read once and a later call sees the next one.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(XHS, sent.getPackage());
        assertEquals("Title", sent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Body", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of(Uri.fromFile(image), Uri.parse("https://localhost/a.png")),
                sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareNote_withVideo_handsTheVideoToTheApp() throws Exception {
        ready();
        Map<?, ?> shared = share(args("video", args("networkUrl", "https://localhost/v.mp4",
                "cover", args("localPath", "/missing.png")), "images", List.of(args("localPath", "/missing.png"))));
        assertEquals(true, shared.get("success"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/*", sent.getType());
        assertEquals(Uri.parse("https://localhost/v.mp4"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // A local video with a network cover goes out as a list of two streams, not as a single
        // EXTRA_STREAM.
        Map<?, ?> withCover = share(args("video", args("localPath", image.getAbsolutePath(),
                "cover", args("networkUrl", "https://localhost/c.png"))));
        assertEquals(true, withCover.get("success"));
        assertEquals(2, shadowOf(activity).getNextStartedActivity()
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void shareNote_answersEarlyWhenItCannotShare() throws Exception {
        // The same note is reused while the preconditions are met one at a time. Each early answer
        // names the first check still unmet.
        Map<String, Object> note = args("images", List.of(args("localPath", image.getAbsolutePath())));
        assertEquals("registerNotCalled", share(note).get("code"));
        host.call(CHANNEL, "register", args("appKey", "key"));
        assertEquals("notInstalled", share(note).get("code"));
        PluginHost.installShareApp(app, XHS);
        // With register and the app in place, a note with no media fails, and so does one whose
        // only images are a missing file and an empty URL.
        assertEquals("parameterError", share(args("title", "no media")).get("code"));
        assertEquals("parameterError", share(args("images", List.of(args("localPath", "/missing.png"),
                args("networkUrl", "")))).get("code"));
        // A missing local video file gives parameterError even though a network URL is also given.
        Map<?, ?> badVideo = share(args("video", args("localPath", "/missing.mp4", "networkUrl", "https://localhost/v.mp4")));
        assertEquals("parameterError", badVideo.get("code"));
        assertEquals("invalid video resource", badVideo.get("errorMessage"));
        assertEquals(false, badVideo.get("success"));
        assertFalse(badVideo.containsKey("sessionId"));
        // None of the failed shares above reached the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The host has a null activity and shares the same app, so the package installed above is
        // still there. The share then answers unknown.
        PluginHost bare = new PluginHost(app, null);
        XhsSharePlugin unbound = new XhsSharePlugin();
        bare.attach(unbound);
        bare.call(CHANNEL, "register", args("appKey", "key"));
        assertEquals("unknown", ((Map<?, ?>) bare.call(CHANNEL, "shareNote", note).value).get("code"));
    }

    @Test
    public void shareNote_thatTheAppCannotTake_answersTheMappedError() {
        host.call(CHANNEL, "register", args("appKey", "key"));
        PackageInfo old = new PackageInfo();
        old.packageName = XHS;
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = XHS;
        shadowOf(app.getPackageManager()).installPackage(old);
        Map<?, ?> failed = share(args("images", List.of(args("localPath", image.getAbsolutePath()))));
        assertEquals(false, failed.get("success"));
        assertEquals("versionTooLow", failed.get("code"));
        assertEquals(-20100002, failed.get("rawCode"));
        assertEquals("no activity of com.xingin.xhs takes image/*", failed.get("errorMessage"));
    }

    @Test
    public void linksAreNotHandledAndUnknownMethodsNotImplemented() {
        // Both link handlers answer false. An unknown method comes back with kind notImplemented
        // rather than with an error code.
        assertEquals(false, host.call(CHANNEL, "handleOpenUrl", args("url", "xhs://back")).value);
        assertEquals(false, host.call(CHANNEL, "handleUniversalLink", null).value);
        assertEquals("notImplemented", host.call(CHANNEL, "shareImage", null).kind);
    }

    @Test
    public void errorCodes_foldIntoTheirDomainCodes() throws Exception {
        // mapErrorCode is private, so it is looked up by name and made accessible. Renaming it or
        // changing its int parameter fails here with NoSuchMethodException.
        Method map = XhsSharePlugin.class.getDeclaredMethod("mapErrorCode", int.class);
        map.setAccessible(true);
        // -1 is not among the other codes and is expected to fold to unknown.
        Map<Integer, String> expected = Map.of(
                -10000013, "userCanceled", -20400002, "permissionDenied", -20100010, "parameterError",
                -20100007, "sharingInProgress", -20100001, "notInstalled", -20100015, "handleMediaError",
                -10000007, "registerNotCalled", -20100002, "versionTooLow", -20400006, "networkError",
                -1, "unknown");
        for (Map.Entry<Integer, String> code : expected.entrySet()) {
            // The key goes into the failure message so that a failing entry names its code. Map.of
            // iterates in no set order.
            assertEquals("code " + code.getKey(), code.getValue(), map.invoke(plugin, code.getKey()));
        }
    }

    /**
     * The order matters: the package is installed first, then register is called and must answer
     * true.
     */
    private void ready() throws Exception {
        PluginHost.installShareApp(app, XHS);
        assertEquals(true, host.call(CHANNEL, "register", args("appKey", "key")).value);
    }

    /**
     * Unwraps the value of the shareNote reply. That map holds success and code, and on success a
     * sessionId.
     */
    private Map<?, ?> share(Map<String, Object> note) {
        return (Map<?, ?>) host.call(CHANNEL, "shareNote", note).value;
    }
}
