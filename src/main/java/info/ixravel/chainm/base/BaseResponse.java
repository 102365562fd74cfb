package info.ixravel.chainm.base;

/**
 * The envelope of every server answer: {@code {"code": int, "message": String, "data": T}}.
 * {@link #SUCCESS_CODE} marks success; any other code is a business error whose message is shown
 * to the user.
 */
public class BaseResponse<T> {

    public static final int SUCCESS_CODE = 0;

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
