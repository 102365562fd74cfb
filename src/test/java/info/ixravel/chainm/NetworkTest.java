/*
 * Exercises the app's network layer through PartyListPresenter and PartyModel against the test
 * server. It covers paging by the next link, server and business error codes turned into
 * ResponseThrowable, the token sent only by the authenticated service, and failure when nothing
 * listens. RecordingView records the presenter's view callbacks, and Listener records what a model
 * hands back and on which thread. Their fields are volatile because the tests poll them with
 * waitUntil while callbacks set them.
 */
package info.ixravel.chainm;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import info.ixravel.chainm.api.Api;
import info.ixravel.chainm.base.BaseModel;
import info.ixravel.chainm.entity.BannerList;
import info.ixravel.chainm.entity.Party;
import info.ixravel.chainm.entity.PartyList;
import info.ixravel.chainm.entity.PartyState;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.presenter.PartyListPresenter;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.PartyListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The network layer (Api, BaseModel, ExceptionHandle) through the app's presenters and models. */
public class NetworkTest extends AppTestCase {

    @Test
    public void partyListPagesThroughNextAndBadRequestGivesServerError() throws Exception {
        RecordingView view = new RecordingView();
        PartyListPresenter presenter = new PartyListPresenter();
        presenter.attachView(view);

        // Asks for the first page of parties filtered to "线上".
        presenter.getPartyList("线上", false);
        waitUntil(() -> view.first != null);
        assertEquals(10, view.first.getResults().size());
        presenter.getPartyListMore(view.first.getNext());
        waitUntil(() -> view.more != null);
        // A null next link marks the second page as the last.
        assertNull(view.more.getNext());
        Set<Integer> ids = new HashSet<>();
        for (PartyList page : new PartyList[] {view.first, view.more}) {
            for (Party party : page.getResults()) {
                assertEquals("线上", party.getActivityAddress());
                ids.add(party.getId());
            }
        }
        // Twelve distinct ids across both pages means ten plus two with no party repeated.
        assertEquals(12, ids.size());

        // Replacing page=2 with page=two gives the server a malformed page parameter.
        String bad = view.first.getNext().replace("page=2", "page=two");
        presenter.getPartyListMore(bad);
        waitUntil(() -> view.moreFailed);
        // The presenter reports the failure to the view and toasts the server's message.
        assertEquals("参数格式错误：page", ShadowToast.getTextOfLatestToast());
        Listener<PartyList> listener = new Listener<>();
        // Calling the model directly exposes the mapped error code, 40003.
        new PartyModel().getPartyListMore(view, bad, listener);
        assertEquals(40003, listener.awaitError().code);
    }

    @Test
    public void tokenOnlyFromApiServiceAndErrorsMapped() throws Exception {
        RecordingView view = new RecordingView();
        loginAs(USER_PHONE);
        Listener<PartyState> state = new Listener<>();
        // After login the authenticated service carries the token, so the state request succeeds
        // and arrives on the main thread.
        new PartyModel().getPartyState(view, 1, state);
        waitUntil(() -> state.value != null || state.error != null);
        assertNotNull(state.value);
        assertTrue(state.onMainThread);

        Listener<PartyState> pub = new Listener<>();
        // The public service sends no token, so the same request is refused with 20007 and the
        // re-login message.
        new BaseModel().subscribe(view, Api.getApiPubService().getPartyState(1), pub, false);
        ExceptionHandle.ResponseThrowable refused = pub.awaitError();
        assertEquals(20007, refused.code);
        assertEquals("登录已失效，请重新登录", refused.message);

        Listener<Party> missing = new Listener<>();
        // An unknown party id yields a business error with its own code and message rather than a
        // network one.
        new PartyModel().getPartyDetail(view, 999, missing);
        ExceptionHandle.ResponseThrowable business = missing.awaitError();
        assertEquals(36001, business.code);
        assertEquals("活动不存在", business.message);

        int closedPort;
        // Binding port 0 and closing the socket leaves a local port with nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The base URL property points later requests at that closed port.
        System.setProperty(Api.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        Listener<PartyList> offline = new Listener<>();
        new PartyModel().getPartyList(view, "", "", offline, false);
        ExceptionHandle.ResponseThrowable failed = offline.awaitError();
        assertEquals(ExceptionHandle.NETWORK_ERROR, failed.code);
        assertEquals("网络连接失败，请检查网络后重试", failed.message);
        // A refused connection maps to NETWORK_ERROR while keeping the original IOException as its
        // cause.
        assertTrue(failed.getCause() instanceof java.io.IOException);
    }

    /** Records what a model hands to its listener, and on which thread. */
    private static class Listener<T> implements ObserverResponseListener<T> {
        volatile T value;
        volatile ExceptionHandle.ResponseThrowable error;
        volatile boolean onMainThread;

        @Override
        public void onNext(T t) {
            // Notes whether delivery happened on the main thread before storing the value.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            value = t;
        }

        @Override
        public void onError(ExceptionHandle.ResponseThrowable e) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }

        /**
         * Waits for either outcome, then requires that it was an error delivered on the main
         * thread.
         */
        ExceptionHandle.ResponseThrowable awaitError() throws InterruptedException {
            waitUntil(() -> error != null || value != null);
            assertNull(value);
            assertTrue(onMainThread);
            return error;
        }
    }

    /** The party list screen's callbacks, recorded. */
    private class RecordingView implements PartyListView {
        /**
         * Each field records only the latest callback of its kind.
         */
        volatile PartyList first;
        volatile PartyList more;
        volatile boolean moreFailed;

        @Override
        public Context getViewContext() {
            return context();
        }

        @Override
        public void onBannerSuccess(BannerList entity) {
        }

        @Override
        public void onPartySuccess(PartyList entity) {
            first = entity;
        }

        @Override
        public void onMoreSuccess(PartyList entity) {
            more = entity;
        }

        @Override
        public void onMoreFail() {
            moreFailed = true;
        }
    }
}
