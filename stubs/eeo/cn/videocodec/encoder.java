package eeo.cn.videocodec;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

/**
 * Stand-in for the maker's native H.264 encoder, which can't be had: it encodes I420 frames with
 * jcodec's H264Encoder and hands each encoded frame (Annex B, SPS and PPS before key frames) to
 * its callback. jcodec's own rate control sets the quality, so the bitrate is not used.
 */
@SuppressWarnings("checkstyle:TypeName")
public class encoder {

    public interface OnEncodedCallback {
        void onEncoded(byte[] bytes);
    }

    private final OnEncodedCallback callback;

    private H264Encoder h264Encoder;

    public encoder(OnEncodedCallback callback) {
        this.callback = callback;
    }

    public synchronized void initEncoder() {
        h264Encoder = H264Encoder.createH264Encoder();
    }

    public void sendRawData(byte[] i420, int width, int height, int bitrate) {
        byte[] bytes;
        synchronized (this) {
            if (h264Encoder == null || i420 == null) {
                return;
            }
            Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
            int offset = 0;
            for (int plane = 0; plane < 3; plane++) {
                byte[] data = picture.getPlaneData(plane);
                int planeWidth = plane == 0 ? width : width / 2;
                int planeHeight = plane == 0 ? height : height / 2;
                int stride = picture.getPlaneWidth(plane);
                for (int row = 0; row < planeHeight; row++) {
                    for (int col = 0; col < planeWidth; col++) {
                        data[row * stride + col] = (byte) ((i420[offset++] & 0xFF) - 128);
                    }
                }
            }
            ByteBuffer out = h264Encoder.encodeFrame(picture,
                    ByteBuffer.allocate(h264Encoder.estimateBufferSize(picture))).getData();
            bytes = new byte[out.remaining()];
            out.get(bytes);
        }
        callback.onEncoded(bytes);
    }

    public synchronized void deleteEncoder() {
        h264Encoder = null;
    }
}
