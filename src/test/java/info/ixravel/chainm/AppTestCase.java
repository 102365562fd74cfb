package info.ixravel.chainm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLegacyMatrix;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.function.BooleanSupplier;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.utils.ShareUtil;
import info.ixravel.chainm.utils.WeChatUtil;
import info.ixravel.commonutils.SharedPreferenceUtil;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app under Robolectric: each test gets a fresh stand-in server that the app's
 * {@link Api} points at, and starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {AppTestCase.SelfSettingMatrix.class, AppTestCase.DescriptorKeepingBitmapFactory.class})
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

    /** A picture file of 12x8 red pixels in the app's files, as a gallery or camera would leave it. */
    protected File pngFile(String name) throws IOException {
        File file = new File(context().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The stand-in server's entries of that kind ("parties", "moments", ...), to change them as the server side would. */
    @SuppressWarnings("unchecked")
    protected <T> T stored(String kind) {
        return (T) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "store"), kind);
    }

    /**
     * What a finished pull-down does: the spinner shows and the screen's refresh listener is called. (Under
     * Robolectric the spinner's animation ends without calling back, so the listener is called here.)
     */
    protected static void pullDown(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    /**
     * Takes the crop step the screen started through uCrop's own screen: opens UCropActivity from that Intent, taps
     * its crop action once it shows the picture (unless uCrop gave up on the picture) and hands its result back to
     * the screen. Returns the file uCrop wrote, or null when it answered with an error.
     */
    protected static Uri crop(Activity activity) throws InterruptedException {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("uCrop not started", request);
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        assertNotNull("UCropActivity not declared", activity.getPackageManager().resolveActivity(request.intent, 0));
        // as on a device, a file that holds no picture does not decode
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        try (ActivityController<UCropActivity> controller =
                     Robolectric.buildActivity(UCropActivity.class, request.intent).setup()) {
            UCropActivity screen = controller.get();
            UCropView picture = screen.findViewById(com.yalantis.ucrop.R.id.ucrop);
            Menu menu = ((Toolbar) screen.findViewById(com.yalantis.ucrop.R.id.toolbar)).getMenu();
            waitUntil(() -> screen.isFinishing() || picture.getCropImageView().getViewBitmap() != null
                    && menu.findItem(com.yalantis.ucrop.R.id.menu_crop).isVisible());
            if (!screen.isFinishing()) {
                menu.performIdentifierAction(com.yalantis.ucrop.R.id.menu_crop, 0);
                waitUntil(screen::isFinishing);
            }
            Intent answer = shadowOf(screen).getResultIntent();
            shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), answer);
            shadowOf(Looper.getMainLooper()).idle();
            return UCrop.getOutput(answer);
        }
    }

    protected static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Robolectric's legacy Matrix empties itself on {@code set(this)}, which uCrop's image view calls on every move;
     * Android's keeps its values.
     */
    @Implements(Matrix.class)
    public static class SelfSettingMatrix extends ShadowLegacyMatrix {

        @RealObject
        private Matrix real;

        @Implementation
        @Override
        protected void set(Matrix src) {
            if (src != real) {
                super.set(src);
            }
        }
    }

    /**
     * Robolectric's legacy BitmapFactory closes the descriptor it decodes from; Android's leaves it open at its
     * position, and uCrop decodes from the same descriptor twice (bounds, then pixels).
     */
    @Implements(BitmapFactory.class)
    public static class DescriptorKeepingBitmapFactory extends ShadowBitmapFactory {

        @Implementation
        protected static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
            try {
                // not closed: the descriptor stays its owner's; positional reads leave its position alone
                FileChannel file = new FileInputStream(fd).getChannel();
                ByteBuffer bytes = ByteBuffer.allocate((int) file.size());
                while (bytes.hasRemaining() && file.read(bytes, bytes.position()) > 0) {
                    // read on
                }
                return BitmapFactory.decodeByteArray(bytes.array(), 0, bytes.capacity(), opts);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
