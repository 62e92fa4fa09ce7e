/*
 * Wraps another OkHttp response body and hands out one buffered source, made on the first call and
 * reused, that counts bytes as the consumer reads them. Each read reports the running total
 * together with the body's length.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that reports the bytes read so far to a download listener.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final RequestParams.DownloadProgressListener listener;
    /**
     * Kept so repeated source() calls share one counter and one buffer over the wrapped body.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, RequestParams.DownloadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long totalRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read returns -1 at end of stream, which is not added; the listener still
                    // gets a last call with the unchanged total.
                    if (read != -1) {
                        totalRead += read;
                    }
                    if (listener != null) {
                        listener.onProgress(totalRead, body.contentLength());
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
