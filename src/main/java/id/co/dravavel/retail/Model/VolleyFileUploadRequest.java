/*
 * Builds a multipart/form-data request body by hand and hands the server's raw reply back
 * unparsed. Subclasses supply text fields through getParams() and files through getByteData().
 * getBody() writes every text part, then every file part, then the closing delimiter, all
 * separated by the one boundary that getBodyContentType() also announces. The response goes
 * straight to the listener with its cache headers parsed, so callers read the status, headers and
 * bytes themselves.
 */
package id.co.dravavel.retail.Model;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data upload: the text fields of getParams() and the files of getByteData(),
 * answered with the raw network response.
 */
public class VolleyFileUploadRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> listener;
    /**
     * Fixed once per request so the Content-Type header and every delimiter in the body use the
     * same string.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();

    public VolleyFileUploadRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                   Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files to send, by part name. */
    protected Map<String, FileDataPart> getByteData() throws AuthFailureError {
        // Returning null, as here, means the body carries no file parts; subclasses override this
        // to add them.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // With boundary volley-42 and params {a=1}, this writes --volley-42, the
                    // disposition line naming a, a blank line, then 1 and CRLF.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
            Map<String, FileDataPart> files = getByteData();
            if (files != null) {
                for (Map.Entry<String, FileDataPart> e : files.entrySet()) {
                    FileDataPart part = e.getValue();
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"\r\nContent-Type: " + part.getType() + "\r\n\r\n");
                    out.write(part.getData());
                    write(out, "\r\n");
                }
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // getBody() may only throw AuthFailureError, so the checked IOException from writing
            // is wrapped in one.
            throw new AuthFailureError("upload body", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
