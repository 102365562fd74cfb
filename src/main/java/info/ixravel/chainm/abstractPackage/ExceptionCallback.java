/*
 * Abstract callback with one handler for I/O failures and one for JSON parsing failures.
 */
package info.ixravel.chainm.abstractPackage;

import java.io.IOException;

import org.json.JSONException;

public abstract class ExceptionCallback {
    public abstract void onIOException(IOException e);
    public abstract void onJSONException(JSONException e);
}
