/*
 * Wraps an OkHttp response body so that reading its bytes drives an update listener; contentType
 * and contentLength pass straight through. Each read adds the bytes it got to a running total and
 * derives the percent from contentLength. The listener hears a percent only when it differs from
 * the last one reported, and it is called on the thread doing the read.
 */
package com.meltavio.sdk.v3.download.interceptor;

import com.meltavio.sdk.v3.download.HandV3DownloadUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A download body that reports, while it is read, the percentage read so far (0-100; 100 once
 * the end is reached).
 */
public class DownloadResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final HandV3DownloadUtils.UpdateListener listener;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, HandV3DownloadUtils.UpdateListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and kept, so later source() calls share the same counter instead of
        // restarting it.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalRead = 0;
                int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    long total = contentLength();
                    int percent;
                    if (read == -1) {
                        percent = 100;
                    } else {
                        totalRead += read;
                        // For example, 1500 of 6000 bytes gives 25; the long product keeps large
                        // files from overflowing, and an unknown length (-1) keeps the last
                        // percent until the end.
                        percent = total > 0 ? (int) (totalRead * 100 / total) : lastPercent;
                    }
                    if (listener != null && percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                    return read;
                }
            });
        }
        return bufferedSource;
    }
}
