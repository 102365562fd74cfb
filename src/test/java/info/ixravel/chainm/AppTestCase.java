package info.ixravel.chainm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.WeChatUtil;
import info.ixravel.commonutils.SharedPreferenceUtil;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app under Robolectric: each test gets a fresh stand-in server that the app's
 * {@link Api} points at, and starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    /** The seeded user with registrations, collections and moments. */
    public static final String USER_PHONE = "13800000000";
    public static final String USER_PASSWORD = "abc12345";

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, server.baseUrl());
        // fresh HTTP clients, also when this server got the port of an earlier test's server
        ReflectionHelpers.setStaticField(Api.class, "baseUrl", null);
        Api.setHeadToken("");
        // each test is a fresh app start: drop the WeChat handles an earlier test made on its own application
        ReflectionHelpers.setStaticField(ShareUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(WeChatUtil.class, "instance", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in from an earlier run: the token is stored where the login screens keep it and handed to Api. */
    protected void loginAs(String phone) {
        String token = server.issueToken(phone);
        SharedPreferenceUtil.putString(context(), "auth_token", token);
        Api.setHeadToken(token);
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitUntil(condition);
    }

    /** Waits until the screen shows the text (in a visible text view). */
    protected static void waitForText(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> TestSupport.texts(root).contains(text));
    }

    /** WeChat installed, signed with the certificate the WeChat SDK checks. */
    protected void installWeChat() throws ReflectiveOperationException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(context().getPackageManager()).installPackage(weChat);
    }

    /** Taps the view, then runs the main looper (ButterKnife re-arms its click guard there). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the text view with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the inline images of the HTML content have arrived (the detail screens fetch them themselves). */
    protected static void waitForImages(Activity activity, int id) throws InterruptedException {
        TextView content = activity.findViewById(id);
        waitUntil(() -> {
            Spanned text = (Spanned) content.getText();
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            for (ImageSpan image : images) {
                if (image.getDrawable().getLevel() != 1) {
                    return false;
                }
            }
            return images.length > 0;
        });
    }

    protected static List<String> texts(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }
}
