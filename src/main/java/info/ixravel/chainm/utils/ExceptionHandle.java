package info.ixravel.chainm.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import info.ixravel.chainm.MyApplication;
import info.ixravel.chainm.R;
import info.ixravel.chainm.base.BaseResponse;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns any failure of a request into a {@link ResponseThrowable} with a code and a message that
 * can be shown to the user. Server business errors keep the server's code and message.
 */
public class ExceptionHandle {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            BaseResponse envelope = readEnvelope(httpException);
            if (envelope != null && envelope.getMessage() != null) {
                return new ResponseThrowable(e, envelope.getCode(), envelope.getMessage());
            }
            return new ResponseThrowable(e, httpException.code(),
                    getString(R.string.network_error_http, httpException.code()));
        }
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof MalformedJsonException) {
            return new ResponseThrowable(e, PARSE_ERROR, getString(R.string.network_error_parse));
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, TIMEOUT_ERROR, getString(R.string.network_error_timeout));
        }
        if (e instanceof SSLException) {
            return new ResponseThrowable(e, SSL_ERROR, getString(R.string.network_error_ssl));
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            return new ResponseThrowable(e, NETWORK_ERROR, getString(R.string.network_error_connect));
        }
        return new ResponseThrowable(e, UNKNOWN, getString(R.string.network_error_unknown));
    }

    /**
     * The envelope in an HTTP error's body, or null when the body is not one.
     */
    private static BaseResponse readEnvelope(HttpException e) {
        try {
            ResponseBody body = e.response() == null ? null : e.response().errorBody();
            return body == null ? null : new Gson().fromJson(body.string(), BaseResponse.class);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String getString(int resId, Object... args) {
        return MyApplication.getContext().getString(resId, args);
    }

    /**
     * A failed request: {@link #code} is the server's business code (or one of the codes above,
     * or the HTTP status), {@link #message} the text to show.
     */
    public static class ResponseThrowable extends Exception {

        public int code;
        public String message;

        public ResponseThrowable(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }

        public ResponseThrowable(Throwable throwable, int code, String message) {
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }
}
